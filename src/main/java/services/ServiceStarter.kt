package services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.work.WorkManager
import galsatia.pgs.com.galsatia.features.maps.service.OfflineMapsDownloadService

/**
 * Starts the app's background services and work for an itinerary.
 */
class ServiceStarter(private val context: Context) {

    /** Enqueues the job service [cls] under [jobId] for the itinerary, passed as ITINERARY_ID. */
    fun start(cls: Class<*>, jobId: Int, itineraryId: Long) {
        JobIntentService.enqueueWork(context, cls, jobId, Intent().putExtra("ITINERARY_ID", itineraryId))
    }

    /** Enqueues the job service [cls] under [jobId] for the itinerary reference, passed as ITINERARY_REF. */
    fun enqueueJob(cls: Class<*>, jobId: Int, ref: String) {
        JobIntentService.enqueueWork(context, cls, jobId, Intent().putExtra("ITINERARY_REF", ref))
    }

    /** Whether an itinerary refresh was started and its service has not finished yet. */
    @Volatile
    var isRefreshRunning = false
        private set

    /** The refresh service finished. */
    fun onServiceDestroyed() {
        isRefreshRunning = false
    }

    /** Starts the download of the offline map of the itinerary [refNo] (its id) of the operator [itineraryPrefix]. */
    fun downloadOfflineMap(refNo: Long, itineraryPrefix: String) {
        context.startService(Intent(context, OfflineMapsDownloadService::class.java).putExtra("ITINERARY_ID", refNo))
    }

    /** Cancels the itinerary's download work, which runs as unique work named by its id. */
    fun onItineraryRemoved(itineraryId: Long) {
        WorkManager.getInstance(context).cancelUniqueWork(itineraryId.toString())
    }
}
