/*
 * Re-schedules notifications for every stored itinerary when handed work, such as the intent
 * forwarded by BootBroadcastReceiver. onHandleWork reads all itineraries ordered by departure and
 * turns the list into one emission per itinerary. For each itinerary it schedules its
 * notifications and then resets its flight notifications. Successful items are ignored, and any
 * error is only logged.
 */
package galsatia.pgs.com.galsatia.features.notifications.broadcasts

import android.content.Context
import android.content.Intent
import app.db2.DbItinerary
import app.logging.Logger
import app.notifications.NotificationScheduler
import androidx.core.app.JobIntentService
import io.reactivex.Observable
import io.reactivex.ObservableSource
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import javax.inject.Inject

class BootJobIntentService : JobIntentService() {

    companion object {

        /**
         * 10001 is the job id that JobIntentService queues this work under. It stays fixed for
         * this class and differs from the 10003 used by NotificationJobIntentService.
         */
        fun enqueue(context: Context, work: Intent) {
            JobIntentService.enqueueWork(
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

    override fun onHandleWork(intent: Intent) {
        galsatiaDatabase.itineraryDao().getAllOrderedByDeparture()
            .flatMapObservable {
                scheduleItineraries(it)
            }
            .subscribe(
                ::onScheduled,
                ::logError
            )
    }

    private fun scheduleItineraries(itineraryList: List<DbItinerary>): ObservableSource<Unit> {
        return Observable.fromIterable(itineraryList)
            .map {
                restoreItinerary(it)
            }
    }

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
        // handed to onHandleWork.
        di.android.AndroidInjection.injectService(this)
        super.onCreate()
    }
}
