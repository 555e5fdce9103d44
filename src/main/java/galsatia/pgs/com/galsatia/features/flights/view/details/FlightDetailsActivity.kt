/*
 * Shows the details of one flight on a pull-to-refresh screen, opened either with a flight object,
 * with a flight id, or from a notification. On create, a notification launch that carries a
 * positive itinerary id first switches the current itinerary through the repository and only then
 * loads the flight; every other launch loads at once. Loading takes the parceled flight if
 * present, else queries the flight DAO by id, and then sets the title, adds the details fragment
 * and, given notification text, shows a dialog whose button deletes the pending notification. A
 * manual refresh starts a background flights refresh, and the matching completion event stops the
 * spinner and reloads the fragment. All Rx subscriptions share one CompositeDisposable that is
 * disposed in onDestroy.
 */
package galsatia.pgs.com.galsatia.features.flights.view.details

import android.app.AlertDialog
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.NotificationBaseActivity
import com.appex.smoothred.R
import app.entity.DbFlight
import app.events.flights.FlightsRefreshCompleteEvent
import app.flights.details.FlightDetailsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.logging.Logger
import app.notification.FlightNotificationData as FlightReminder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.content.sync.ItineraryRepository
import observers.BaseSingleObserver
import services.ServiceStarter
import config.FeatureFlags
import galsatia.pgs.com.galsatia.features.home.view.MainActivity

class FlightDetailsActivity : NotificationBaseActivity() {

    @Inject
    lateinit var galsatiaRepository: ItineraryRepository

    @Inject
    lateinit var serviceStarter: ServiceStarter

