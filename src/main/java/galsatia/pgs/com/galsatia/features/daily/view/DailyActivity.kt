/*
 * Shows an itinerary's daily cards. loadDays fetches the itinerary and its cards on the io
 * scheduler and hands them, on the main thread, to showGallery. showGallery closes the screen when
 * there are no cards, shows a lone card as a DailyFragment, and otherwise pages through all cards
 * starting at a chosen one. The intent extras written by start pick the starting card and whether
 * days are hidden. Subscriptions go into one CompositeDisposable released in onDestroy, and
 * analytics events are sent on opening, day viewing, sharing and resume.
 */
package galsatia.pgs.com.galsatia.features.daily.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.ui2.ShareHelper
import app.ui2.ToolbarStyler
import com.appex.smoothred.R
import androidx.core.view.WindowCompat
import javax.inject.Inject
import app.itinerary3.DailyRepository
import observers.BaseSingleObserver
import dev.chrisbanes.insetter.applyInsetter
import io.reactivex.schedulers.Schedulers
import app.ui.binding.DailyBinding
import app.itinerary4.findDayByNumber
import app.screens.Screen
import app.ui.base.NotificationBaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.itinerary7.DayCard
import daily.fragment.DailyFragment
import daily.fragment.DailyPagerAdapter
import app.ui.ext.bindItineraryTitle
import app.links.openUrl
import galsatia.pgs.com.galsatia.features.journals.view.activity.JournalActivity

class DailyActivity(): NotificationBaseActivity() {

    @Inject
    lateinit var dailyObservables: DailyRepository

    /**
     * Receives the daily load subscription and is also passed to bindItineraryTitle. Disposing it
     * in onDestroy drops a result that arrives after the activity is gone.
     */
    private val subscriber = CompositeDisposable()
    /**
     * Set only when more than one card is shown; while it is null, the share label falls back to
     * refNumber.
     */
    private var galleryAdapter: DailyPagerAdapter? = null
    private var hideDays: Boolean = false

    private lateinit var binding: DailyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing behind the system bars is why setupToolbar pads contentContainer by the bar
        // insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = DailyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        bindItineraryTitle(itineraryHolder, galsatiaDatabase.screenLabelDao(), Screen.DAILY, subscriber)

        // Read before the load result arrives, since showDay and showGallery pass it to the
        // fragment and the pager adapter.
        hideDays = intent.getBooleanExtra(EXTRA_HIDE_DAYS, false)

        loadDays()

        // Sent only on a fresh start; a recreated activity has saved state and skips the opened
        // event.
        savedInstanceState ?: firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_sbi, R.string.ga_event_action_sbi_opened, { it?.refNumberPrefix })

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_white, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriber.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.apply{
            when(itemId){
                R.id.action_share -> {
                    ShareHelper.shareActivityContent(this@DailyActivity, resources.getString(R.string.daily))
                    // The label names the day on the current pager page, for example the prefix
                    // and Day: 3. It falls back to the itinerary's refNumber when there is no
                    // adapter or no view model at that index.
                    firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_share, R.string.ga_event_action_share_sbi, { itinerary ->
                        galleryAdapter?.let {adapter ->
                            val currentItemIndex = binding.gallery.currentItem
                            val currentDay = adapter.getDailyViewModel(currentItemIndex)
                            currentDay?.let{
                                "${itinerary?.refNumberPrefix}, Day: ${currentDay.dayNumber}"
                            } ?: itinerary?.refNumber
                        } ?: itinerary?.refNumber
                    })

                    // Consumes the share click so it is not passed on to the superclass.
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        firebaseManager.trackItineraryEvent(R.string.ga_event_category_screen_view, R.string.ga_sbi_activity_name, null)
    }

    private fun showDay(dayToShow: DayCard) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.singleDailyContainer, DailyFragment.newInstance(dayToShow, hideDays))
            .commit()
        firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_sbi, R.string.ga_event_action_sbi_day_viewed, { "${it?.refNumberPrefix}, Single day" })
    }

    private fun loadDays() {
        // -1 stands for no preselected day, which showGallery receives as null.
        val selectedDayId = intent.getLongExtra(EXTRA_DAY_ID, -1)
        val dayNumToScrollTo = intent.getIntExtra(EXTRA_CLOSEST_DAY, 0)
        itineraryHolder.getItineraryOrLoad()
                .flatMap<List<DayCard>> { dailyObservables.observeItineraryDailies(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: BaseSingleObserver<List<DayCard>>() {
                    override fun onSuccess(dailyViewModels: List<DayCard>) {
                        showGallery(dailyViewModels, if (selectedDayId > -1L) selectedDayId else null, dayNumToScrollTo)
                    }

                    override fun onSubscribe(d: Disposable) { subscriber.add(d) }
                })
    }

    private fun setupToolbar(){
        setSupportActionBar(binding.toolbar.toolbar)
        // The setSupportActionBar call just above is what gives supportActionBar a value here.
        ToolbarStyler.setHomeAsUpEnabled(supportActionBar!!)

        //handle sys bars insets
        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }

    }

    private fun showGallery(dailiesViewModels: List<DayCard>, selectedDayId: Long?, closestDay: Int) {
        // No cards closes the screen, and a single card skips the pager in favour of one fragment
        // in singleDailyContainer.
        if (dailiesViewModels.isEmpty()) {
            finish()
            return
        } else if (dailiesViewModels.size == 1) {
            val dayCard = dailiesViewModels[0]
            showDay(dayCard)
            return
        }
        // An id that matches no card falls back to the first card; with no id, the card is picked
        // by closestDay through findDayByNumber.
        val selectedDay: DayCard = selectedDayId?.let{dailyId ->
            dailiesViewModels.find { it.dailyId == dailyId } ?: dailiesViewModels[0]
        } ?: findDayByNumber(dailiesViewModels, closestDay)
        galleryAdapter = DailyPagerAdapter(this@DailyActivity, dailiesViewModels, hideDays)
        binding.gallery.setAdapter(galleryAdapter!!)
        binding.gallery.currentItem = dailiesViewModels.indexOf(selectedDay)
        firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_sbi, R.string.ga_event_action_sbi_day_viewed, { "${it?.refNumberPrefix}, Day: ${selectedDay.dayNumber}" })
    }

    /** Opens a day's web page document (DailyFragment) in the browser or the in-app web view. */
    fun openWebpage(url: String, label: String?) {
        openUrl(this, url, label ?: "")
    }

    /** Opens the journal ("posts") at the given day (DailyFragment's posts button). */
    fun openPost(dayNumber: Int) {
        JournalActivity.start(this, itineraryHolder.getItineraryId(), dayNumber)
    }

    companion object{

        private const val EXTRA_CLOSEST_DAY = "EXTRA_CLOSEST_DAY"
        private const val EXTRA_DAY_ID = "EXTRA_DAY_ID"
        private const val EXTRA_HIDE_DAYS = "EXTRA_HIDE_DAYS"

        fun start(context: Context, closestDay: Int?, dayId: Long?, hideDays: Boolean) {
            Intent(context, DailyActivity::class.java).apply {
                // A null closestDay or dayId is read back in loadDays as the defaults 0 and -1.
                putExtra(EXTRA_CLOSEST_DAY, closestDay)
                putExtra(EXTRA_DAY_ID, dayId)
                putExtra(EXTRA_HIDE_DAYS, hideDays)
                context.startActivity(this)
            }
        }

    }
}
