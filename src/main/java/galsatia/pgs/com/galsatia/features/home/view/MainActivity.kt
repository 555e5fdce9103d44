/*
 * Runs the home screen for the current itinerary. Intent extras and saved state go into
 * ItineraryViewModel, and what that view model publishes is rendered as footer, timer, bottom
 * menu, carousel, dialogs and newly opened screens. TripsViewModel supplies the saved trips listed
 * in the drawer, and it delivers the itinerary switches picked from the drawer or the carousel.
 * Download progress and itinerary-update broadcasts reach the view model through receivers
 * attached in onCreate and detached in onDestroy, and image loads are held in a
 * CompositeDisposable that is also disposed there. The companion builds the launch intents whose
 * extras onCreate reads back.
 */
package galsatia.pgs.com.galsatia.features.home.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ui.base.WindowBaseActivity
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import app.ui.binding.ActivityMainBinding
import app.db2.DbItinerary
import dev.chrisbanes.insetter.InsetterDsl
import dev.chrisbanes.insetter.InsetterApplyTypeDsl
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import observers.BaseSingleObserver
import app.trips.TripsViewModel
import app.util.ViewModelInjectionFactory
import app.itinerary.event.ItineraryViewModel
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.GestureDetector
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import app.adapter.ButtonAdapter
import app.adapter.ClientsListAdapter
import app.events.refresh.ItineraryRefreshEvent
import app.itinerary.event.ItineraryEvent.OpenScreen
import app.links.openUrl
import app.logging.Logger
import app.maps.MapNavigator
import app.sections.MenuButtonUpdater
import app.sections.Tab
import app.ui.binding.DialogClientsListBinding
import app.ui.binding.DialogFriendlyNameBinding
import app.ui.ext.loadNewRequestResult
import app.ui2.ShareHelper
import app.util.EventObserver
import app.weather.WeatherData
import com.bumptech.glide.Glide
import dev.chrisbanes.insetter.applyInsetter
import drawer.DrawerAdapter
import galsatia.pgs.com.galsatia.components.webview.WebViewActivity
import galsatia.pgs.com.galsatia.features.daily.view.DailyActivity
import galsatia.pgs.com.galsatia.features.directories.dailyactivities.view.DailyActivitiesListActivity
import galsatia.pgs.com.galsatia.features.directories.directory.view.DirectoryListActivity
import galsatia.pgs.com.galsatia.features.directories.vouchers.view.VouchersListActivity
import galsatia.pgs.com.galsatia.features.dnd.view.DoNotDisturbActivity
import galsatia.pgs.com.galsatia.features.documents.activity.DocumentsActivity
import galsatia.pgs.com.galsatia.features.documents.activity.MainPdfActivity
import galsatia.pgs.com.galsatia.features.faq.FaqTermsAboutActivity
import galsatia.pgs.com.galsatia.features.flights.view.list.FlightsActivity
import galsatia.pgs.com.galsatia.features.gallery.view.GalleryActivity
import galsatia.pgs.com.galsatia.features.hotelinfo.HotelInfoActivity
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity
import galsatia.pgs.com.galsatia.features.journals.view.activity.JournalActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import galsatia.pgs.com.galsatia.features.messages.MessagesActivity
import galsatia.pgs.com.galsatia.features.poilist.PoiListActivity
import galsatia.pgs.com.galsatia.features.settings.view.SettingsActivity
import galsatia.pgs.com.galsatia.features.trips.SavedTripsActivity
import galsatia.pgs.com.galsatia.features.weather.view.activity.WeatherActivity
import gesture.FlingGestureListener
import gesture.SwipeDrawerListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import itinerary.ItineraryData
import itinerary2.DownloadTaskManager
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import services.ServiceStarter
import ui.dialog.ProgressDialogHelper

