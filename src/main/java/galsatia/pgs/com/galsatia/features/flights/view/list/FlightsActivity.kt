/*
 * Shows the flights of one itinerary in a list fragment and, when the layout has a details
 * container, a side-by-side details fragment; without that container, choosing a flight opens a
 * separate details activity. onCreate installs the list fragment and starts a background refresh
 * through the service starter. A FlightsRefreshCompleteEvent handled on the main thread stops the
 * swipe spinner and tells the fragments to reload. When the list fragment reports its flights, the
 * activity picks the flight to show, honours a flight ID passed in from a notification and shows
 * the notification text in a dialog. RxJava subscriptions go into one composite that onDestroy
 * disposes.
 */
package galsatia.pgs.com.galsatia.features.flights.view.list

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.NotificationBaseActivity
import com.appex.smoothred.R
import config.FeatureFlags
import app.entity.DbFlight
import app.events.flights.FlightsRefreshCompleteEvent
import app.flights.details.FlightDetailsFragment
import app.flights.list.FlightsFragment
import flights.FlightTimingsViewModel
import flights.toFlightTimings
import app.util.ViewModelInjectionFactory
import javax.inject.Inject
import observers.SimpleSingleObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import services.ServiceStarter
import app.ui.ext.bindItineraryTitle
import app.screens.Screen
import galsatia.pgs.com.galsatia.features.flights.view.details.FlightDetailsActivity

/**
 * Activity that presents a list of flights contained in an itinerary (trip)
 */
class FlightsActivity : NotificationBaseActivity(), FlightsFragment.FlightsFragmentListener {
    @Inject
    lateinit var serviceStarter: ServiceStarter

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<FlightTimingsViewModel>
    /**
     * The factory is read only on the first access to viewModel, so injection must be complete
     * before onFlightsLoaded first runs.
     */
    private val viewModel : FlightTimingsViewModel by viewModels { viewModelInjectionFactory }

