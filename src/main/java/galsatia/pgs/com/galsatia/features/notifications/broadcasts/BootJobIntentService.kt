package galsatia.pgs.com.galsatia.features.notifications.broadcasts

import android.content.Context
import android.content.Intent
import app.db2.DbItinerary
import logging.Logger
import app.notifications.NotificationScheduler
import q2.g_2
import tc.o_2
import tc.p_2
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import javax.inject.Inject

class BootJobIntentService : g_2() {

    companion object {

        fun enqueue(context: Context, work: Intent) {
            // The job id 10001 must be different from the id that NotificationJobIntentService
            // uses, 10003.
            g_2.d(
                context,
                BootJobIntentService::class.java,
                10001,
                work
            )
        }
    }

    @Inject
    lateinit var notificationsHelper: NotificationScheduler

    @Inject
    lateinit var galsatiaDatabase: GalsatiaDatabase

    /**
     * For each stored itinerary, its notifications are scheduled again and its flight
     * notifications are reset. Errors go only to the log.
     */
    override fun g(intent: Intent) {
        galsatiaDatabase.itineraryDao().getItineraries()
            .o {
                scheduleItineraries(it)
            }
            .g(
                ::onScheduled,
                ::logError
            )
    }

    private fun scheduleItineraries(itineraryList: List<DbItinerary>): p_2<Unit> {
        return o_2.J(itineraryList)
            .M {
                restoreItinerary(it)
            }
    }

    /**
     * Scheduling runs before the flight reset for each itinerary. An empty list schedules nothing.
     */
    private fun restoreItinerary(itinerary: DbItinerary) {
        notificationsHelper.scheduleNotifications(itinerary)
        notificationsHelper.resetFlightNotifications(itinerary.id)
    }

    private fun onScheduled(unit: Unit) {
        /* no-op */
    }

    private fun logError(e: Throwable) {
        Logger.logError(this.javaClass.simpleName, e)
    }

    override fun onCreate() {
        // Injection runs before super.onCreate, so the injected fields are set before any work is
        // handed to g.
        pc.a_2.b(this)
        super.onCreate()
    }
}
