/*
 * Shows one inspiration, found by its reference code, as a pager of overlays with a snapping names
 * bar of section titles above it, plus contact and share buttons and, for root instances only, a
 * navigation drawer of menu entries and previous trips. The companion launchers put ref_number,
 * IS_CHILD, EXTRA_NEWLY_LOGGED and notification extras on the intent. onCreate reads those extras,
 * builds the views, starts observing TripsViewModel and InspirationViewModel, and then hands a
 * BundleData to the inspiration model. Results come back through LiveData: inspiration data fills
 * the pager and names bar, trips fill the drawer, and one-shot events drive itinerary switches,
 * error toasts, the contact choice and the email or dial intents. setupViews must run before
 * observeViewModels and any adapter use, because binding, overlaysAdapter and overlaysPager are
 * lateinit.
 */
package galsatia.pgs.com.galsatia.features.inspirations.view

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import app.ui.base.NotificationBaseActivity
import com.appex.smoothred.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.ui.binding.InspirationsBinding
import app.db2.DbItinerary
import dev.chrisbanes.insetter.applyInsetter
import ui.dialog.ProgressDialogHelper
import drawer.DrawerAdapter
import app.events.refresh.InspirationUpdateEvent
import app.ui.ext.loadNewRequestResult
import app.ui2.ShareHelper
import app.ui2.StatusBarHelper
import app.ui2.ToolbarStyler
import app.inspiration.InspirationViewModel
import app.inspiration.InspirationViewModel.ContactType.EMAIL
import app.inspiration.InspirationViewModel.ContactType.PHONE
import app.logging.Logger
import inspiration.Inspiration
import app.inspiration.namesbar.NameItem
import app.inspiration.namesbar.NamesBarAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.overlay.Overlay
import app.overlay2.OverlayPagerAdapter
import androidx.core.content.ContextCompat
import app.trips.TripModel
import app.trips.TripsViewModel
import config.FeatureFlags
import galsatia.pgs.com.galsatia.components.GalleryView
import galsatia.pgs.com.galsatia.features.faq.FaqTermsAboutActivity
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import galsatia.pgs.com.galsatia.features.settings.view.SettingsActivity
import galsatia.pgs.com.galsatia.features.trips.SavedTripsActivity

/**
 * Also acts as the drawer list's item click listener, so drawer rows are routed through
 * onItemClick by their id.
 */
class InspirationsActivity : NotificationBaseActivity(), AdapterView.OnItemClickListener {
    private lateinit var binding: InspirationsBinding
    private lateinit var overlaysAdapter: OverlayPagerAdapter
    private lateinit var overlaysPager: GalleryView
    private lateinit var snapHelper: LinearSnapHelper
    /**
     * Set by computeToolbarHeight to the action bar size plus logo_top_margin, in pixels.
     */
    private var toolbarHeight = 0

    /**
     * Created on the first non-empty names list; later lists replace its items instead of creating
     * a new adapter.
     */
    private var inspirationsAdapter: NamesBarAdapter? = null
    /**
     * Only assigned for root instances. While it is null, onPreviousItinerariesLoaded ignores
     * incoming trips.
     */
    private var drawerAdapter: DrawerAdapter? = null

