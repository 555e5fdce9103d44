/*
 * Runs the login and booking-form screens from one navigation graph inside a drawer layout.
 * onCreate reads the intent. With a FORM_MODE extra, it loads the view model's form for the chosen
 * FormSection and starts the graph at a form fragment with the drawer locked closed. Without it,
 * it restores operator and passcode state and picks a login start destination. After that, the
 * ReservationViewModel's LiveData streams drive navigation, the progress and error dialogs and the
 * background image, while destination listeners restyle the toolbar and status bar. The companion
 * object builds the launch intents and reads back the result extras.
 */
package galsatia.pgs.com.galsatia.features.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.base.NotificationBaseActivity
import com.appex.smoothred.R
import com.bumptech.glide.Glide
import app.ui.binding.ActivityLoginBinding
import dev.chrisbanes.insetter.applyInsetter
import drawer.DrawerAdapter
import config.FeatureFlags
import app.logging.Logger
import app.booking2.FlowEvent.ErrorEvent
import app.booking2.FlowEvent.NavigationEvent
import app.booking2.FormSection
import app.booking2.PathState
import app.booking2.ProgressState
import app.booking2.ReservationViewModel
import app.progress.ProgressDialog
import app.ui2.ToolbarStyler
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import galsatia.pgs.com.galsatia.components.network.retrofit.GalsatiaApiException
import galsatia.pgs.com.galsatia.features.faq.FaqTermsAboutActivity
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity
import java.net.SocketTimeoutException

class LoginActivity : NotificationBaseActivity() {

    /**
     * Error dialog from showError, kept so dismissDialogs can close it on destroy or before a
     * loading dialog appears.
     */
    private var dialog: AlertDialog? = null
    /**
     * At most one progress dialog is referenced at a time; showLoadingDialog replaces it.
     */
    private var loadingDialog: ProgressDialog? = null
    /**
     * True when launched through startLoginForResult with loginToNext set. It makes login hand the
     * itinerary back as a result instead of opening MainActivity, and makes the toolbar home
     * button act as back.
     */
    private var loginToNextItinerary = false

