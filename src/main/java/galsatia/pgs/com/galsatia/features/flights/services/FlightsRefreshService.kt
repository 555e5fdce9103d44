/*
 * Each intent is handled from start to end on the calling thread. The itinerary id is turned into
 * its reference number, the flight alerts are fetched and stored with blocking calls, and the
 * outcome is posted on the default EventBus.
 */
package galsatia.pgs.com.galsatia.features.flights.services

import android.app.NotificationManager
import android.content.Intent
import app.events.flights.FlightsRefreshCompleteEvent
import app.itinerary3.FlightRepository
import app.logging.Logger
import app.network.GalsatiaApi
import app.util.SchedulerProvider
import base.BaseService
import di.android.AndroidInjection
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import org.greenrobot.eventbus.EventBus
import services.ServiceStarter
import javax.inject.Inject

/**
 * Fetches the itinerary's flight alerts (GET flight_alerts/{ref}), stores the flights (which
 * reschedules their reminders and starts their map download) and posts FlightsRefreshCompleteEvent.
 */
class FlightsRefreshService : BaseService() {

    @Inject lateinit var schedulersProvider: SchedulerProvider
    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var flightsObservables: FlightRepository
    @Inject lateinit var api: GalsatiaApi
    @Inject lateinit var galsatiaDatabase: GalsatiaDatabase
    @Inject lateinit var serviceStarter: ServiceStarter

    override fun onCreate() {
        // Injection happens before super.onCreate, so the lateinit fields are set before the base
        // class's onCreate runs.
        AndroidInjection.injectService(this)
        super.onCreate()
    }

    override fun handleIntent(intent: Intent) {
        // A missing extra gives -1, which then takes the same path as any id that has no stored
        // itinerary.
        val itineraryId = intent.getLongExtra("ITINERARY_ID", -1)
        val refNumber = galsatiaDatabase.itineraryDao().getById(itineraryId)?.refNumber
        if (refNumber == null) {
            Logger.logException(Exception("No itinerary for flights refresh: $itineraryId"))
            // This early return posts no FlightsRefreshCompleteEvent, so listeners hear nothing
            // for this id.
            return
        }
        val successful = try {
            val response = api.getFlightAlerts(refNumber).blockingGet()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Blocks until the flights are stored, so the update date below is written only
                // after they were saved.
                flightsObservables.createOrUpdateFlightAlertsAndDownload(itineraryId, body.flightAlerts).blockingGet()
                galsatiaDatabase.itineraryDao().updateFlightsUpdateDate(itineraryId, System.currentTimeMillis())
                true
            } else {
                // A non-2xx response or an empty body counts as a failure, without any exception
                // being thrown.
                Logger.logError(TAG, "Flight alerts failed: ${response.code()}")
                false
            }
        } catch (e: Exception) {
            // Any exception from the fetch, the store or the date update also ends as a failure.
            Logger.logException(e)
            false
        }
        // The event is posted for every itinerary that was found, whether the refresh worked or
        // not.
        EventBus.getDefault().post(FlightsRefreshCompleteEvent(itineraryId, successful))
    }

    companion object {
        val TAG: String = FlightsRefreshService::class.java.simpleName
        const val JOB_ID = 242425
    }
}