internal class MainActivity : WindowBaseActivity() {
    /**
     * Set in onCreate before any view is touched; every later method relies on it.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Holds the image subscriptions from loadImages; it is created in onCreate and disposed in
     * onDestroy, so loads stop with the activity.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    @Inject
    lateinit var mainViewModelInjectionFactory: ViewModelInjectionFactory<ItineraryViewModel>

    @Inject
    lateinit var savedTripsViewModelInjectionFactory: ViewModelInjectionFactory<TripsViewModel>

    /**
     * Activity-scoped; CarouselFragment reaches these same two instances through
     * activityViewModels.
     */
    private val itineraryViewModel by viewModels<ItineraryViewModel> { mainViewModelInjectionFactory }
    private val savedTripsViewModel by viewModels<TripsViewModel> { savedTripsViewModelInjectionFactory }

    @Inject
    lateinit var downloadTaskManager: DownloadTaskManager

    @Inject
    lateinit var serviceStarter: ServiceStarter

    /**
     * Stays null until the first showItinerary, so progress updates and unread counts that arrive
     * earlier are dropped by the safe calls.
     */
    private var buttonAdapter: ButtonAdapter? = null
    /**
     * Created on first access, which is the drawer setup in setupViews.
     */
    private val drawerAdapter by lazy { DrawerAdapter(this, false) }

    /**
     * Login for another itinerary and the saved trips screen both answer through this launcher: a
     * result opens that itinerary's screen and closes this one.
     */
    private val loadNewLauncher = loadNewRequestResult { itineraryViewModel.loadLogout() }

    private val progressReceiver = object : DownloadTaskManager.ProgressReceiver() {
        // Read on every access, so after an itinerary switch, progress is matched against the new
        // id.
        override val itineraryId: Long
            get() = itineraryHolder.getItineraryId()

        override fun onProgress() {
            // Home's menu buttons follow the downloads; no screen opens by itself.
            buttonAdapter?.let { MenuButtonUpdater.updateMenuButtons(itineraryHolder, downloadTaskManager, Tab.MAIN, it) }
        }
    }

