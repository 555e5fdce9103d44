/*
 * Shows one itinerary day inside DailyActivity: a date and headline, a description bottom sheet, a
 * header image and a bottom menu of action buttons. onCreateView reads the day and hideDays from
 * the arguments that newInstance stored, then onViewCreated wires touch handling and calls
 * bindDailyView, which fills the views and turns the day's buttons into menu items whose actions
 * open maps, flights, documents, posts or weather. Rx subscriptions go into one
 * CompositeDisposable, and the broadcast receiver and EventBus registration made in onCreate are
 * undone in onDestroy. Download progress broadcasts refresh the menu states, and download failures
 * show a toast. Many paths cast the host to DailyActivity, so that is the activity it must be
 * attached to.
 */
package daily.fragment

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.adapter.ButtonAdapter
import app.entity.DbFlight
import app.db2.DbItinerary
import app.db2.MenuButton
import app.itinerary4.openDocument as openDocumentFile
import app.itinerary7.DayCard
import app.maps.MapNavigator
import app.sections.ButtonData
import app.sections.ButtonItem
import app.sections.ButtonState
import app.sections.SectionType
import app.sections.Tab
import app.sections.MenuButtonUpdater
import app.storage.MapStorePaths
import app.base.BaseFragment
import app.ui.binding.DailyFragmentBinding
import ui.dialog.ProgressDialogHelper
import app.ui.ext.setLinkifiedText
import app.logging.Logger
import util.Optional
import util.OptionalFactory
import observers.SingleObserver
import observers.SuccessObserver
import assets.Asset
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.screens.Screen
import com.appex.smoothred.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dev.chrisbanes.insetter.applyInsetter
import download.error.DownloadFailure
import itinerary2.DownloadTaskManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu
import galsatia.pgs.com.galsatia.features.daily.view.DailyActivity
import galsatia.pgs.com.galsatia.features.flights.view.details.FlightDetailsActivity
import galsatia.pgs.com.galsatia.features.flights.view.list.FlightsActivity
import galsatia.pgs.com.galsatia.features.weather.view.activity.WeatherItemActivity

class DailyFragment : BaseFragment() {

    /**
     * Filled from the arguments in onCreateView. The progress receiver reads itineraryId from it
     * with !!, so it has to be set by the time a broadcast is handled.
     */
    var dailyViewModel: DayCard? = null

    /**
     * When true the date label is hidden and the headline shows only the title; when false the
     * headline is the formatted day number plus the title.
     */
    var hideDays: Boolean = false
        private set

    private var itinerary: DbItinerary? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Async callbacks read _binding with ?.
     * because a result can arrive after the view is gone, where binding would throw.
     */
    private var _binding: DailyFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Holds every Rx subscription started here and is cleared only in onDestroy, so work that
     * outlives the view keeps running until the fragment itself is destroyed.
     */
    private val disposables = CompositeDisposable()
    /**
     * The adapter wraps this same list instance, so populateItems changes it in place rather than
     * replacing it.
     */
    private val items = mutableListOf<ButtonItem>()
    private val adapter = ButtonAdapter(items)

    /**
     * Registered with the progress filter in onCreate. Each progress broadcast reruns
     * MenuButtonUpdater so the menu buttons follow the download state.
     */
    private val listener = object : DownloadTaskManager.ProgressReceiver() {
        override val itineraryId: Long get() = dailyViewModel!!.itineraryId

        override fun onProgress() {
            setupItemAdapter()
        }
    }

    /**
     * These injected fields are used from onCreate onward, so injection has to be complete before
     * onCreate registers the receiver.
     */
    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager
    @Inject
    lateinit var downloadTaskManager: DownloadTaskManager
    @Inject
    lateinit var internalFileUtils: MapStorePaths


