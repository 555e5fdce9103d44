/*
 * Lists the user's itineraries as message threads and sends a chosen one to MessagesActivity.
 * onCreate inflates the layout, subscribes to the view model's LiveData, attaches a ThreadAdapter
 * built on the same view model, and then asks the view model to load the itinerary list, which
 * feeds the adapter. The view model answers selections through one-shot events. Another itinerary
 * opens a confirmation dialog whose OK calls loadItineraryId. The current itinerary either reopens
 * MessagesActivity or goes back, depending on the launch extra, and an itinerary id opens
 * MessagesActivity. Every notification callback from the base class is overridden to do nothing.
 */
package galsatia.pgs.com.galsatia.features.messages.threads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.ui.base.NotificationBaseActivity
import app.ui.binding.MessageThreadsBinding
import com.appex.smoothred.R
import app.events.notification.FlightReminderEvent as FlightReminderReceived
import app.events.notification.FlightUpdateEvent as FlightUpdateNotificationReceived
import app.events.notification.MessagingEvent as MessagingNotificationReceived
import app.events.notification.NotificationEvent as NotificationReceived
import app.events.notification.OverlayEvent as OverlayNotificationReceived
import app.events.notification.SingleNotificationEvent as SingleNotificationReceived
import app.itinerary6.ItineraryViewModel
import messaging.ThreadAdapter
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import galsatia.pgs.com.galsatia.features.messages.MessagesActivity
import javax.inject.Inject

class MessagingThreadsActivity : NotificationBaseActivity() {

    companion object {

        /**
         * When rebuildStackOnSwitchToCurrent is true, picking the current itinerary starts
         * MessagesActivity again instead of going back. The default false keeps the back
         * behaviour.
         */
        fun start(context: Context, rebuildStackOnSwitchToCurrent: Boolean = false) {
            val intent = Intent(context, MessagingThreadsActivity::class.java).apply {
                putExtra("REBUILD_STACK_ON_SWITCH_TO_CURRENT", rebuildStackOnSwitchToCurrent)
            }
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<ItineraryViewModel>
    private val viewModel: ItineraryViewModel by viewModels { viewModelInjectionFactory }
    private lateinit var binding: MessageThreadsBinding
    private lateinit var adapter: ThreadAdapter

    /**
     * The observers are registered before the adapter is assigned. LiveData delivers values only
     * once the activity is started, so the adapter is set by the time the itineraries observer
     * runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageThreadsBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        observeViewModel()
        adapter = ThreadAdapter(viewModel)
        binding.messageThreadsRecycler.adapter = adapter
        viewModel.loadItineraryList()
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackEvent(R.string.ga_event_category_screen_view, R.string.ga_messaging_threads_activity_name)
    }

    private fun observeViewModel() {
        viewModel.titleLive.observe(this, ::setTitle)
        viewModel.itinerariesLive.observe(this) { adapter.setThreads(it) }
        // The event value is destructured into the id and name that the confirmation dialog needs.
        viewModel.otherItineraryLive.observe(this, EventObserver { (id, name) ->
            openSwitchDialog(id, name)
        })
        viewModel.currentItineraryLive.observe(this, EventObserver {
            // Reads the flag that start put in the launching intent; if it is absent, the default
            // false applies.
            if (intent.getBooleanExtra("REBUILD_STACK_ON_SWITCH_TO_CURRENT", false)) {
                MessagesActivity.start(this, it)
            } else {
                onBackPressed()
            }
        })
        viewModel.itineraryIdLive.observe(this, EventObserver {
            MessagesActivity.start(this, it)
        })
    }

    /**
     * The name is formatted into the switching_message text. Only OK passes the id to
     * loadItineraryId, and Cancel just dismisses. The dialog is shown before the builder is
     * returned.
     */
    private fun openSwitchDialog(id: Long, name: String): AlertDialog.Builder {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val message = String.format(this.getString(R.string.switching_message), name)
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setPositiveButton(getString(R.string.ok)) { _, _ -> viewModel.loadItineraryId(id) }
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        alertDialogBuilder.create().show()
        return alertDialogBuilder
    }

    override fun onMessagingNotificationReceived(event: MessagingNotificationReceived) {
        /* no-op*/
    }

    override fun onFlightUpdateNotificationReceived(event: FlightUpdateNotificationReceived) {
        /* no-op*/
    }

    override fun onFlightReminderReceived(event: FlightReminderReceived) {
        /* no-op*/
    }

    override fun onSingleNotificationReceived(event: SingleNotificationReceived) {
        /* no-op*/
    }

    override fun onNotificationReceived(event: NotificationReceived) {
        /* no-op*/
    }

    override fun onOverlayNotificationReceived(event: OverlayNotificationReceived) {
        /* no-op*/
    }
}
