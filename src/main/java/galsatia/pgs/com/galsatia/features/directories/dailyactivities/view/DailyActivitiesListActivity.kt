/*
 * Shows daily activities as pages of a ViewPager, fed by ItineraryViewModel. onCreate inflates the
 * layout and styles the toolbar and insets. It then creates the disposable container, observes the
 * view model and binds the itinerary title. Finally it attaches the pager adapter and starts
 * loading. View-model events replace the pages, set the title, show error toasts, open a chosen
 * activity and step the pager. Rx subscriptions from the title binding and the header image go
 * into one CompositeDisposable, which onDestroy disposes.
 */
package galsatia.pgs.com.galsatia.features.directories.dailyactivities.view

import feed.ItemPagerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import app.ui.base.NotificationBaseActivity
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import app.ui.binding.DailyActivitiesBinding
import dev.chrisbanes.insetter.applyInsetter
import app.ui.ext.bindItineraryTitle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.itinerary.ItineraryViewModel
import javax.inject.Inject
import app.logging.Logger
import observers.SimpleSingleObserver
import directoryitem.open
import app.ui2.ToolbarStyler
import app.screens.Screen
import app.util.EventObserver
import app.util.ViewModelInjectionFactory

class DailyActivitiesListActivity : NotificationBaseActivity() {

    private val viewModel: ItineraryViewModel by viewModels<ItineraryViewModel> { viewModelInjectionFactory }

    private lateinit var fragmentAdapter: ItemPagerAdapter
    private lateinit var binding: DailyActivitiesBinding
    private lateinit var compositeDisposable: CompositeDisposable

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<ItineraryViewModel>


    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off fitting the decor to the system windows, so the layout draws behind the status
        // and navigation bars; setupToolbar then pads the content back by those insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = DailyActivitiesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // Created before bindItineraryTitle and initData, because both add Rx subscriptions to it;
        // onDestroy disposes it.
        compositeDisposable = CompositeDisposable()
        // LiveData delivers to these observers only once the activity is started, which is after
        // fragmentAdapter is assigned below.
        observeViewModel()

        bindItineraryTitle(itineraryHolder, galsatiaDatabase.screenLabelDao(), Screen.ACTIVITIES, compositeDisposable)


        fragmentAdapter = ItemPagerAdapter(this)
        binding.viewPager.adapter = fragmentAdapter

        initData()

    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackEvent(R.string.ga_event_category_screen_view, R.string.ga_daily_activity_list_activity_name)
    }

    companion object {
        const val DEFAULT_MARGIN = 8

        fun start(context: Context) {
            context.startActivity(Intent(context, DailyActivitiesListActivity::class.java))
        }
    }

    private fun loadHeaderImage() {
        // The image request is resolved on the io scheduler and delivered on the main thread,
        // where Glide loads it into the header view.
        itineraryHolder.getImage().observeBackground(true, this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSingleObserver<RequestBuilder<Drawable>>() {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that onDestroy cancels a load still pending when the activity goes
                    // away.
                    compositeDisposable.add(d)
                }
                override fun onSuccess(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                    fileDrawableRequestBuilder.into(binding.headerImage)
                }
            })
    }

    private fun initData() {
        loadHeaderImage()
        viewModel.loadItinerary()
        viewModel.subscribeScreen(Screen.ACTIVITIES)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarInclude.toolbar)
        // Non-null here because setSupportActionBar was just called with the toolbar.
        ToolbarStyler.setBackArrow(supportActionBar!!)

        with(binding.dailyActivitiesContent) {
            applyInsetter {
                type(navigationBars = true, statusBars = true) {
                    padding()
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.dayActivities.observe(this) { fragmentAdapter.replaceItems(it) }
        viewModel.title.observe(this) { title = it }
        viewModel.errors.observe(this, EventObserver {
            // Each error event pairs a string resource id, shown to the user, with a value passed
            // to the logger.
            Toast.makeText(this, getString(it.first), Toast.LENGTH_SHORT).show()
            Logger.logError(it.second)
        })

        viewModel.dailyActivityData.observe(this, EventObserver {
            it.open(this)
        })

        // 1 moves the pager one page back, 2 one page forward
        viewModel.tabData.observe(this, EventObserver {
            // For example, with at least one page and the pager on page 0, a back event does
            // nothing, while a forward event scrolls smoothly to page 1.
            val currentItem = binding.viewPager.currentItem
            when (it) {
                1 -> if (currentItem > 0) {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
                }
                2 -> if (currentItem < fragmentAdapter.itemCount) {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                }
            }

        })
    }


}