    lateinit var binding: ActivityLoginBinding
    /**
     * Must be assigned before viewModel is first read, because the lazy delegate's factory lambda
     * returns this field. That first read happens in observeViewModel during onCreate, and reading
     * an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<ReservationViewModel>

    /**
     * Scoped to this activity's ViewModelStore, so the same ReservationViewModel outlives
     * configuration changes; it is created on first access.
     */
    private val viewModelDelegate: Lazy<ReservationViewModel> =
        (ViewModelLazy<ReservationViewModel>(ReservationViewModel::class, ViewModelStoreProvider(this)) { viewModelInjectionFactory })
    private val viewModel: ReservationViewModel get() = viewModelDelegate.value

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)

        // Draws edge to edge. The insetter configurators applied in setUpLayout then add the
        // system bar insets back as padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Observers are registered before the binding exists. LiveData delivers values only once
        // the activity is started, which is after setUpLayout has inflated the binding that the
        // background observer reads.
        observeViewModel()

        loginToNextItinerary = intent.getBooleanExtra(EXTRA_LOGIN_TO_NEXT_ITINERARY, false)

        val formMode = if (intent.hasExtra(FORM_MODE)) {
            // A stored id that matches neither DATES nor REQUIRED_PERSONAL_DETAILS falls back to
            // DETAILS, which opens the name form.
            val formMode = intent.getShortExtra(FORM_MODE, FormSection.DETAILS.sectionId).let {
                if (it == FormSection.DATES.sectionId) FormSection.DATES
                else if (it == FormSection.REQUIRED_PERSONAL_DETAILS.sectionId) FormSection.REQUIRED_PERSONAL_DETAILS
                else FormSection.DETAILS
            }
            // Form mode skips operator restoration and only reloads the form, with any saved name
            // and email and the caller's timezone id.
            restoreFormState(inState, formMode, intent.getStringExtra(TIMEZONE_ID))
            formMode
        } else {
            // Login mode: the load_new_skip_user_id resource flag is handed to the view model as
            // its passcode flag.
            restoreLoginState(inState, resources.getBoolean(R.bool.load_new_skip_user_id))
            null
        }

        // formMode is null only in login mode, which makes setUpLayout pick a login start
        // destination.
        setUpLayout(formMode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog still showing so none outlives the activity window.
        dismissDialogs()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button acts as back only when launched for a result; otherwise the base class
        // handles it.
        if (item.itemId == android.R.id.home && loginToNextItinerary) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen-view event each time the activity resumes, including on return from other
        // screens.
        viewModel.trackEvent(R.string.ga_event_category_screen_view, R.string.ga_login_activity_name)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves what restoreLoginState and restoreFormState read back on recreation. Name and
        // email are stored separately, and both must be present for the pair to be restored.
        outState.putParcelable(OPERATOR_DATA_KEY, viewModel.operatorInfo)
        outState.putString(PASSCODE_USED_KEY, viewModel.passcode)
        outState.putBoolean(LOGIN_PROCESS_STARTED_KEY, viewModel.submitted)
        outState.putString(FORM_NAME_KEY, viewModel.nameAndEmail?.first)
        outState.putString(FORM_EMAIL_KEY, viewModel.nameAndEmail?.second)
    }

    /**
     * Either field may be null. Each dialog is dismissed only while showing, and both fields keep
     * their references afterwards.
     */
    private fun dismissDialogs() {
        dialog?.let { dlg ->
            if (dlg.isShowing)
                dlg.dismiss()
        }

        loadingDialog?.let { dlg ->
            if (dlg.isShowing)
                dlg.dismiss()
        }
    }

    private fun restoreLoginState(inState: Bundle?, skipOperatorInfo: Boolean) {
        // Fresh start: there is no saved operator data, so only the passcode flag is passed.
        if (inState == null) {
            viewModel.applyOperatorInfo(needsPasscode = skipOperatorInfo)
        } else {
            // Recreation: operator info, the passcode and whether login was already submitted come
            // back from the bundle written in onSaveInstanceState.
            viewModel.applyOperatorInfo(
                inState.getParcelable(OPERATOR_DATA_KEY),
                inState.getString(PASSCODE_USED_KEY),
                inState.getBoolean(LOGIN_PROCESS_STARTED_KEY),
                skipOperatorInfo
            )
        }
    }

    private fun restoreFormState(inState: Bundle?, formMode: FormSection, timezoneId: String?) {
        // The saved name and email become a pair only when both strings are present. With no
        // bundle, or either value missing (for example a saved name but a null email), null is
        // passed.
        viewModel.loadForm(
            formMode,
            inState?.getString(FORM_NAME_KEY)?.let { name ->
                inState.getString(FORM_EMAIL_KEY)?.let { email ->
                    name to email
                }
            },
            timezoneId
        )
    }

    private fun setUpLayout(formMode: FormSection?) {
        // Inflated only after the view model state is restored, so nothing earlier in onCreate can
        // touch the binding.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the drawer's navigation view and the root layout with the insets chosen in their
        // configurators. Padding is needed because decor fitting was turned off in onCreate.
        binding.includeDrawer.navigationView.applyInsetter(FrameInsetsConfigurator)
        binding.loginRootLayout.applyInsetter(ContentInsetsConfigurator)
        setSupportActionBar(binding.includeToolbar.toolbar)
        // Looking up the controller by view id needs the content view set just above.
        val navHost = findNavController(R.id.loginNavigationHost)
        // The graph's start destination is chosen before the graph is handed to the controller,
        // because assigning the graph navigates to that start.
        val graph = navHost.navInflater.inflate(R.navigation.login_navigation_graph)
        if (formMode != null) {
            setUpFormNavigation(formMode, graph, navHost)
            // The drawer stays locked closed on form screens. setUpViews runs only from
            // setUpStartDestination, so drawer rows and the drawer button are never wired in this
            // branch.
            binding.drawerRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            setStatusBarLight(true)
            setUpStartDestination(graph, navHost)
        }
    }

    private fun setUpViews() {
        // The toolbar's drawer button opens the start-side drawer when it is closed and closes it
        // otherwise.
        binding.includeToolbar.drawerButton.setOnClickListener { view -> toggleNavigationDrawer(view) }
        val adapter = DrawerAdapter(this, true)
        binding.includeDrawer.leftDrawer.adapter = adapter
        binding.includeDrawer.leftDrawer.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            onDrawerItemSelected(adapterView, view, i, l)
        }
    }

    private fun toggleNavigationDrawer(view: View) {
        if (!binding.drawerRoot.isDrawerOpen(GravityCompat.START))
            binding.drawerRoot.openDrawer(GravityCompat.START)
        else
            binding.drawerRoot.closeDrawer(GravityCompat.START)
    }

    // The drawer adapter reports the menu entry's string resource as the item id
    private fun onDrawerItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        // The Long row id is narrowed to Int to match menu string resource ids; any other id is
        // ignored.
        when (l.toInt()) {
            R.string.menu_faq -> {
                // Each entry closes the drawer before opening its page, so the drawer is already
                // shut on return.
                binding.drawerRoot.closeDrawers()
                FaqTermsAboutActivity.openFaq(this)
            }

            R.string.menu_about_us -> {
                binding.drawerRoot.closeDrawers()
                FaqTermsAboutActivity.openAbout(this)
            }

            R.string.menu_terms -> {
                binding.drawerRoot.closeDrawers()
                FaqTermsAboutActivity.openTerms(this)
            }

            R.string.menu_privacy_policy -> {
                binding.drawerRoot.closeDrawers()
                FaqTermsAboutActivity.openPrivacy(this)
            }

            else -> {}
        }
    }

    private fun observeViewModel() {
        // EventObserver hands each event over once. In-graph moves use actions on the login
        // navigation host.
        viewModel.navigationEvent.observe(
            this, EventObserver { event ->
                if (event == NavigationEvent.ShowHelp) {
                    findNavController(R.id.loginNavigationHost).navigate(R.id.navigateToOperatorCode)
                } else if (event == NavigationEvent.ShowDates) {
                    findNavController(R.id.loginNavigationHost).navigate(R.id.navigateToPasscode)
                } else if (event == NavigationEvent.ShowSearch) {
                    findNavController(R.id.loginNavigationHost).navigate(R.id.navigateToFormName)
                } else if (event is NavigationEvent.ShowTerms) {
                    findNavController(R.id.loginNavigationHost).navigate(R.id.navigateToFormDates)
                } else if (event is NavigationEvent.Inspiration) {
                    // Opens the inspirations screen as main; this branch does not finish the
                    // activity.
                    InspirationsActivity.openAsMain(this, event.referenceCode, event.newlyLogged)
                } else if (event is NavigationEvent.Itinerary) {
                    // finishWithResult either returns the itinerary to the caller or opens
                    // MainActivity, then finishes.
                    finishWithResult(event.itineraryId, event.newlyLogged, event.autoOpeningRefCode)
                } else if (event is NavigationEvent.EndSettingsFlow) {
                    MainActivity.open(this, false)
                } else if (event == NavigationEvent.ShowSettings) {
                    // needsLogon holds only when the activity was launched in
                    // REQUIRED_PERSONAL_DETAILS form mode.
                    val needsLogon = intent.hasExtra(FORM_MODE) && intent.getShortExtra(FORM_MODE, -1) == FormSection.REQUIRED_PERSONAL_DETAILS.sectionId
                    if (needsLogon) {
                        // With a stored itinerary and a non-blank hardcoded_user_id the activity
                        // closes; otherwise the user continues to operator code entry.
                        if (itineraryHolder.hasItinerary() && !getString(R.string.hardcoded_user_id).isBlank()) {
                            finish()
                        } else {
                            findNavController(R.id.loginNavigationHost).navigate(R.id.navigateToOperatorCode)
                        }
                    } else if (!findNavController(R.id.loginNavigationHost).navigateUp()) {
                        finish()
                    }
                } else if (event == NavigationEvent.ShowHome) {
                    // With a hotel group config the graph started at hotelGroupFragment, so home
                    // steps back up inside the graph rather than finishing.
                    if (hasHotelGroupConfig()) {
                        findNavController(R.id.loginNavigationHost).navigateUp()
                    } else {
                        finish()
                    }
                }
            })

        // ShowProgress opens a blocking progress dialog; any other state dismisses both dialogs.
        viewModel.loadingState.observe(this) { state -> showProgressMessage(state) }

        viewModel.errorEvent.observe(this, EventObserver { event -> showError(event) })

        // A null path clears the image and the gradient. NoPath loads the bundled hotel_background
        // drawable, and Path loads the given path through Glide.
        viewModel.backgroundPath.observe(this) { path ->
            val loginBackground = binding.loginBackground
            val glide = Glide.with(this)
            // requestBuilder is null only for a null path, which triggers the clear below.
            val requestBuilder = glide.let {
                if (path == null)
                    null
                else {
                    it.load(
                        when (path) {
                            is PathState.Path -> path.path
                            PathState.NoPath -> ContextCompat.getDrawable(loginBackground.context, R.drawable.hotel_background)
                        }
                    ).into(loginBackground)
                }
            }
            if (requestBuilder == null)
                glide.clear(loginBackground)
            // The full-screen gradient overlays any image, default or loaded, and is removed
            // together with it.
            loginBackground.foreground = path?.let { ContextCompat.getDrawable(this, R.drawable.gradient_full_screen) }
        }
    }

    private fun showProgressMessage(state: ProgressState) {
        // Any other state also dismisses an error dialog that is still open.
        if (state is ProgressState.ShowProgress) {
            showLoadingDialog(getString(state.text))
        } else {
            dismissDialogs()
        }
    }

    private fun setStatusBarLight(colored: Boolean) {
        // The status bar appearance changes only when the login_light_status_bar flag is set;
        // otherwise the call does nothing.
        if (resources.getBoolean(R.bool.login_light_status_bar)) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = colored
        }
    }

    private fun setUpStartDestination(graph: NavGraph, navController: NavController) {
        // Drawer rows and the drawer button are wired only in login mode.
        setUpViews()

        // Start destination precedence: a hotel group config asset wins, then a single itinerary
        // or load_new_skip_user_id leads to the loader, and otherwise operator code entry. For
        // example, no config asset, no stored itinerary and the flag false gives
        // operatorCodeFragment.
        val singleItinerary = itineraryHolder.hasItinerary() && !getString(R.string.hardcoded_user_id).isBlank()
        val startDestination = if (hasHotelGroupConfig()) {
            R.id.hotelGroupFragment
        } else if (singleItinerary || resources.getBoolean(R.bool.load_new_skip_user_id)) {
            R.id.loaderFragment
        } else {
            R.id.operatorCodeFragment
        }
        graph.setStartDestination(startDestination)

        // The listener is added before the graph is assigned, so the first destination it
        // navigates to is styled as well.
        configureToolbarForDestinations(singleItinerary)

        // Assigning the graph navigates to the chosen start destination.
        navController.graph = graph
    }

    private fun setUpFormNavigation(formMode: FormSection, graph: NavGraph, navController: NavController) {
        supportActionBar?.let { actionBar ->
            ToolbarStyler.setBackNavigation(actionBar, binding.includeToolbar.toolbar, true)
        }
        // DETAILS and REQUIRED_PERSONAL_DETAILS share the name form; DATES opens the dates form.
        val startDestination = when (formMode) {
            FormSection.DETAILS, FormSection.REQUIRED_PERSONAL_DETAILS -> R.id.formNameFragment
            FormSection.DATES -> R.id.formDatesFragment
        }
        graph.setStartDestination(startDestination)

        (supportFragmentManager.findFragmentById(R.id.loginNavigationHost) as NavHostFragment).navController
            .addOnDestinationChangedListener(
                NavController.OnDestinationChangedListener { _, destination, _ ->
                    if (destination.id == R.id.operatorCodeFragment) {
                        updateToolbarAction()
                    } else {
                        supportActionBar?.let { actionBar ->
                            ToolbarStyler.setBackNavigation(actionBar, binding.includeToolbar.toolbar, true)
                        }
                    }
                })

        navController.graph = graph
    }

    private fun updateToolbarAction() {
        val actionBar = supportActionBar ?: return
        val toolbar = binding.includeToolbar.toolbar
        // Back navigation when launched for a result, the login toolbar otherwise; with no action
        // bar nothing changes.
        if (loginToNextItinerary) {
            ToolbarStyler.setBackNavigation(actionBar, toolbar)
        } else {
            ToolbarStyler.setLoginToolbar(actionBar, toolbar)
        }
    }

    private fun showError(errorEvent: ErrorEvent) {
        val error = errorEvent.exception
        Logger.logError(error)

        // Maps the failure to a message; the title half of every pair is null, so the dialog has
        // no title. API codes: 404 or 410 give not recognised, 406 gives not ready, any other code
        // in 300–599 gives a connection error, and anything else gives unknown. For example, 503
        // gives the connection message and 200 the unknown one.
        val errorMessages = if (error is GalsatiaApiException) {
            val code = error.getStatusCode()
            if (code == 404 || code == 410) {
                null to resources.getString(R.string.error_itinerary_not_recognised)
            } else if (code == 406) {
                null to resources.getString(R.string.error_itinerary_not_ready)
            } else if (code in 300..599) {
                null to resources.getString(R.string.error_backend_connection)
            } else {
                null to resources.getString(R.string.error_api_unknown)
            }
        } else if (error is SocketTimeoutException || FeatureFlags.isConnectionError(error)) {
            null to resources.getString(R.string.error_backend_connection)
        } else {
            null to resources.getString(R.string.error_general_loading)
        }

        // Evaluated again when each error is shown, so it reflects the current itinerary state.
        val singleItinerary = itineraryHolder.hasItinerary() && !getString(R.string.hardcoded_user_id).isBlank()

        // Kept in dialog so dismissDialogs can close it.
        dialog = AlertDialog.Builder(this)
            .setTitle(errorMessages.first)
            .setMessage(errorMessages.second)
            .setPositiveButton(if (singleItinerary) R.string.try_again else R.string.ok) { _, _ ->
                if (singleItinerary) {
                    if (errorEvent is ErrorEvent.UnsuccessfulLogin) {
                        viewModel.submitReference(errorEvent.referenceCode)
                    }
                }
            }
            .show()
    }

    private fun showLoadingDialog(message: String?) {
        // A dialog still showing, a loading one among them, is dismissed before the new one
        // takes its place.
        dismissDialogs()
        // Cannot be cancelled by back or an outside touch; it goes away only when the loading
        // state changes or the activity is destroyed.
        loadingDialog = ProgressDialog(this, R.style.AppAlertDialogStyle).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setMessage(message)
        }
        loadingDialog!!.show()
    }

    private fun finishWithResult(itineraryId: Long, authorized: Boolean, autoopen: String?) {
        // Launched for a result: the caller gets RESULT_OK with the itinerary extras, and
        // authorized is stored as the first-load flag that isFirstLoad reads. Otherwise
        // MainActivity opens after login. Both paths finish this activity.
        if (loginToNextItinerary) {
            setResult(Activity.RESULT_OK, createItineraryIntent(itineraryId, authorized, autoopen))
        } else {
            MainActivity.openAfterLogin(this, authorized, false, autoopen)
        }
        finish()
    }

    private fun configureToolbarForDestinations(singleItinerary: Boolean) {
        (supportFragmentManager.findFragmentById(R.id.loginNavigationHost) as NavHostFragment).navController
            .addOnDestinationChangedListener(
                NavController.OnDestinationChangedListener { _, destination, _ ->
                    when (destination.id) {
                        // Each login destination sets the status bar appearance and restyles the
                        // toolbar. A missing action bar skips only the toolbar part. On operator
                        // code entry, back navigation appears when launched for a result or when a
                        // hotel group config exists.
                        R.id.operatorCodeFragment -> {
                            setStatusBarLight(true)
                            val actionBar = supportActionBar ?: return@OnDestinationChangedListener
                            val toolbar = binding.includeToolbar.toolbar
                            if (loginToNextItinerary || hasHotelGroupConfig()) {
                                ToolbarStyler.setBackNavigation(actionBar, toolbar)
                            } else {
                                ToolbarStyler.setLoginToolbar(actionBar, toolbar)
                            }
                        }

                        R.id.hotelGroupFragment -> {
                            updateToolbarAction()
                        }

                        // Passcode entry shows the login toolbar for a single itinerary and back
                        // navigation otherwise.
                        R.id.passcodeFragment -> {
                            setStatusBarLight(true)
                            val actionBar = supportActionBar ?: return@OnDestinationChangedListener
                            val toolbar = binding.includeToolbar.toolbar
                            if (singleItinerary) {
                                ToolbarStyler.setLoginToolbar(actionBar, toolbar)
                            } else {
                                ToolbarStyler.setBackNavigation(actionBar, toolbar)
                            }
                        }

                        // The dates form only changes the toolbar for a single itinerary;
                        // otherwise it keeps its previous style.
                        R.id.formDatesFragment -> {
                            setStatusBarLight(false)
                            val actionBar = supportActionBar ?: return@OnDestinationChangedListener
                            if (singleItinerary) {
                                ToolbarStyler.setBackNavigation(actionBar, binding.includeToolbar.toolbar, true)
                            }
                        }

                        R.id.formNameFragment -> {
                            setStatusBarLight(false)
                            val actionBar = supportActionBar ?: return@OnDestinationChangedListener
                            // The login toolbar replaces the back arrow only for a single
                            // itinerary whose operator info has autoLogin set; null operator info
                            // counts as false.
                            if (singleItinerary && viewModel.operatorInfo?.autoLogin == true) {
                                ToolbarStyler.setLoginToolbar(actionBar, binding.includeToolbar.toolbar)
                            } else {
                                ToolbarStyler.setBackNavigation(actionBar, binding.includeToolbar.toolbar, true)
                            }
                        }

                        else -> {}
                    }
                })
    }

    private fun hasHotelGroupConfig(): Boolean {
        // Lists the hotelgroup asset folder on every call and looks for hotel_group_config.json; a
        // null listing counts as empty.
        val list = resources.assets.list("hotelgroup")?.toList() ?: listOf()
        return list.contains("hotel_group_config.json")
    }

    /**
     * The extra keys are private, so callers build and read these intents only through the
     * functions below.
     */
    companion object LoginIntentFactory {
        private const val INSP_REF_CODE = "INSP_REF_CODE"
        private const val IS_INSPIRATION = "IS_INSPIRATION"
        private const val EXTRA_LOGIN_TO_NEXT_ITINERARY = "EXTRA_LOGIN_TO_NEXT_ITINERARY"
        private const val EXTRA_FIRST_LOAD = "EXTRA_FIRST_LOAD"
        private const val EXTRA_ITINERARY_ID = "EXTRA_ITINERARY_ID"
        private const val FORM_MODE = "FORM_MODE"

        private const val OPERATOR_DATA_KEY = "OPERATOR_DATA_KEY"
        private const val PASSCODE_USED_KEY = "PASSCODE_USED_KEY"
        private const val LOGIN_PROCESS_STARTED_KEY = "LOGIN_PROCESS_STARTED_KEY"
        private const val FORM_NAME_KEY = "FORM_NAME_KEY"
        private const val FORM_EMAIL_KEY = "FORM_EMAIL_KEY"

        private const val TIMEZONE_ID = "TIMEZONE_ID"

        /**
         * Returns -1 when the extra is absent.
         */
        fun getItineraryId(intent: Intent): Long = intent.getLongExtra(EXTRA_ITINERARY_ID, -1)

        fun getInspirationRefCode(intent: Intent): String? = intent.getStringExtra(INSP_REF_CODE)

        fun isInspiration(intent: Intent): Boolean = intent.getBooleanExtra(IS_INSPIRATION, false)

        /**
         * Result intent for a logged-in itinerary. Setting IS_INSPIRATION to false tells it apart
         * from createInspirationIntent's result.
         */
        fun createItineraryIntent(itineraryId: Long, firstLoad: Boolean, autoopen: String?): Intent = Intent().apply {
            putExtra(EXTRA_ITINERARY_ID, itineraryId)
            putExtra(EXTRA_FIRST_LOAD, firstLoad)
            putExtra(IS_INSPIRATION, false)
            putExtra("AUTOOPENING_REF_CODE", autoopen)
        }

        fun createInspirationIntent(inspirationRefCode: String): Intent = Intent().apply {
            putExtra(INSP_REF_CODE, inspirationRefCode)
            putExtra(IS_INSPIRATION, true)
        }

        fun isFirstLoad(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_FIRST_LOAD, false)

        fun startLogin(activity: Activity) {
            Intent(activity, LoginActivity::class.java).apply {
                // Starts login as the only activity of a new task, clearing the existing back
                // stack.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }.also { intent ->
                activity.startActivity(intent)
            }
        }

        /**
         * The result returns through the launcher; loginToNext becomes loginToNextItinerary in
         * onCreate.
         */
        fun startLoginForResult(activity: Activity, loginToNext: Boolean, loginResultLauncher: ActivityResultLauncher<Intent>) {
            Intent(activity, LoginActivity::class.java).also { intent ->
                intent.putExtra(EXTRA_LOGIN_TO_NEXT_ITINERARY, loginToNext)
                loginResultLauncher.launch(intent)
            }
        }

        /**
         * Opens form mode. sectionId is stored as a Short, matching the getShortExtra reads in
         * onCreate and the ShowSettings check.
         */
        fun startLoginWithFormMode(activity: Activity, formMode: FormSection, timezoneId: String?) {
            Intent(activity, LoginActivity::class.java).also { intent ->
                intent.putExtra(FORM_MODE, formMode.sectionId)
                intent.putExtra(TIMEZONE_ID, timezoneId)
                activity.startActivity(intent)
            }
        }
    }

}