    /**
     * Kept so onFlightsRefreshComplete can ask the list to reload; set once in onCreate.
     */
    private var flightsFragment: FlightsFragment? = null
    /**
     * Replaced each time a different flight is shown; stays null in single-pane layouts, so the
     * refresh handler skips it there.
     */
    private var flightDetailsFragment: FlightDetailsFragment? = null
    private lateinit var swipeRefreshView: SwipeRefreshLayout
    /**
     * Holds the title binding and the notification flight lookup, so onDestroy can cancel both
     * together.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Two-pane mode is detected only by whether the inflated layout contains the details container
     * view.
     */
    override fun onFlightSelected(flight: DbFlight) {
        // If the device is in two-pane mode, just load the flight details
        // fragment. Otherwise use separate FlightDetailsActivity.
        if (findViewById<View>(R.id.flight_details_fragment_container) != null) {
            flightDetailsFragment = FlightDetailsFragment.newInstance(itineraryHolder.itineraryId, flight)
            flightDetailsFragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.flight_details_fragment_container, it)
                    .commit()
            }
        } else {
            FlightDetailsActivity.startWithFlight(this, flight)
        }
    }

    /**
     * Called by the list fragment with its flights; in two-pane mode it picks the default details
     * flight first, then applies any notification extras.
     */
    override fun onFlightsLoaded(flights: List<DbFlight>) {
        var firstFlight: DbFlight? = null
        val hasTwoPaneDetails = findViewById<View>(R.id.flight_details_fragment_container) != null
        if (hasTwoPaneDetails) {
            val currentFlight = viewModel.timings
            // A flight already held by the view model wins. Otherwise the first flight departing
            // within 48 hours is used, or else the first flight in the list. That last fallback
            // needs flights to be non-empty.
            if (currentFlight != null) {
                // Keep the flight already held by the view model
                firstFlight = currentFlight
            } else {
                // Present a flight which is current right now as a default
                // or use first flight if no such flight found
                firstFlight = flights.firstOrNull { it.toFlightTimings().isFlightDepartureInLessThan48h }
                        ?: flights[0]
            }

            // replace discards any details fragment shown earlier, such as one restored after
            // recreation.
            flightDetailsFragment = FlightDetailsFragment.newInstance(itineraryHolder.itineraryId, firstFlight)
            flightDetailsFragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.flight_details_fragment_container, it)
                    .commit()
            }
        }

        // Open the flight passed in the intent, if any
        val openedFlightId = intent.getLongExtra("NOTIFICATION_FLIGHT_ID_EXTRA_KEY", -1L)
        // -1 is the default for an absent extra, so only intents carrying a real flight ID reach
        // this branch.
        if (openedFlightId != -1L) {
            if (!hasTwoPaneDetails) {
                val notificationText = intent.getStringExtra("FLIGHT_NOTIFICATION_TEXT_EXTRA_KEY")
                val notificationId = intent.getIntExtra("FLIGHT_NOTIFICATION_ID_EXTRA_KEY", -1)
                // Returning here skips the dialog below. The notification text and ID are handed
                // to the details activity instead.
                FlightDetailsActivity.start(this, openedFlightId, notificationText, notificationId)
                return
            } else {
                // The flight is loaded off the main thread. When it arrives it replaces the
                // default details fragment chosen above, so the default flight shows briefly
                // first.
                galsatiaDatabase.flightDao().observeFlightById(openedFlightId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(object : SimpleSingleObserver<DbFlight>() {
                        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                            // Registering the subscription lets onDestroy cancel a lookup that has
                            // not finished yet.
                            disposables.add(d)
                        }

                        override fun onSuccess(item: DbFlight) {
                            flightDetailsFragment = FlightDetailsFragment.newInstance(itineraryHolder.itineraryId, item)
                            flightDetailsFragment?.let {
                                supportFragmentManager.beginTransaction()
                                    .replace(R.id.flight_details_fragment_container, it)
                                    .commit()
                            }
                        }
                    })
            }
        }

        // Show a notification dialog if opened from notification
        val notificationText = intent.getStringExtra("FLIGHT_NOTIFICATION_TEXT_EXTRA_KEY")
        // Reached in two-pane mode, and in single-pane mode only when no flight ID was passed.
        if (!notificationText.isNullOrEmpty()) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.notification_dialog_title))
                .setMessage(notificationText)
                .setNeutralButton(R.string.dismiss) { _, _ ->
                    // Delete notification if it was opened
                    val itemId = intent.getLongExtra("FLIGHT_NOTIFICATION_ID_EXTRA_KEY", -1L)
                    // The missing-extra default of -1 fails this check, so nothing is deleted.
                    if (itemId > 0) {
                        deleteNotification(itemId)
                    }
                }
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flights)

        // The title subscription is added to disposables, so it ends with the activity.
        bindItineraryTitle(itineraryHolder, galsatiaDatabase.screenLabelDao(), Screen.FLIGHTS, disposables)

        // Tablets get full sensor rotation. Other devices leave requestedOrientation unchanged
        // here.
        if (resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }

        // Prepare swipe-to-refresh
        swipeRefreshView = findViewById(R.id.flights_swipe_refresh)
        swipeRefreshView.setColorSchemeResources(R.color.accent_color)

        // This must follow the swipeRefreshView assignment, because the offline path in
        // refreshFlights writes to it.
        refreshFlights()

        // Add the flights list fragment
        val dailyId = intent.getLongExtra("DAILY_ID_EXTRA_KEY", -1L)
        // A dailyId of -1 means the extra was absent. start() omits it when no daily is given.
        val fragment = FlightsFragment.newInstance(itineraryHolder.itineraryId, dailyId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.flights_fragment_container, fragment)
            .commit()
        // Kept for the refresh-complete handler, which reloads the list through this reference.
        flightsFragment = fragment

        swipeRefreshView.setOnRefreshListener {
            // Passing true means an offline pull shows a toast as well as stopping the spinner.
            refreshFlights(isUserInitiated = true)
            firebaseManager.trackItineraryEventWithLabel(
                R.string.ga_event_category_refresh,
                R.string.ga_event_action_refresh_flights_manual,
                { it?.getDisplayTitle() })
        }

        // A null bundle means first creation, so the open event is not logged again after a
        // configuration change.
        if (savedInstanceState == null) {
            firebaseManager.trackItineraryEventWithLabel(
                R.string.ga_event_category_flights,
                R.string.ga_event_action_flights_list_opened,
                { it?.getDisplayTitle() })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any subscription still pending, so its callbacks cannot touch the destroyed
        // activity's fragments.
        disposables.dispose()
    }

    /**
     * Called by EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlightsRefreshComplete(event: FlightsRefreshCompleteEvent) {
        // Events from other itineraries are ignored.
        if (event.itineraryId != itineraryHolder.itineraryId) {
            // Disregard events from other itineraries
            return
        }

        // The spinner stops on failure too, but fragments reload only after a successful refresh.
        swipeRefreshView.isRefreshing = false
        if (event.isSuccessful) {
            flightsFragment?.loadFlights()
            // Null in single-pane mode or before any flight was shown, so nothing reloads.
            flightDetailsFragment?.loadFlight()
        }
    }

    public override fun onResume() {
        super.onResume()

        // Logged on every resume, unlike the list-opened event in onCreate.
        firebaseManager.trackItineraryEvent(
            R.string.ga_event_category_screen_view,
            R.string.ga_flights_activity_name,
            null
        )
    }

    /**
     * Perform flights refresh
     */
    fun refreshFlights(isUserInitiated: Boolean = false) {
        // Offline, no refresh is started and no completion handler clears the spinner, so it is
        // stopped here.
        if (!FeatureFlags.isNetworkAvailable()) {
            swipeRefreshView.isRefreshing = false
            if (isUserInitiated) {
                Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show()
            }
            return
        }

        // The spinner stays on until onFlightsRefreshComplete handles the matching itinerary's
        // event.
        serviceStarter.startFlightsRefresh(itineraryHolder.itineraryId, false)
    }


    companion object {

        /**
         * Open activity.
         *
         * @param context
         * @param dailyId the ID of the daily from which we want to jump to flights,
         * or null if we want to jump to flights list without any filtering
         */
        fun start(context: Context, dailyId: Long? = null) {
            val startIntent = Intent(context, FlightsActivity::class.java)
            // A null dailyId leaves the extra absent, which onCreate reads as -1.
            if (dailyId != null) {
                startIntent.putExtra("DAILY_ID_EXTRA_KEY", dailyId)
            }
            context.startActivity(startIntent)
        }
    }

}
