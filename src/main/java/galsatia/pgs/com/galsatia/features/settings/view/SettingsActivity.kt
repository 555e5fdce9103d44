/*
 * Shows a settings screen driven by the view model's state: a notifications switch, an editable
 * name card and, for some stay itineraries, two cards that open the login screen in a form mode.
 * onCreate inflates the binding, attaches observers and listeners, and then asks the view model to
 * load settings, and every SettingsData it publishes is rendered by bindUser. User actions go back
 * to the view model: the switch toggles notifications and the name input saves a new name. Errors
 * show a toast and are logged, and analytics events are sent once on first creation and on every
 * resume.
 */
package galsatia.pgs.com.galsatia.features.settings.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import app.booking2.FormSection
import app.db2.DbItinerary
import app.ui.base.NotificationBaseActivity
import app.ui.binding.SettingsBinding
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import com.appex.smoothred.R
import features.settings.SettingsData
import features.settings.SettingsViewModel
import itinerary.ItineraryData
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import app.logging.Logger

class SettingsActivity : NotificationBaseActivity() {
    companion object Launcher {
        fun open(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    private lateinit var binding: SettingsBinding

    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<SettingsViewModel>
    /**
     * Built lazily from this activity's viewModelStore with viewModelInjectionFactory, so the
     * factory must be assigned before onCreate first reads viewModel in observeViewModel.
     */
    private val viewModel: SettingsViewModel by ViewModelLazy(
        SettingsViewModel::class,
        { viewModelStore }
    ) { viewModelInjectionFactory }


    // Manager ---------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // observeViewModel is the first read of viewModel, which creates it, and loadSettings then
        // publishes the state that bindUser renders.
        observeViewModel()
        bindListeners()

        viewModel.loadSettings()

        // Track only on first creation, not when the activity is recreated
        if (savedInstanceState == null) {
            viewModel.trackEvent(
                R.string.ga_event_category_settings,
                R.string.ga_event_action_settings_opened
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The Up button closes the screen; finish() returns Unit, so let turns it into true to
            // mark the item as handled.
            android.R.id.home ->
                finish().let { true }

            else ->
                super.onOptionsItemSelected(item)
        }

    // Lifecycle -------------------------------------------------------------

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including a return from the login form, unlike the opened event
        // that onCreate sends only once.
        viewModel.trackEvent(
            R.string.ga_event_category_screen_view,
            R.string.ga_settings_activity_name
        )
    }

    // Presentation ----------------------------------------------------------

    private fun bindUser(data: SettingsData) {
        binding.notificationCardSwitch.isChecked = data.areNotificationsEnabled

        val itineraryData = data.itineraryData
        // The notification card is hidden only when an itinerary exists and its flag is false;
        // with a null itinerary the card keeps its current visibility.
        hideAddressBanner(itineraryData?.itinerary)

        val type = itineraryData?.itinerary?.type

        bindAddress(data)

        // Edit cards appear only for a STAY itinerary that has a trip search and no nesting
        // configuration, so a STAY with a null tripSearch shows neither card; this method only
        // ever makes the cards visible.
        if (type == DbItinerary.ItineraryType.STAY
            && itineraryData?.tripSearch != null
            && itineraryData.itinerary.hasNestingConfiguration().not()
        )
            showEditSections(itineraryData)
    }

    private fun hideAddressBanner(itinerary: DbItinerary?) {
        if (itinerary?.isOperatorUserFeatureNotifications == false)
            binding.notificationCardView.visibility = View.GONE
    }

    private fun showEditSections(itineraryData: ItineraryData) {
        showEditDetailsSection(itineraryData.itinerary.timeZone)

        // The details card is always shown here, while the dates card also needs both keyword and
        // category on the trip search.
        itineraryData.tripSearch?.let {
            if (it.keyword != null && it.category != null)
                showEditDatesSection(itineraryData.itinerary.timeZone)
        }
    }

    private fun showEditDatesSection(timeZone: String?) {
        binding.hotelCardSecond.root.visibility = View.VISIBLE

        binding.hotelCardSecond.header.text = getString(R.string.settings_edit_dates_header)
        binding.hotelCardSecond.description.text = getString(R.string.settings_edit_dates_description)
        binding.hotelCardSecond.button.text = getString(R.string.settings_edit_dates_button)
        // The time zone is captured when the card is bound and is passed to the login form when
        // the button is tapped.
        binding.hotelCardSecond.button.setOnClickListener { onEditDatesClicked(timeZone, it) }
    }

    private fun showEditDetailsSection(timeZone: String?) {
        binding.hotelCardFirst.root.visibility = View.VISIBLE

        binding.hotelCardFirst.header.text = getString(R.string.settings_edit_details_header)
        binding.hotelCardFirst.description.text = getString(R.string.settings_edit_details_description)
        binding.hotelCardFirst.button.text = getString(R.string.settings_edit_details_button)
        binding.hotelCardFirst.button.setOnClickListener { onEditDetailsClicked(timeZone, it) }
    }

    // Views -----------------------------------------------------------------

    private fun bindListeners() {

        // Asks for focus on the name input at start; bindAddress later makes it non-focusable
        // until it is touched.
        binding.nameCardInput.requestFocus()

        // Each change goes to the view model; because this listener is attached before state
        // arrives, setting isChecked in bindUser to a different value also fires it.
        binding.notificationCardSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.setNotificationsEnabled(checked)
        }
    }

    private fun onEditDatesClicked(timeZone: String?, button: View) {
        // Opens the login screen in DATES form mode and leaves this screen on the back stack.
        LoginActivity.startLoginWithFormMode(this, FormSection.DATES, timeZone)
    }

    private fun onEditDetailsClicked(timeZone: String?, button: View) {
        LoginActivity.startLoginWithFormMode(this, FormSection.DETAILS, timeZone)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindAddress(data: SettingsData) {
        val itinerary = data.itineraryData?.itinerary

        // The name card shows only when the itinerary has a clientName; a client whose fullName
        // matches supplies a friendlyName, otherwise clientName itself is shown, e.g. clientName
        // "Lee" with no matching client shows "Lee".
        itinerary?.clientName?.let { lastName ->
            val itineraryClient = data.itineraryData?.clients?.find { it.fullName == lastName }

            binding.nameCardView.visibility = View.VISIBLE
            binding.nameCardInput.setText(itineraryClient?.friendlyName ?: lastName)
            // Keeps the keyboard from opening when the screen loads.
            binding.nameCardInput.isFocusable = false
            // The input becomes editable only after the first touch
            binding.nameCardInput.setOnTouchListener { view, _ ->
                view.isFocusable = true
                view.isFocusableInTouchMode = true
                // Returning false lets the EditText handle the touch itself, so the same tap that
                // enables focus also focuses it.
                false
            }
            binding.nameCardInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    // Saves the name on search, done or a pressed enter key
                    when {
                        // On search, done or enter key-down the current text is saved and false is
                        // returned so the default editor action still runs; any other action
                        // returns true and is consumed.
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.action == KeyEvent.ACTION_DOWN &&
                        event.keyCode == KeyEvent.KEYCODE_ENTER -> {
                            viewModel.updateInspirationName(binding.nameCardInput.text.toString())

                            return false
                        }
                        else -> {
                            return true
                        }
                    }
                }
            })
        } ?: run {
            // Without a client name there is nothing to edit, so the card is hidden.
            binding.nameCardView.visibility = View.GONE
        }
    }

    // Bindings --------------------------------------------------------------

    private fun observeViewModel() {
        viewModel.settingsState.observe(this, Observer {
            // Each new settings state rebinds the whole screen.
            bindUser(it)
        })

        viewModel.errorEvents.observe(this, EventObserver { error ->
            Toast.makeText(this, getString(error.first), Toast.LENGTH_SHORT).show()
            // Each error is a pair: first is a string resource shown in the toast and second is an
            // optional throwable; when it is null, an Exception built from the same message is
            // logged.
            Logger.logException(error.second ?: Exception(getString(error.first)))
        })
    }
}
