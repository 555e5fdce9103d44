/*
 * Sets the view model's itinerary id from the intent, then waits for the itinerary's days from
 * DailyRepository and builds the pages from them. With more than one day the pages go into a
 * ViewPager2, opened on the day found for CLOSEST_DAY. With one day or none, a single
 * JournalsFragment is placed in its own container. The view model's page events move the pager one
 * page at a time.
 */
package galsatia.pgs.com.galsatia.features.journals.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.itinerary3.DailyRepository
import app.itinerary4.findDayByNumber
import app.itinerary7.DayCard
import app.journal.JournalViewModel
import app.ui.base.NotificationBaseActivity
import app.ui.binding.ActivityJournalBinding
import app.ui2.ToolbarStyler
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import com.appex.smoothred.R
import dev.chrisbanes.insetter.applyInsetter
import galsatia.pgs.com.galsatia.features.journals.view.custom.DayIndicatorView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import journals.JournalsFragment
import app.logging.Logger

/**
 * The journal of an itinerary: one page per day (a JournalsFragment each), opened on the day
 * closest to today. The pages share this screen's JournalViewModel.
 */
class JournalActivity : NotificationBaseActivity() {

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<JournalViewModel>
    private val viewModel: JournalViewModel by viewModels { viewModelInjectionFactory }

    @Inject
    lateinit var dailyRepository: DailyRepository

    private lateinit var binding: ActivityJournalBinding
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJournalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        ToolbarStyler.setBackArrow(supportActionBar)
        setTitle(R.string.journal_title)
        binding.contentContainer.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }

        // Without the extra, the itinerary the holder currently has is used.
        viewModel.itineraryId = intent.getLongExtra(EXTRA_ITINERARY_ID, itineraryHolder.getItineraryId())
        // Day number 0 is used when no day is given. If no day matches, the pager opens on its
        // first page.
        val closestDay = intent.getIntExtra(EXTRA_CLOSEST_DAY, 0)

        // true moves one page forward and false one page back, counted from whatever page is
        // showing.
        viewModel.pageEvent.observe(this, EventObserver { next ->
            binding.viewPager.currentItem = binding.viewPager.currentItem + if (next) 1 else -1
        })

        // The days are fetched on the io scheduler and the pages are built on the main thread. A
        // null day list is treated as empty, and each value the chain emits calls showDays again.
        disposables.add(itineraryHolder.getItineraryOrLoad()
            .flatMap { dailyRepository.observeItineraryDailies(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ days -> showDays(days.orEmpty(), closestDay) }, { Logger.logThrowable(it) }))
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged on every resume, so coming back to the screen counts as
        // another view.
        firebaseManager.trackItineraryEvent(R.string.ga_event_category_screen_view, R.string.ga_journal_activity_name)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    private fun showDays(days: List<DayCard>, closestDay: Int) {
        // Each day's indicator mode depends on the day count and the day's index. It is set before
        // the list reaches the view model.
        days.forEachIndexed { index, day -> day.indicatorMode = DayIndicatorView.resolveArrowMode(days.size, index) }
        viewModel.setDays(days)
        // Zero or one day skips the pager. With zero days, the single page is built from the
        // itinerary id instead of from a day.
        if (days.size <= 1) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.journalSingleDayContainer, newPage(0, days.firstOrNull()))
                .commit()
        } else {
            binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = days.size
                override fun createFragment(position: Int): Fragment = newPage(position, days[position])
            }
            // indexOf gives -1 when no day is found, and coerceAtLeast(0) turns that into the
            // first page. Passing false jumps there without a scroll animation. For example, a
            // found day that is third in the list opens at index 2.
            binding.viewPager.setCurrentItem(days.indexOf(findDayByNumber(days, closestDay)).coerceAtLeast(0), false)
        }
        // Called with false once the days are shown, on both paths.
        viewModel.startSyncIfNeeded(false)
    }

    private fun newPage(position: Int, day: DayCard?): Fragment =
        if (day != null) {
            JournalsFragment.newInstance(position, day, false, false)
        } else {
            JournalsFragment().apply { arguments = JournalsFragment.buildArguments(viewModel.itineraryId, false, true) }
        }

    companion object {
        private const val EXTRA_ITINERARY_ID = "ITINERARY_ID"
        private const val EXTRA_CLOSEST_DAY = "CLOSEST_DAY"

        /** Opens the journal of [itineraryId] on the day numbered [closestDay] (or the nearest one). */
        fun start(context: Context, itineraryId: Long, closestDay: Int) {
            context.startActivity(Intent(context, JournalActivity::class.java)
                .putExtra(EXTRA_ITINERARY_ID, itineraryId)
                .putExtra(EXTRA_CLOSEST_DAY, closestDay))
        }
    }
}