    /**
     * Assigned only once a flight is loaded, before showFlight reads it for the title and
     * fragment.
     */
    private lateinit var dbFlight: DbFlight
    private lateinit var swipeRefreshView: SwipeRefreshLayout
    /**
     * Null until showFlight adds a fragment; it stays null after recreation from saved state,
     * because showFlight builds a fragment only when savedInstanceState is null.
     */
    private var detailsFragment: FlightDetailsFragment? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_details)

        if (resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }

        swipeRefreshView = findViewById(R.id.flight_details_swipe_refresh)
        swipeRefreshView.setColorSchemeResources(R.color.accent_color)
        swipeRefreshView.setOnRefreshListener {
            manualRefresh()
        }

        // Written under this raw key by createNotificationIntent; -1 marks a missing id. Both
        // checks must pass: id 7 with the switch flag switches first, while id 7 without the flag
        // loads straight away.
        val intentItineraryId = intent.getLongExtra("EXTRA_INTENT_ID", -1)

        if (intentItineraryId > 0 && intent.getBooleanExtra(SHOULD_SWITCH_ITINERARY_EXTRA_KEY, false)) {
            switchItinerary(intentItineraryId, savedInstanceState)
        } else {
            loadFlight(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending DAO query or itinerary switch, so their callbacks never reach a
        // destroyed activity.
        disposables.dispose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlightsRefreshComplete(event: FlightsRefreshCompleteEvent) {
        // Compares against the same current itinerary id that refreshFlightData passed to
        // startFlightsRefresh, so refreshes for other itineraries are ignored.
        if (event.itineraryId != itineraryHolder.currentItineraryId()) return
        // The spinner stops on failure too; only a successful refresh reloads the fragment.
        swipeRefreshView.isRefreshing = false

        if (event.isSuccessful) {
            detailsFragment?.loadFlight()
        }
    }

    private fun manualRefresh() {
        refreshFlightData()
        // The label joins the itinerary's prefix and the flight number; a null itinerary gives
        // "null, " followed by the number, by string-template rules.
        firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_refresh, R.string.ga_event_action_refresh_flight_manual, {
            "${it?.refNumberPrefix}, ${dbFlight.flightNumber}"
        })
    }

    /**
     * Has the DialogInterface.OnClickListener shape so it can be passed as a method reference;
     * both parameters go unused. Only a positive notification id is deleted.
     */
    private fun cancelNotification(dialogInterface: DialogInterface, which: Int) {
        val notificationId = intent.getLongExtra(FLIGHT_NOTIFICATION_ID_EXTRA_KEY, -1L)
        if (notificationId > 0) {
            deletePendingNotification(notificationId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on first creation.
        firebaseManager.trackItineraryEvent(R.string.ga_event_category_screen_view, R.string.ga_flight_details_activity_name, null)
    }

    /**
     * A parceled flight takes priority over an id; with neither, only an error is logged and the
     * screen keeps no title or fragment.
     */
    private fun loadFlight(savedInstanceState: Bundle?) {
        val flight = intent.getParcelableExtra<DbFlight?>(FLIGHT_EXTRA_KEY)
        if (flight == null) {
            val flightId = intent.getLongExtra(FLIGHT_ID_EXTRA_KEY, -1)
            if (flightId == -1L) {
                Logger.logError(Exception("No flight passed to activity"))
            } else {
                fetchFlight(flightId, savedInstanceState)
            }
        } else {
            dbFlight = flight
            showFlight(savedInstanceState)
        }
    }

    private fun fetchFlight(flightId: Long, savedInstanceState: Bundle?) {
        // The query runs on the io scheduler and delivers on the main thread, since showFlight
        // touches views.
        galsatiaDatabase.flightDao()
                .observeFlightById(flightId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSingleObserver<DbFlight>() {
                    override fun onSuccess(flight: DbFlight) {
                        dbFlight = flight
                        showFlight(savedInstanceState)
                    }

                    override fun onError(throwable: Throwable) {
                        Logger.logError(Exception("Couldn't get flight for flight details"))
                        super.onError(throwable)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Registered so that onDestroy can cancel the query.
                        disposables.add(d)
                    }
                })
    }

    private fun showFlight(savedInstanceState: Bundle?) {
        setTitle("${dbFlight.getRoute()} - ${dbFlight.flightNumber}")

        // With saved state the fragment manager restores the earlier fragment itself, so adding
        // one would duplicate it, and the dialog is not shown again; isFinishing stops a late
        // async result from committing into a closing activity.
        if (savedInstanceState == null && !isFinishing) {
            // After a notification launch this is already the switched itinerary, since loadFlight
            // runs only from onSwitchSuccess.
            val itineraryId = itineraryHolder.currentItineraryId()
            detailsFragment = FlightDetailsFragment.newInstance(itineraryId, dbFlight)

            detailsFragment?.let {
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.flight_details_fragment_container, it)
                        .commit()
            }

            val notificationText = intent.getStringExtra(FLIGHT_NOTIFICATION_TEXT_EXTRA_KEY)
            if (!notificationText.isNullOrEmpty()) {
                AlertDialog.Builder(this)
                        .setTitle(getString(R.string.notification_dialog_title))
                        .setMessage(notificationText)
                        .setNeutralButton(R.string.dismiss, this::cancelNotification)
                        .show()
            }
        }
    }

    private fun switchItinerary(itineraryId: Long, savedInstanceState: Bundle?): Boolean {
        // Returns the result of CompositeDisposable.add, which no caller reads.
        return disposables.add(galsatiaRepository.setCurrentItinerary(itineraryId, null, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onSwitchSuccess(savedInstanceState, it) },
                        { onSwitchError(it) }
                ))
    }

    private fun onSwitchSuccess(savedInstanceState: Bundle?, userId: Long?) {
        // The id emitted by the switch is not used; the flight loads under the itinerary now
        // current.
        loadFlight(savedInstanceState)
    }

    private fun onSwitchError(error: Throwable) {
        // On failure the flight is never loaded, so the screen stays without a title or fragment.
        Toast.makeText(this@FlightDetailsActivity, R.string.error_itinerary_switch, Toast.LENGTH_SHORT).show()
    }

    private fun refreshFlightData() {
        if (!FeatureFlags.isNetworkAvailable()) {
            // No completion event will arrive on this path, so the spinner is reset here;
            // otherwise it keeps spinning until onFlightsRefreshComplete.
            swipeRefreshView.isRefreshing = false
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show()
            return
        }

        serviceStarter.startFlightsRefresh(itineraryHolder.currentItineraryId(), false)
    }

    companion object {
        private const val FLIGHT_EXTRA_KEY = "FLIGHT_EXTRA_KEY"
        private const val FLIGHT_ID_EXTRA_KEY = "FLIGHT_ID_EXTRA_KEY"
        private const val FLIGHT_NOTIFICATION_ID_EXTRA_KEY = "FLIGHT_NOTIFICATION_ID_EXTRA_KEY"
        private const val SHOULD_SWITCH_ITINERARY_EXTRA_KEY = "SHOULD_SWITCH_ITINERARY_EXTRA_KEY"
        private const val FLIGHT_NOTIFICATION_TEXT_EXTRA_KEY = "FLIGHT_NOTIFICATION_TEXT_EXTRA_KEY"

        /**
         * Builds a back stack of MainActivity then this screen, so Back from the details lands on
         * the main screen for the same itinerary. The notification id, converted to Int, is the
         * request code, giving each notification its own PendingIntent; FLAG_UPDATE_CURRENT
         * replaces the extras of an existing one with the same code.
         */
        fun createNotificationIntent(context: Context, data: FlightReminder): PendingIntent {
            val intent = Intent(context, FlightDetailsActivity::class.java)
            intent.putExtra(FLIGHT_ID_EXTRA_KEY, data.flightId)
            intent.putExtra(FLIGHT_NOTIFICATION_TEXT_EXTRA_KEY, data.notificationText)
            intent.putExtra(FLIGHT_NOTIFICATION_ID_EXTRA_KEY, data.notificationId)
            intent.putExtra(SHOULD_SWITCH_ITINERARY_EXTRA_KEY, true)
            intent.putExtra("EXTRA_INTENT_ID", data.itineraryId)
            val taskStackBuilder = TaskStackBuilder.create(context)
            val mainActivityIntent = Intent(context, MainActivity::class.java)
            mainActivityIntent.putExtra("EXTRA_INTENT_ID", data.itineraryId)
            taskStackBuilder.addNextIntent(mainActivityIntent)
            taskStackBuilder.addNextIntent(intent)

            return taskStackBuilder.getPendingIntent(data.notificationId.toInt(), PendingIntent.FLAG_UPDATE_CURRENT)
        }

        /**
         * Sends the whole flight, with no switch flag or notification extras, so no DAO query,
         * switch or dialog follows.
         */
        fun startWithFlight(context: Context, dbFlight: DbFlight) {
            val intent = Intent(context, FlightDetailsActivity::class.java)
            intent.putExtra(FLIGHT_EXTRA_KEY, dbFlight)
            context.startActivity(intent)
        }

        /**
         * Without the switch flag the flight is loaded by id under the current itinerary; a
         * non-empty notification text still brings up the dialog.
         */
        fun start(context: Context, flightId: Long, notificationText: String? = null, notificationId: Int? = null) {
            val intent = Intent(context, FlightDetailsActivity::class.java)
            notificationText?.let { text ->
                intent.putExtra(FLIGHT_NOTIFICATION_TEXT_EXTRA_KEY, text)
            }
            notificationId?.let { id ->
                // Read back with getLongExtra, so it is stored as a Long
                intent.putExtra(FLIGHT_NOTIFICATION_ID_EXTRA_KEY, id.toLong())
            }
            intent.putExtra(FLIGHT_ID_EXTRA_KEY, flightId)
            context.startActivity(intent)
        }
    }
}