    private val itineraryUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any broadcast that reaches this receiver calls loadNewChanges with false, whatever
            // the intent holds.
            itineraryViewModel.loadNewChanges(false)
        }
    }

    private val carouselFragment: CarouselFragment?
        get() = supportFragmentManager.findFragmentByTag(CAROUSEL_TAG) as CarouselFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        compositeDisposable = CompositeDisposable()
        // Missing extras fall back to false, false and 0. For example, start(context,
        // parentItineraryId) sets only the parent id.
        itineraryViewModel.restoreFromBundle(
            ItineraryViewModel.BundleData(
                intent.getBooleanExtra(EXTRA_NEWLY_LOGGED, false),
                intent.getBooleanExtra(EXTRA_DB_UPGRADE, false),
                intent.getLongExtra(EXTRA_PARENT_ITINERARY_ID, 0L)
            )
        )
        savedInstanceState?.let {
            // Runs only on recreation; a parent id of 0 is what onSaveInstanceState writes for a
            // null parent.
            itineraryViewModel.restoreSavedState(
                ItineraryViewModel.SavedStateData(it.getLong(STATE_PARENT_ITINERARY_ID), it.getBoolean(STATE_CLIENT_SELECTED))
            )
        }
        setupViews()
        observeViewModels()
        // The push token is sent with the first load, as the inspirations screen does.
        itineraryViewModel.attachReceivers(progressReceiver, itineraryUpdateReceiver, true)
        itineraryViewModel.attachScrollListener(binding.bottomMenu)
        // Only on first creation, so a recreated activity neither switches itinerary nor opens the
        // inspiration a second time.
        if (savedInstanceState == null) {
            // A notification's back stack names the itinerary it belongs to; another one is made
            // current first.
            val intentItineraryId = intent.getLongExtra(EXTRA_INTENT_ID, -1L)
            // -1 is the default when the extra is absent, and an id equal to the current itinerary
            // causes no switch.
            if (intentItineraryId != -1L && intentItineraryId != itineraryHolder.getItineraryId()) {
                itineraryViewModel.switchItinerary(intentItineraryId)
            }
            // The reference code comes from openAfterLogin; when it is absent, nothing opens.
            intent.getStringExtra(EXTRA_AUTOOPENING_REF_CODE)?.let { InspirationsActivity.openAsChild(this, it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Trips reload each time the screen returns, which keeps the drawer's saved trips current.
        savedTripsViewModel.loadTrips()
        itineraryViewModel.onScreenShown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null parent id is stored as 0, and onCreate passes it back through SavedStateData.
        outState.putLong(STATE_PARENT_ITINERARY_ID, itineraryViewModel.parentItineraryId ?: 0L)
        outState.putBoolean(STATE_CLIENT_SELECTED, itineraryViewModel.clientSelected)
    }

    override fun onDestroy() {
        // The same two receivers attached in onCreate are detached here, before the subscriptions
        // are disposed.
        itineraryViewModel.unregisterReceivers(progressReceiver, itineraryUpdateReceiver)
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * A refresh result for the shown itinerary reloads it; the base class handles a deleted one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItineraryRefreshed(event: ItineraryRefreshEvent) {
        itineraryViewModel.observeItineraryEvents(event, true)
    }

    private fun setupViews() {
        // The content frame takes its padding from SystemBarsInsetsConfig, and the drawer's
        // navigation view takes its padding from ImeInsetsConfig.
        binding.contentFrame.applyInsetter(SystemBarsInsetsConfig())
        binding.includeDrawer.navigationView.applyInsetter(ImeInsetsConfig())
        binding.includeToolbar.drawerButton.setImageResource(R.drawable.ic_action_menu)
        binding.includeToolbar.drawerButton.setOnClickListener {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) binding.drawerLayout.closeDrawer(GravityCompat.START)
            else binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        binding.includeToolbar.shareButton.setImageResource(R.drawable.ic_share_white_24dp)
        binding.includeToolbar.shareButton.setOnClickListener {
            ShareHelper.shareActivityContent(this, getString(R.string.app_name))
        }
        // The view model answers through poweredByUrlLiveData, which observeViewModels hands to
        // openUrl.
        binding.includeLogo.rootImage.setOnClickListener { itineraryViewModel.copyPoweredByUrl() }

        binding.includeDrawer.leftDrawer.adapter = drawerAdapter
        // Dispatch goes by item id; the position is used only to read back a saved trip.
        binding.includeDrawer.leftDrawer.setOnItemClickListener { _, _, position, id -> onDrawerItemClick(position, id) }
        // Pulling in the right edge leaves home for the daily view.
        binding.drawerLayout.addDrawerListener(SwipeDrawerListener(binding.rightDrawer) {
            binding.drawerLayout.closeDrawer(binding.rightDrawer)
            // Nothing happens while no itinerary state has been published yet.
            itineraryViewModel.itineraryStateLiveData.value?.itineraryData?.itinerary?.let { StayOrNavigateAction(it, this).run() }
        })

        binding.includePasscode.submitButton.setOnClickListener {
            // The passcode goes to the view model exactly as typed, without trimming.
            itineraryViewModel.loadPasscode(binding.includePasscode.passcodeEditText.text.toString())
        }
    }

    private fun observeViewModels() {
        // Every new state re-renders the whole screen through showItinerary, carousel included.
        itineraryViewModel.itineraryStateLiveData.observe(this) { showItinerary(it) }
        itineraryViewModel.itineraryEventsLiveData.observe(this, EventObserver { openScreen(it) })
        itineraryViewModel.errorsLiveData.observe(this, EventObserver { (message, error) ->
            Toast.makeText(this, getString(message ?: R.string.error_general_loading), Toast.LENGTH_SHORT).show()
            Logger.logException(error)
        })
        // Both progress streams, the two hiding events below and savedTripsViewModel.loading all
        // drive one dialog from ProgressDialogHelper, so the last call wins.
        itineraryViewModel.progressLiveData.observe(this) { showProgress(it, R.string.loading) }
        itineraryViewModel.loadingLiveData.observe(this) { showProgress(it, R.string.update_checking) }
        itineraryViewModel.openDocumentsLiveData.observe(this, EventObserver { showProgress(false, R.string.update_checking) })
        itineraryViewModel.alreadyLoadedLiveData.observe(this, EventObserver { showProgress(false, R.string.update_checking) })
        itineraryViewModel.noItineraryLiveData.observe(this, EventObserver {
            // With no itinerary, the login screen opens and home finishes.
            LoginActivity.startLogin(this)
            finish()
        })
        // The refresh asks for the current reference, then downloads it again.
        itineraryViewModel.titleLiveData.observe(this) { refNumber ->
            showProgress(true, R.string.update_checking)
            // The dialog opened here stays up until a false progress or loading value, or one of
            // the hiding events, closes it.
            serviceStarter.startItineraryRefresh("ITINERARY_REF_NUMBER_KEY" to refNumber)
        }
        itineraryViewModel.poweredByUrlLiveData.observe(this, EventObserver { openUrl(this, it) })
        // Any data change reloads both the background and the logo.
        itineraryViewModel.dataChangedLiveData.observe(this, EventObserver { loadImages() })
        // The arrow is recomputed from the menu's current width.
        itineraryViewModel.itineraryRefreshedLiveData.observe(this, EventObserver { binding.bottomMenu.updateArrow(binding.bottomMenu.width) })
        itineraryViewModel.unreadCountLiveData.observe(this) { buttonAdapter?.updateProgress(it) }
        // Receives the itinerary data whose clients showNameDialog offers for naming.
        itineraryViewModel.itineraryUpdatesLiveData.observe(this, EventObserver { showNameDialog(it) })

        savedTripsViewModel.trips.observe(this) { trips ->
            drawerAdapter.updateItems(trips.map {
                DrawerAdapter.DrawerItemModel(
                    R.string.menu_previous_itinerary,
                    id = it.id,
                    refCode = it.referenceNumber,
                    label = it.title,
                    nestingConfiguration = it.nestingConfiguration
                )
            })
        }
        savedTripsViewModel.itinerarySwitch.observe(this, EventObserver { data ->
            if (data.itinerary.type == DbItinerary.ItineraryType.INSPIRATION) {
                InspirationsActivity.openAsMain(this, data.itinerary.refNumber)
                finish()
            } else {
                itineraryViewModel.switchItinerary(data.itinerary.id)
            }
        })
        // Shares the dialog with the itinerary streams, so finishing a trips load can close a
        // dialog one of those streams opened.
        savedTripsViewModel.loading.observe(this) { showProgress(it, R.string.loading) }
        savedTripsViewModel.errors.observe(this, EventObserver { (message, error) ->
            Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show()
            Logger.logException(error)
        })
    }

    private fun showItinerary(state: ItineraryViewModel.MainItineraryData) {
        val itinerary = state.itineraryData.itinerary
        binding.includeFooter.root.text = itinerary.getDisplayTitle()
        binding.timerView.setItinerary(itinerary)
        binding.includePasscode.root.visibility = if (itinerary.isPasscodeEntryAllowed()) View.VISIBLE else View.GONE

        // The adapter is built and attached to the bottom menu only once; later states replace
        // only its buttons.
        val adapter = buttonAdapter ?: ButtonAdapter(state.bottomMenu).also {
            buttonAdapter = it
            binding.bottomMenu.setupAdapter(it)
        }
        adapter.buttons = state.bottomMenu
        // Download progress is applied at once, then kept current by progressReceiver.
        MenuButtonUpdater.updateMenuButtons(itineraryHolder, downloadTaskManager, Tab.MAIN, adapter)
        binding.bottomMenu.updateArrow(binding.bottomMenu.width)

        // Runs on every state, so the carousel appears or disappears together with
        // carouselItineraries.
        showCarousel(state)
        if (state.shouldAnimate) {
            // The menu slides in from one parent width to the right, and the listener clears
            // translationX when the slide ends.
            binding.bottomMenu.startAnimation(TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
            ).apply {
                duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                setAnimationListener(ResetTranslationListener(binding.bottomMenu))
            })
        }
        if (state.hasAnyGpsNotifications && !state.askedForBackgroundLocationPermission) {
            // GPS notifications need the location; it is asked for once.
            itineraryViewModel.setAskedForBackgroundLocation()
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION)
        }
    }

    /**
     * Nested itineraries are shown in a carousel above the home screen: a downward fling hides it,
     * an upward one brings it back.
     */
    private fun showCarousel(state: ItineraryViewModel.MainItineraryData) {
        val shown = carouselFragment
        // When carousel itineraries are null, any shown fragment is removed and fling handling on
        // the content frame is dropped.
        if (state.carouselItineraries == null) {
            shown?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
            binding.contentFrame.setOnTouchListener(null)
            return
        }
        if (shown == null) {
            val fragment = CarouselFragment()
            // Tapping the carousel background hides the carousel.
            fragment.setOnCarouselClick { fragment.hideCarousel() }
            // The tag lets carouselFragment find the fragment later. Because commit is
            // asynchronous, that lookup can still return null until the transaction runs, so the
            // fling handler looks the fragment up on each fling rather than keeping this instance.
            supportFragmentManager.beginTransaction().add(R.id.contentFrame, fragment, CAROUSEL_TAG).commit()
        }
        // Without the flag, any touch listener set by an earlier state stays in place.
        if (state.shouldSetGestureListener) {
            val detector = GestureDetector(this, FlingGestureListener { direction ->
                if (direction == 1) carouselFragment?.hideCarousel() else carouselFragment?.revealCarousel()
            })
            binding.contentFrame.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
                // Returning true marks each touch that reaches the content frame as handled, so
                // the detector keeps receiving the rest of the gesture.
                true
            }
        }
    }

    private fun openScreen(screen: OpenScreen) {
        when (screen) {
            // Loading rebuilds the whole activity through recreate.
            OpenScreen.Loading -> recreate()
            // Home shows the current itinerary: its conversation opens, as a message's dialog does.
            OpenScreen.Empty -> MessagesActivity.start(this)
            is OpenScreen.Summary -> GalleryActivity.start(this)
            is OpenScreen.Gallery -> GalleryActivity.start(this, screen.animate)
            is OpenScreen.Daily -> DailyActivity.start(this, screen.closestDay, null, screen.isHideDays)
            // No location is given, so the map shows the whole itinerary.
            is OpenScreen.Map -> MapNavigator.openMapWithItinerary(this, itineraryHolder.getDownloadTask(), null, screen.itinerary.refNumber)
            is OpenScreen.Flights -> FlightsActivity.start(this)
            is OpenScreen.Directories -> DirectoryListActivity.start(this)
            is OpenScreen.DoNotDisturb -> DoNotDisturbActivity.start(this)
            is OpenScreen.Vouchers -> VouchersListActivity.start(this)
            is OpenScreen.LoadInspiration -> InspirationsActivity.openAsChild(this, screen.dbInspiration.referenceCode)
            is OpenScreen.Activities -> DailyActivitiesListActivity.start(this)
            is OpenScreen.Journal -> JournalActivity.start(this, screen.itineraryId, screen.closestDay)
            is OpenScreen.DocumentScreen.Documents -> DocumentsActivity.start(this, screen.category)
            is OpenScreen.DocumentScreen.PdfDocument -> MainPdfActivity.start(this, screen.document.name, screen.document.asset)
            is OpenScreen.DocumentScreen.WebPageDocument -> WebViewActivity.start(this, screen.document.webpageUrl.orEmpty(), screen.document.name)
            is OpenScreen.PoiList -> PoiListActivity.start(this, screen.itineraryId)
            // Without locations, only a toast shows and no screen opens.
            OpenScreen.Weather.NoLocations -> Toast.makeText(this, R.string.error_weather_loading, Toast.LENGTH_SHORT).show()
            is OpenScreen.Weather.OneLocation -> WeatherActivity.start(this, arrayListOf<WeatherData>(screen.forecast), null)
            is OpenScreen.Weather.ManyLocations -> WeatherActivity.start(this, ArrayList<WeatherData>(screen.forecasts), screen.temperatureScale)
            // Outdated weather shows only an alert and opens no screen.
            OpenScreen.Weather.RefreshNeeded -> ProgressDialogHelper.getInstance().showAlert(
                getString(R.string.weather_outdated_title), getString(R.string.weather_outdated_message), null, null, this
            )
            is OpenScreen.HotelInfo -> HotelInfoActivity.start(this)
        }
    }

    private fun onDrawerItemClick(position: Int, id: Long) {
        // Drawers close before any action runs.
        binding.drawerLayout.closeDrawers()
        // The item id is matched against string resource ids.
        when (id.toInt()) {
            R.string.menu_refresh -> itineraryViewModel.refreshItinerary()
            R.string.menu_settings -> SettingsActivity.open(this)
            // Login and saved trips share loadNewLauncher, so both results are handled the same
            // way.
            R.string.menu_load_new -> LoginActivity.startLoginForResult(this, true, loadNewLauncher)
            R.string.menu_view_all -> SavedTripsActivity.start(this, loadNewLauncher)
            R.string.menu_faq -> FaqTermsAboutActivity.openFaq(this)
            R.string.menu_terms -> FaqTermsAboutActivity.openTerms(this)
            R.string.menu_privacy_policy -> FaqTermsAboutActivity.openPrivacy(this)
            R.string.menu_about_us -> FaqTermsAboutActivity.openAbout(this)
            R.string.menu_previous_itinerary -> drawerAdapter.getItem(position).let { item ->
                item.refCode?.let { savedTripsViewModel.switchItinerary(it, item.nestingConfiguration) }
            }
        }
    }

    private fun showProgress(show: Boolean, @StringRes message: Int) {
        // Hiding does not use the message.
        if (show) ProgressDialogHelper.getInstance().showRefreshDialog(getString(message), this)
        else ProgressDialogHelper.getInstance().hideRefreshDialog()
    }

    private fun loadImages() {
        val image = itineraryHolder.getImage()
        // Both loads subscribe on the io scheduler and deliver on the main thread; errors are only
        // logged.
        compositeDisposable.add(image.observeBackground(false, this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it.into(binding.itineraryBackgroundImage) }, { Logger.logException(it) }))
        compositeDisposable.add(image.observeLogo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ logo ->
                logo.value?.localPath?.let { Glide.with(this).load(File(it)).into(binding.includeLogo.rootImage) }
            }, { Logger.logException(it) }))
    }

    /**
     * Asks a newly logged traveller who they are: with clients on the itinerary, one is picked (its
     * full name stored as the itinerary's client name) and named; otherwise the itinerary itself
     * gets the friendly name.
     */
    private fun showNameDialog(data: ItineraryData) {
        val itinerary = data.itinerary
        if (data.clients.isEmpty()) {
            // Without clients, only the itinerary name is asked for; a null title leaves the field
            // blank.
            showFriendlyNameDialog(itinerary.getDisplayTitle().orEmpty()) { itineraryViewModel.updateItineraryName(itinerary.id, it) }
            return
        }
        val clientsBinding = DialogClientsListBinding.inflate(layoutInflater)
        // The adapter gets its own copy of the client list.
        val clientsAdapter = ClientsListAdapter(ArrayList(data.clients), this)
        // A single client is picked already; with several, nothing is until one is tapped.
        var selected = if (data.clients.size == 1) 0 else -1
        clientsAdapter.setSelectedPosition(selected)
        clientsBinding.clientsListView.adapter = clientsAdapter
        clientsBinding.clientsListView.setOnItemClickListener { _, _, position, _ ->
            selected = position
            clientsAdapter.setSelectedPosition(position)
            clientsAdapter.notifyDataSetChanged()
        }
        AlertDialog.Builder(this)
            .setView(clientsBinding.root)
            .setPositiveButton(R.string.ok) { _, _ ->
                if (selected < 0) return@setPositiveButton
                val client = clientsAdapter.getSelectedClient()
                // The itinerary is renamed after the client before the second dialog opens, so
                // cancelling that dialog keeps this name.
                itineraryViewModel.updateItineraryName(itinerary.id, client.fullName)
                // A client without a friendly name starts from the full name.
                showFriendlyNameDialog(client.friendlyName ?: client.fullName) {
                    itineraryViewModel.updateClient(client.fullName, it, itinerary.refNumber, itinerary.id)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showFriendlyNameDialog(name: String, onSave: (String) -> Unit) {
        val nameBinding = DialogFriendlyNameBinding.inflate(layoutInflater)
        nameBinding.editTextFriendlyName.setText(name)
        // show() comes before the watcher is added, because the watcher reads the dialog's
        // buttons, which exist only once it is shown.
        val dialog = AlertDialog.Builder(this)
            .setView(nameBinding.root)
            .setPositiveButton(R.string.save_changes) { _, _ -> onSave(nameBinding.editTextFriendlyName.text.toString().trim()) }
            .setNegativeButton(R.string.cancel, null)
            .show()
        // The watcher runs only on edits, so the save button starts enabled whatever the initial
        // name is.
        nameBinding.editTextFriendlyName.addTextChangedListener(PositiveButtonWatcher(dialog, this))
    }

    private fun stayOnCurrentTab(showDailyByDefault: Boolean) {
        // The home screen has one page, so staying on it means showing the daily view.
        itineraryViewModel.loadDailies(showDailyByDefault)
    }

    // Enables the positive button only while the entered text is not blank.
    private class PositiveButtonWatcher(
        private val dialog: AlertDialog,
        private val activity: MainActivity
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Characters up to the space character, control characters included, count as blank.
            if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
                // An enabled button takes the accent color, and a disabled one turns gray.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(activity, R.color.accent_color))
            } else {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private class ResetTranslationListener(private val view: View) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            // Clears any horizontal offset left on the view when the animation ends.
            view.translationX = 0.0f
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }
    }

    private class ThumbnailSizeObserver(
        private val activity: MainActivity
    ) : BaseSingleObserver<RequestBuilder<Drawable>>() {
        override fun onSuccess(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
            fileDrawableRequestBuilder
                .override(activity.binding.bottomMenu.width, activity.binding.bottomMenu.height)
        }

        override fun onSubscribe(d: Disposable) {
            activity.compositeDisposable.add(d)
        }
    }

    internal class StayOrNavigateAction(
        private val item: DbItinerary,
        private val activity: MainActivity
    ) : () -> Unit {
        fun run() {
            // A STAY itinerary goes through stayOnCurrentTab(true), which calls loadDailies(true);
            // every other type calls loadDailies(true) directly.
            if (item.type == DbItinerary.ItineraryType.STAY) activity.stayOnCurrentTab(true) else {
                activity.itineraryViewModel.loadDailies(true)
            }
        }

        /**
         * invoke delegates to run, so the action can also be called as a plain function.
         */
        override fun invoke(): Unit = run()
    }

    private class SystemBarsInsetsConfig : (InsetterDsl) -> Unit {
        override fun invoke(p1: InsetterDsl) {
            // Applies the padding from SystemBarsTypeConfig to the inset types chosen by these
            // positional flags.
            p1.type(
                false,
                true,
                true,
                false,
                false,
                false,
                false, false, SystemBarsTypeConfig()
            )
        }
    }

    private class SystemBarsTypeConfig : (InsetterApplyTypeDsl) -> Unit {
        override fun invoke(p1: InsetterApplyTypeDsl) {
            p1.padding()
        }

    }

    private class ImeInsetsConfig : (InsetterDsl) -> Unit {
        override fun invoke(p1: InsetterDsl) {
            // Used on the drawer's navigation view, with the same flags as SystemBarsInsetsConfig.
            p1.type(
                false,
                true, true, false, false, false, false, false, ImeTypeConfig()
            )
        }
    }

    private class ImeTypeConfig : (InsetterApplyTypeDsl) -> Unit {
        override fun invoke(p1: InsetterApplyTypeDsl) {
            p1.padding()
        }

    }

    companion object {
        /**
         * Keys of the launch extras that onCreate reads.
         */
        private const val EXTRA_NEWLY_LOGGED = "EXTRA_NEWLY_LOGGED"
        private const val EXTRA_DB_UPGRADE = "EXTRA_DB_UPGRADE"
        private const val EXTRA_PARENT_ITINERARY_ID = "EXTRA_PARENT_ITINERARY_ID"
        private const val EXTRA_AUTOOPENING_REF_CODE = "AUTOOPENING_REF_CODE"
        // Set by the notification back stacks that are built with a plain intent.
        private const val EXTRA_INTENT_ID = "EXTRA_INTENT_ID"
        /**
         * Keys of the state that onSaveInstanceState writes and onCreate reads back.
         */
        private const val STATE_PARENT_ITINERARY_ID = "STATE_PARENT_ITINERARY_ID"
        private const val STATE_CLIENT_SELECTED = "STATE_CLIENT_SELECTED"
        /**
         * Shared by the add in showCarousel and the carouselFragment lookup.
         */
        private const val CAROUSEL_TAG = "CAROUSEL"
        /**
         * Request code for the location permission request in showItinerary.
         */
        private const val REQUEST_LOCATION = 4211

        /** The companion itself, under the name the notification screens call it by. */
        val launcher: Companion
            get() = this

        /**
         * Opens the stored itinerary from the start screen. [noNotifications] is the newly logged
         * flag, false there; the home screen reads the time zone from its itinerary, so
         * [timeZone] is not passed on.
         */
        fun start(context: Context, noNotifications: Boolean = false, isUpgradePerformed: Boolean = false, timeZone: String? = null) {
            // No auto-opening reference is passed.
            openAfterLogin(context, noNotifications, isUpgradePerformed, null)
        }

        /**
         * Opens home after switching to a nested itinerary; refresh switches back to the parent
         * [parentItineraryId].
         */
        fun start(context: Context, parentItineraryId: Long) {
            // Only the parent id is set; onCreate reads the other extras as false.
            context.startActivity(Intent(context, MainActivity::class.java).putExtra(EXTRA_PARENT_ITINERARY_ID, parentItineraryId))
        }

        /**
         * After a login: a newly logged itinerary asks for the traveller's name, and an
         * auto-opening inspiration reference opens that inspiration above home.
         */
        fun openAfterLogin(context: Context, newlyLogged: Boolean, dbUpgrade: Boolean, autoOpeningRefCode: String?) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                putExtra(EXTRA_NEWLY_LOGGED, newlyLogged)
                putExtra(EXTRA_DB_UPGRADE, dbUpgrade)
                // A null code still goes in as an extra, and onCreate then finds nothing to open.
                putExtra(EXTRA_AUTOOPENING_REF_CODE, autoOpeningRefCode)
            })
        }

        /** Opens home as the only screen of a new task. */
        fun open(context: Context, newlyLogged: Boolean) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                putExtra(EXTRA_NEWLY_LOGGED, newlyLogged)
                // CLEAR_TASK together with NEW_TASK removes every earlier screen of the task
                // before home starts.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        fun openAsMain(context: Context, newlyLogged: Boolean) = open(context, newlyLogged)
    }
}