    companion object Launcher {

        /**
         * Clears the existing task and starts a new one, so this screen becomes the root. IS_CHILD
         * false turns on the drawer.
         */
        fun openAsMain(context: Context?, refCode: String, loggedAsNewUser: Boolean = false) {
            context?.let {
                Logger.info(InspirationsActivity::class.java, "opening inspiration as main, ref: " + refCode + ", newlyLogged: " + loggedAsNewUser)
                val startIntent = Intent(it, InspirationsActivity::class.java).apply {
                    putExtra("ref_number", refCode)
                    putExtra("EXTRA_NEWLY_LOGGED", loggedAsNewUser)
                    putExtra("IS_CHILD", false)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(startIntent)
            }
        }

        /**
         * Adds no task flags, so the screen is pushed onto the current stack. With IS_CHILD true
         * the drawer stays locked closed.
         */
        fun openAsChild(context: Context?, refCode: String, loggedAsNewUser: Boolean = false) {
            context?.let {
                Logger.info(InspirationsActivity::class.java, "Opening inspiration as child, ref: " + refCode)
                val startIntent = Intent(it, InspirationsActivity::class.java).apply {
                    putExtra("ref_number", refCode)
                    putExtra("IS_CHILD", true)
                    putExtra("EXTRA_NEWLY_LOGGED", loggedAsNewUser)
                }
                it.startActivity(startIntent)
            }
        }

        /**
         * Builds the back stack behind the notification target. IS_CHILD is true when there is no
         * container (null differs from refCode) or when the container's ref differs. Example:
         * container inspiration "A" and notification for "B" gives the stack Inspirations(A, root)
         * then Inspirations(B, child).
         */
        fun createNotificationIntent(context: Context, refCode: String, notificationText: String, notificationId: Long, containerItinerary: DbItinerary?): PendingIntent {
            val intent = Intent(context, InspirationsActivity::class.java)
            Logger.info(InspirationsActivity::class.java, "opening inspiration from notification, ref: $refCode")
            intent.run {
                putExtra("ref_number", refCode)
                putExtra("IS_CHILD", containerItinerary?.refNumber != refCode)
                putExtra("INTENT_EXTRA_NOTIFICATION_TEXT", notificationText)
                putExtra("INTENT_EXTRA_NOTIFICATION_ID", notificationId)
            }

            val builder = TaskStackBuilder.create(context)

            containerItinerary?.run {
                when {
                    // A container of another type, or an inspiration with the same ref, falls to
                    // the MainActivity branch with the container's id. A null container adds no
                    // parent at all.
                    type == DbItinerary.ItineraryType.INSPIRATION && refNumber != refCode -> {
                        val parentIntent = Intent(context, InspirationsActivity::class.java).apply {
                            putExtra("ref_number", refNumber)
                            putExtra("IS_CHILD", false)
                        }
                        builder.addNextIntent(parentIntent)
                    }

                    else -> {
                        val parentIntent = Intent(context, MainActivity::class.java).apply {
                            putExtra("EXTRA_INTENT_ID", id)
                        }
                        builder.addNextIntent(parentIntent)
                    }
                }
            }
            builder.addNextIntent(intent)
            // Using the notification id as request code gives each notification its own
            // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of one that already has the
            // same code.
            return builder.getPendingIntent(notificationId.toInt(), PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Both factories must be set before the view models are first read, because viewModels
     * resolves lazily through them.
     */
    internal lateinit var tripsViewModelInjectionFactory: ViewModelInjectionFactory<TripsViewModel>
    lateinit var inspirationsViewModelInjectionFactory: ViewModelInjectionFactory<InspirationViewModel>
    internal val tripsViewModel: TripsViewModel by viewModels { tripsViewModelInjectionFactory }
    val inspirationsViewModel: InspirationViewModel by viewModels { inspirationsViewModelInjectionFactory }

    /**
     * Created as a field so it exists before onCreate. Returning from login or saved trips through
     * this launcher reloads the itinerary holder.
     */
    private val contactLauncher: ActivityResultLauncher<Intent> =
        loadNewRequestResult {
            itineraryHolder.reloadItinerary()
        }

    /**
     * Stays null until the view model has published inspiration data.
     */
    internal val selectedInspiration: Inspiration?
        get() = inspirationsViewModel.inspirationData.value?.inspirationRepoData?.dbInspiration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 30 and later, content is laid out behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // Defaults to true, so an intent without the extra is treated as a child and gets a locked
        // drawer.
        val isChild = intent.getBooleanExtra("IS_CHILD", true)
        val referenceCode = intent.getStringExtra("ref_number")
        // Without a reference code nothing is inflated and the activity finishes straight away.
        if (referenceCode != null) {
            setupViews(isChild)

            observeViewModels()

            val bundleData = InspirationViewModel.BundleData(isChild, intent.getBooleanExtra("EXTRA_NEWLY_LOGGED", false), referenceCode)
            // savedInstanceState == null tells the model whether this is a first creation or a
            // recreation. checkPlayServices may show a dialog or finish the activity as a side
            // effect.
            inspirationsViewModel.loadBundleData(bundleData, checkPlayServices(), savedInstanceState == null)

            intent.getStringExtra("INTENT_EXTRA_NOTIFICATION_TEXT")?.let { notificationText ->
                val notificationId = intent.getLongExtra("INTENT_EXTRA_NOTIFICATION_ID", -1L).takeIf { it > 0 }
                showNotificationDialog(notificationText, notificationId)
            }
        } else {
            Logger.warn(InspirationsActivity::class.java, "[onCreate] inspiration reference code is NULL")
            finish()
        }
    }

    /**
     * Drawer ids are string resource ids. Login and saved trips are launched through
     * contactLauncher so their result triggers a reload.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Drawer entries that open the login and saved trips screens
        when {
            id == R.string.menu_load_new.toLong() -> LoginActivity.startLoginForResult(this, true, contactLauncher)

            id == R.string.menu_view_all.toLong() -> SavedTripsActivity.start(this, contactLauncher)

            else -> onDrawerItemSelected(parent, position, id, this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads trips on every resume so the drawer reflects changes made in other screens.
        tripsViewModel.loadTrips()
        inspirationsViewModel.trackGaEvent(R.string.ga_event_category_screen_view, R.string.ga_inspirations_activity_name)
    }

    /**
     * Delivered by EventBus on the main thread. Play Services are checked again for each event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInspirationUpdateEvent(event: InspirationUpdateEvent) {
        inspirationsViewModel.onInspirationEvent(event, checkPlayServices())
    }

    private fun observeViewModels() {
        tripsViewModel.inspirations.observe(this, ::onPreviousItinerariesLoaded)
        // An inspiration trip reopens this screen as a new root with its ref, while other types go
        // to MainActivity. This instance finishes in both cases.
        tripsViewModel.itinerarySwitch.observe(this, EventObserver { data ->
            val trip = data.itinerary
            if (trip.type == DbItinerary.ItineraryType.INSPIRATION) {
                openAsMain(this, trip.refNumber)
            } else {
                MainActivity.openAsMain(this, false)
            }
            finish()
        })
        // The first element is a string resource shown to the user; the second is handed to the
        // logger.
        tripsViewModel.errors.observe(this, EventObserver { data ->
            Toast.makeText(this, getString(data.first), Toast.LENGTH_SHORT).show()
            Logger.error(data.second)
        })

        inspirationsViewModel.inspirationData.observe(this, ::onInspirationLoaded)
        inspirationsViewModel.refreshing.observe(this, ::onUpdateChecking)
        // Emitted by the model when the user has to choose between phone and email.
        inspirationsViewModel.contactOptions.observe(this, EventObserver { inspiration ->
            openContactDialog(inspiration)
        })

        // The pair holds the address or number first and the channel second.
        inspirationsViewModel.contacts.observe(this, EventObserver { pair ->
            when (pair.second) {
                EMAIL -> sendEmailTo(pair.first)
                PHONE -> dialNumber(pair.first)
            }
        })
    }

    private fun setupViews(isChild: Boolean) {
        // Inflating first is required because every later step reads binding.
        binding = InspirationsBinding.inflate(layoutInflater)
        val rootView: View = binding.root
        setContentView(rootView)

        binding.content.contactButton.setOnClickListener(::onContactClicked)

        setSupportActionBar(binding.content.toolbarLayout.toolbar)
        StatusBarHelper.applyEdgeToEdge(window, binding.content.root)

        val drawer = binding.drawer.navigationView
        drawer.applyInsetter {
            type(false, true, true) {
                padding()
            }
        }

        binding.content.toolbarLayout.shareButton.setOnClickListener(::onShareClicked)
        // Only root instances get the drawer button, a transparent scrim, the drawer list and an
        // initial trip load.
        if (!isChild) {
            binding.content.toolbarLayout.drawerButton.setOnClickListener(::onMenuClicked)
            binding.navDrawer.setScrimColor(Color.TRANSPARENT)
            setupDrawerList()
            tripsViewModel.loadTrips()
        } else {
            binding.navDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        overlaysAdapter = OverlayPagerAdapter(this)
        overlaysPager = findViewById(R.id.overlaysPager)
        overlaysPager.setAdapter(overlaysAdapter)
        // Each page change drives the names bar through onPageChanged.
        overlaysPager.onPageChangedPublisher.subscribe { onPageChanged(it) }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Setting the snap helper as the fling listener makes flings on the names bar settle on a
        // single item.
        snapHelper = LinearSnapHelper().apply {
            attachToRecyclerView(binding.content.namesBar)
        }
        binding.content.namesBar.apply {
            onFlingListener = snapHelper
            setLayoutManager(layoutManager)
        }

        computeToolbarHeight()
    }

    private fun setupDrawerList() {
        val drawerList: ListView = binding.drawer.leftDrawer
        drawerAdapter = DrawerAdapter(this, false)
        drawerList.adapter = drawerAdapter
        drawerList.onItemClickListener = this
        // Starts with the drawer closed.
        closeDrawer()
    }

    private fun onContactClicked(view: View) {
        // The SIM state is passed along so the model can leave out phone contact when there is no
        // SIM.
        inspirationsViewModel.onContactRequested(hasNoSimCard())
    }

    private fun onShareClicked(view: View) {
        // Shares the whole drawer layout view, labelled with the inspirations title.
        ShareHelper.shareRootView(this, binding.navDrawer, getString(R.string.inspirations))

        inspirationsViewModel.trackGaEvent(R.string.ga_event_category_share, R.string.ga_event_action_share_inspiration)
    }

    private fun onMenuClicked(ignored: View) {
        if (!binding.navDrawer.isDrawerOpen(Gravity.START)) {
            binding.navDrawer.openDrawer(Gravity.START)
        } else {
            binding.navDrawer.closeDrawer(Gravity.START)
        }
    }

    /**
     * Several overlays can share a section. Example: sectionIndex values 0, 0, 1 make pages 0 and
     * 1 select name 0, and page 2 select name 1.
     */
    private fun onPageChanged(index: Int) {
        overlaysAdapter.getOverlay(index)?.run {
            val position: Int = sectionIndex
            binding.content.namesBar.scrollToCenter(position, false)
            inspirationsAdapter?.selectItem(position)
        }
        inspirationsViewModel.trackGaEvent(R.string.ga_event_category_inspirations, R.string.ga_event_action_inspirations_page_viewed)
    }

    /**
     * Names bar clicks emit an overlay id, which is mapped to a pager position.
     */
    private fun onOverlayIndexChanged(overlayId: Int) {
        overlaysPager.currentItem = overlaysAdapter.findPositionById(overlayId)
    }

    private fun onInspirationLoaded(data: InspirationViewModel.InspirationData) {
        onOverlaysLoaded(data.inspirationRepoData.overlays)
        ToolbarStyler.setupShareToolbar(supportActionBar, binding.content.toolbarLayout.toolbar, data.inspirationRepoData.screenLabel, data.isChild)
        // Without a SIM only an email address makes contact possible; with a SIM, either email or
        // phone does. A null inspiration yields null, which hides the button.
        binding.content.contactButton.visibility = data.inspirationRepoData.dbInspiration?.run {
            hasNoSimCard().let {
                if (it) contactEmail != null else contactEmail != null || contactPhoneNumber != null
            }
        }.let { if (it == true) View.VISIBLE else View.GONE }
    }

    private fun onUpdateChecking(checking: Boolean) {
        // Shows or hides the shared refresh progress dialog while the model is checking for
        // updates.
        if (checking) {
            ProgressDialogHelper.getInstance().showRefreshDialog(getString(R.string.update_checking), this, true)
        } else {
            ProgressDialogHelper.getInstance().hideRefreshDialog()
        }
    }

    private fun onPreviousItinerariesLoaded(list: List<TripModel>) {
        val adapter = drawerAdapter ?: return
        // Each trip becomes a row tagged menu_previous_itinerary, which is how
        // onDrawerItemSelected recognises it and reads its model back from the adapter.
        val drawerItems = list.map { model ->
            DrawerAdapter.DrawerItemModel(
                R.string.menu_previous_itinerary,
                id = model.id,
                label = model.title,
                refCode = model.referenceNumber,
                nestingConfiguration = model.nestingConfiguration
            )
        }
        adapter.updateItems(drawerItems)
    }

    private fun onOverlaysLoaded(list: List<Overlay>) {
        // Keeps the first overlay of each sectionIndex, in order of first appearance. Example:
        // sections 0, 0, 1 with titles X, Y, Z give names X and Z.
        val namesList = list.distinctBy { it.sectionIndex }.map { NameItem(it.title, 1) }
        setupOverlays(namesList)
        overlaysAdapter.updateOverlays(list)
    }

    private fun setupOverlays(namesList: List<NameItem>) {
        // An empty list leaves the names bar untouched.
        if (namesList.isNotEmpty()) {
            inspirationsAdapter?.run {
                setItems(namesList)
            } ?: run {
                val displayMetrics = DisplayMetrics()
                // The adapter is given the screen width, read from the display's real metrics on
                // API 30 and later, or from the default display before that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    display?.getRealMetrics(displayMetrics)
                } else {
                    windowManager.defaultDisplay.getMetrics(displayMetrics)
                }

                NamesBarAdapter(namesList, displayMetrics.widthPixels, this).apply {
                    inspirationsAdapter = this
                    binding.content.namesBar.adapter = this
                    itemClicks.subscribe { onOverlayIndexChanged(it) }
                }
            }
        }
    }

    /**
     * Neither choice acts directly: both go through the model, which answers with a contacts event
     * handled in observeViewModels.
     */
    private fun openContactDialog(inspiration: Inspiration) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.contact_us))
            .setPositiveButton("Call") { dialog, which ->
                inspirationsViewModel.onContactRequestedWith(PHONE, inspiration.contactPhoneNumber!!)
            }
            .setNegativeButton("Send E-mail") { dialog, which ->
                inspirationsViewModel.onContactRequestedWith(EMAIL, inspiration.contactEmail!!)
            }
            .create()
            .show()
    }

    /**
     * The dialog cannot be cancelled, so the user has to press dismiss. A known notification id is
     * then deleted.
     */
    private fun showNotificationDialog(text: String, notificationId: Long?) {
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(getString(R.string.notification_dialog_title))
            .setMessage(text)
            .setNeutralButton(R.string.dismiss) { _, _ ->
                notificationId?.run { deleteNotification(this) }
            }
            .show()
    }

    /**
     * Returns true only on SUCCESS. A resolvable error shows the Play Services dialog and returns
     * false. Any other error logs, finishes the activity and returns false.
     */
    private fun checkPlayServices(): Boolean {
        val apiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode: Int = apiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 9000)?.show()
            } else {
                Logger.error(Exception("this device do not support Play Services"))
                finish()
            }
            return false
        }
        return true
    }

    /**
     * Subject is the toolbar title, a dash, then the current overlay's title. Example: "Rome" and
     * "Day 1" give "Rome-Day 1"; with no overlay it is "Rome-".
     */
    private fun sendEmailTo(email: String) {
        val emailIntent = Intent(
            Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null
            )
        )
        val toolbarTitle: CharSequence = binding.content.toolbarLayout.toolbar.title ?: getString(R.string.inspirations)
        val inspirationTitle = StringBuilder(toolbarTitle).append("-").append(overlaysAdapter.getOverlay(overlaysPager.currentItem)?.title.orEmpty()).toString()
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, inspirationTitle)
        startActivity(emailIntent)
    }

    private fun dialNumber(phone: String) {
        val dialIntent = Intent(Intent.ACTION_DIAL).apply {
            // Adds the tel: scheme only when it is missing, so "555" becomes "tel:555" and
            // "tel:555" stays unchanged.
            val prefix = if (phone.startsWith("tel:")) "" else "tel:"
            data = Uri.parse(prefix + phone)
        }
        startActivity(dialIntent)
    }

    /**
     * The Long id is narrowed to Int to compare it with string resource ids.
     */
    private fun onDrawerItemSelected(parent: AdapterView<*>, position: Int, id: Long, context: Context) {
        Logger.debug(InspirationsActivity::class.java, "Drawer item clicked")
        when (id.toInt()) {
            R.string.menu_about_us -> {
                closeDrawer()
                FaqTermsAboutActivity.openAbout(context)
            }

            R.string.menu_faq -> {
                closeDrawer()
                FaqTermsAboutActivity.openFaq(context)
            }

            R.string.menu_privacy_policy -> {
                closeDrawer()
                FaqTermsAboutActivity.openPrivacy(context)
            }

            // Without a network only a toast is shown; otherwise a manual refresh starts and is
            // tracked. The drawer closes in both cases.
            R.string.menu_refresh -> {
                when {
                    !FeatureFlags.isNetworkAvailable() ->
                        context.getString(R.string.error_network).showToast()

                    else -> {
                        inspirationsViewModel.startItineraryService(true)
                        inspirationsViewModel.trackGaEvent(R.string.ga_event_category_refresh, R.string.ga_event_action_refresh_inspiration_manual)
                    }
                }
                closeDrawer()
            }

            // Unlike the other entries, opening settings leaves the drawer open.
            R.string.menu_settings -> {
                SettingsActivity.open(context)
            }

            R.string.menu_terms -> {
                closeDrawer()
                FaqTermsAboutActivity.openTerms(context)
            }

            // A row with a null refCode only closes the drawer. A successful switch comes back
            // through itinerarySwitch.
            R.string.menu_previous_itinerary -> {
                (parent.adapter.getItem(position) as DrawerAdapter.DrawerItemModel).apply {
                    closeDrawer()
                    refCode?.let { tripsViewModel.switchItinerary(it, nestingConfiguration) }
                }
            }

            else ->
                closeDrawer()
        }
    }

    private fun closeDrawer() {
        binding.navDrawer.closeDrawers()
    }

    /**
     * If the theme has no actionBarSize, the height falls back to the logo margin alone.
     */
    private fun computeToolbarHeight() {
        val typedValue = TypedValue()
        var actionBarHeight = 0
        if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        }
        toolbarHeight = actionBarHeight + resources.getDimension(R.dimen.logo_top_margin).toInt()
    }

    /**
     * Shows the receiver string as a short toast in this activity.
     */
    private fun String.showToast() {
        Toast.makeText(this@InspirationsActivity, this, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null TelephonyManager does not count as SIM_STATE_ABSENT, so the device is then treated as
     * having a SIM.
     */
    private fun hasNoSimCard(): Boolean {
        val telephonyManager = ContextCompat.getSystemService(this, TelephonyManager::class.java)
        return telephonyManager?.simState == TelephonyManager.SIM_STATE_ABSENT
    }
}