    companion object Factory {
        private const val ARG_DAILY = "ARG_DAILY"
        private const val ARG_HIDE_DAYS = "ARG_HIDE_DAYS"
        const val SPAN_COUNT = 8

        /**
         * The day goes into the arguments as a Serializable and hideDays as a boolean, so both are
         * restored when the system recreates the fragment.
         */
        fun newInstance(dailyViewModel: DayCard, hideDays: Boolean): DailyFragment {
            return DailyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DAILY, dailyViewModel)
                    putBoolean(ARG_HIDE_DAYS, hideDays)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister calls in onDestroy, so the receiver and the EventBus
        // subscriber stay active even while no view exists.
        localBroadcastManager.registerReceiver(listener, DownloadTaskManager.progressFilter)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DailyFragmentBinding.inflate(layoutInflater, container, false)

        // With no arguments, dailyViewModel stays null and hideDays stays false, and bindDailyView
        // then only reports the problem. A stored value that is not a DayCard makes the cast
        // throw.
        arguments?.let {
            dailyViewModel = it.getSerializable(ARG_DAILY) as DayCard
            hideDays = it.getBoolean(ARG_HIDE_DAYS)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every pending subscription but leaves the container usable.
        disposables.clear()
        localBroadcastManager.unregisterReceiver(listener)
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Collapsing the sheet here means it is collapsed when the user returns, and the collapse
     * callback also scrolls the description back to the top.
     */
    override fun onPause() {
        binding.bottomMenu.hideArrow()
        val sheetBehavior = BottomSheetBehavior.from<View>(binding.dailyDescriptionView)
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.bottomMenu.scrollToItem(0)
        // The width comes from the system display metrics, meaning the whole screen rather than
        // this fragment's own width.
        binding.bottomMenu.updateArrow(Resources.getSystem().displayMetrics.widthPixels, true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dailyFragmentContainer.applyInsetter {
            type(false, true, true) { padding() }
        }

        binding.bottomMenu.setupAdapter(adapter)
        // This handler and the menu touch handler below both stop the parent from intercepting the
        // gesture so the menu keeps it. Returning false lets normal touch handling continue.
        binding.bottomMenu.setOnItemTouchListener(object : BottomMenu.ItemTouchHandler {
            override fun onItemTouch(): Boolean {
                binding.bottomMenu.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        })
        binding.bottomMenu.setOnTouchListener(object : BottomMenu.TouchHandler {
            override fun onTouch(): Boolean {
                binding.bottomMenu.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        })
        // Same idea for the sheet: the parent may not steal the touch, and false lets the sheet
        // still process it.
        binding.dailyDescriptionView.setOnTouchListener { v, _ -> onSheetTouch(v) }
        val sheetBehavior = BottomSheetBehavior.from<View>(binding.dailyDescriptionView)
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // When the view is already destroyed, a NullPointerException is reported
                    // instead of being thrown.
                    _binding?.scrollContainingText?.scrollTo(0, 0) ?: Logger.report(NullPointerException(this@DailyFragment.javaClass.name + " binding is null"))
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        bindDailyView()
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun bindDailyView() {
        // Copied into a local val so the null check smart-casts; the property is a mutable var.
        val daily = dailyViewModel
        if (daily == null) {
            Logger.report(Exception("wtf, no daily"))
            return
        }

        if (hideDays) {
            binding.journalItemDateText.visibility = View.INVISIBLE
            binding.headlineText.text = daily.title
        }
        else {
            binding.journalItemDateText.text = daily.dayLabel
            binding.journalItemDateText.visibility = View.VISIBLE

            // Example: dayNumber 3 and title "Rome" give the day_format string formatted with 3
            // followed by " - Rome". A null or empty title leaves only the formatted day.
            var headlineTemplate = resources.getString(R.string.day_format, daily.dayNumber)
            daily.title.let { title ->
                if (!title.isNullOrEmpty()) headlineTemplate += " - $title"
            }
            binding.headlineText.text = headlineTemplate
        }

        // Two newlines are always appended, and an empty subtitle still sets them, so the text
        // ends the same way in both cases.
        daily.subtitle.let { text ->
            if (!text.isNullOrEmpty())
                binding.shortInfoText.setLinkifiedText("$text\n\n")
            else
                binding.shortInfoText.text = "\n\n"
        }

        // Without an own image URL the itinerary's image is shown instead
        val imageUrl = daily.before?.url
        // The itinerary image is loaded on the io scheduler and applied on the main thread. If the
        // view was destroyed in the meantime, the result is dropped.
        if (imageUrl == null) {
            val act = requireActivity() as DailyActivity
            act.itineraryHolder.getImage().observeBackground(false, act)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<RequestBuilder<Drawable>>() {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                        _binding?.let { fileDrawableRequestBuilder.into(it.dailyImage) }
                    }
                })
        } else {
            // Glide.with(this) ties the request to this fragment's lifecycle, and
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            Glide.with(this)
                .load(imageUrl)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(binding.dailyImage)
        }

        populateItems(daily)
    }

    /**
     * An unknown itemId returns silently. A document with a pdfAssetId loads that asset from the
     * database on the io scheduler and opens it on the main thread. Otherwise its webpageUrl is
     * passed on, which may be null and then ends in the error toast.
     */
    private fun openItemById(daily: DayCard, itemId: Long) {
        val item = daily.documents.firstOrNull { it.id == itemId } ?: return
        item.pdfAssetId?.let { id ->
            io.reactivex.Single.fromCallable<Asset> { (requireActivity() as DailyActivity).galsatiaDatabase.assetDao().getAssetById(id) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SuccessObserver<Asset> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(t: Asset) {
                        openDocument(daily, null, t, item.label,
                            R.string.ga_event_action_sbi_details_opened)
                    }
                })
        } ?: openDocument(daily, item.webpageUrl, null, item.label,
            R.string.ga_event_action_sbi_details_opened)
    }

    /**
     * The URL takes priority: a non-blank URL opens a webpage, else an asset opens as a file, else
     * a toast appears. Tracking runs in every case, even after the toast; a prefix "AB" on day 3
     * gives the label "AB, Day 3".
     */
    private fun openDocument(daily: DayCard, url: String?, asset: Asset?, label: String?, action: Int) {
        val dailyActivity = requireActivity() as DailyActivity
        if (!url.isNullOrBlank()) {
            dailyActivity.openWebpage(url, label)
        } else if (asset != null) {
            openDocumentFile(requireActivity(),
                asset, label.orEmpty(), dailyActivity.itineraryHolder.getItineraryId())
        } else {
            Toast.makeText(dailyActivity, getString(R.string.error_document_open), Toast.LENGTH_SHORT).show()
        }
        dailyActivity.firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_sbi, action, {
                "${it?.refNumberPrefix}, Day ${daily.dayNumber}" })
    }

    /**
     * The day's info id can be null and is passed through as is.
     */
    private fun openDayDetails(dailyVM: DayCard) {
        val activity = requireActivity() as DailyActivity
        val downloadTask = activity.itineraryHolder.getDownloadTask()
        MapNavigator.openMapWithItinerary(activity, downloadTask, dailyVM.info?.id)
    }

    /**
     * Only exactly one flight on a phone goes straight to its details. Zero flights, several
     * flights, or any tablet opens the flight list for the day.
     */
    private fun openFlights(daily: DayCard) {
        (requireActivity() as DailyActivity).galsatiaDatabase.flightDao().observeFlightsByDailyId(daily.dailyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessObserver<List<DbFlight>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(list: List<DbFlight>) {
                    if (list.size == 1 && !resources.getBoolean(R.bool.isTablet)) {
                        FlightDetailsActivity.startWithFlight(requireContext(), list.first())
                    } else {
                        FlightsActivity.start(requireContext(), daily.dailyId)
                    }
                }
            })
    }

    private fun openWeatherIfFresh(daily: DayCard) {
        val activity = requireActivity() as DailyActivity
        activity.itineraryHolder.getItinerarySingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessObserver<DbItinerary> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // 432000000 ms is 5 × 86,400,000 ms. Because of <=, data exactly five days old
                // already counts as outdated and shows the alert instead of the details.
                override fun onSuccess(itinerary: DbItinerary) {
                    // Weather data older than five days counts as outdated
                    if (itinerary.weatherUpdateDate + 432000000L <= System.currentTimeMillis()) {
                        ProgressDialogHelper.getInstance().showAlert(
                            getString(R.string.weather_outdated_title),
                            getString(R.string.weather_outdated_message),
                            getString(R.string.ok),
                            null,
                            activity)
                    } else {
                        openWeatherDetails(daily)
                    }
                }
            })
    }

    /**
     * Nothing opens when the day has no weather. When it does, info must be non-null, and a
     * non-empty before URL is passed as the background image.
     */
    fun openWeatherDetails(dailyVM: DayCard) {
        val activity = requireActivity() as DailyActivity
        dailyVM.weather?.let {
            val info = dailyVM.info!!
            if (!dailyVM.before?.url.isNullOrEmpty()) WeatherItemActivity.startWithBackground(activity, info.id, info.name, dailyVM.before!!.url)
            else WeatherItemActivity.start(activity, info.id, info.name)
        }
    }

    /**
     * The itinerary and the accommodation screen label are read off the main thread, then the
     * document opens on the main thread using that label as its title. Errors are only reported.
     * The result is CompositeDisposable.add, which is false once the container is disposed.
     */
    private fun subscribeDocumentOpen(dailyVM: DayCard, url: String?, asset: Asset?): Boolean {
        val activity = requireActivity() as DailyActivity
        return disposables.add(activity.itineraryHolder.getItinerarySingle()
            .map { getAccommodationSingle(activity, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ label -> onAccommodationLoaded(dailyVM, url, asset, label) }
            ) { throwable -> logError(throwable) })
    }

    /**
     * The label can be null, and RxJava 2 does not allow null emissions, so it travels wrapped in
     * an Optional.
     */
    private fun getAccommodationSingle(activity: DailyActivity, itinerary: DbItinerary): Optional<String> =
        OptionalFactory.of(activity.galsatiaDatabase.screenLabelDao().getLabel(itinerary.id, Screen.ACCOMMODATION.key))

    /**
     * A missing label becomes an empty string for the page or document title.
     */
    private fun onAccommodationLoaded(dailyVM: DayCard, url: String?, asset: Asset?, label: Optional<String>) =
        openDocument(dailyVM, url, asset, label.value ?: "", R.string.ga_event_action_sbi_accommodation_opened)

    private fun logError(throwable: Throwable) =
        Logger.report(throwable)

    private fun onSheetTouch(v: View): Boolean {
        v.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }

    /**
     * Buttons are matched by their segue text. Accommodation, flights and documents are created in
     * the Success state, while posts, map and weather get ButtonData's default state. Any
     * unmatched segue becomes an OTHER item whose action does nothing.
     */
    private fun createListItem(button: MenuButton, daily: DayCard): ButtonItem {
        val segue = button.segue
        val buttonData = when {
            segue == SectionType.ACCOMMODATION.label -> {
                ButtonData(SectionType.ACCOMMODATION, ButtonState.Success) {
                    // Days with a nested itinerary open the map; otherwise the accommodation page
                    // or document is opened.
                    if (daily.nestedItineraryId != null) {
                        openDayDetails(daily)
                    } else {
                        subscribeDocumentOpen(daily, daily.info?.webpageUrl, daily.after)
                    }
                }
            }
            segue == SectionType.FLIGHTS.label -> {
                ButtonData(SectionType.FLIGHTS, ButtonState.Success) { openFlights(daily) }
            }
            segue == SectionType.DAILY_DOCUMENTS.label -> {
                ButtonData(SectionType.DAILY_DOCUMENTS, ButtonState.Success) {
                    // A documents button without a segueId does nothing when tapped.
                    button.segueId?.let { openItemById(daily, it) }
                }
            }
            segue == SectionType.POSTS.label -> {
                ButtonData(SectionType.POSTS) {
                    // Posts open only when the day has a dayNumber.
                    daily.dayNumber?.let { (requireActivity() as DailyActivity).openPost(it) }
                }
            }
            segue == SectionType.MAP.label -> {
                ButtonData(SectionType.MAP) { openDayDetails(daily) }
            }
            segue == SectionType.WEATHER.label -> {
                ButtonData(SectionType.WEATHER) { openWeatherIfFresh(daily) }
            }
            else -> ButtonData (SectionType.OTHER) {  }
        }
        // The icon path is looked up from the button's iconId turned into a string.
        return ButtonItem.BottomMenuButton(buttonData.type, button.label,
            internalFileUtils.getPoiIconPathByName("${button.iconId}"),
            buttonData.defaultState, buttonData.action)
    }

    /**
     * Each of the day's buttons becomes one item in order, and duplicates are kept. Menu states
     * are then refreshed against the download state.
     */
    private fun populateItems(daily: DayCard) {
        items.clear()
        val collection: Collection<ButtonItem> = daily.buttons.map { createListItem(it, daily) }
        items.addAll(collection)
        setupItemAdapter()
    }

    /**
     * Runs both after binding and on every progress broadcast, always updating the DAILY tab's
     * buttons in the shared adapter.
     */
    private fun setupItemAdapter() {
        MenuButtonUpdater.updateMenuButtons((requireActivity() as DailyActivity).itineraryHolder, downloadTaskManager, Tab.DAILY, adapter)
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadError(errorEvent: DownloadFailure) {
        val resId =
            if (errorEvent.errorType == DownloadFailure.ErrorType.NETWORK)
                R.string.error_network
            else
                R.string.error_general_loading

        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

}
