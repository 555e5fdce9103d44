package services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.work.WorkManager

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

    /** Cancels the itinerary's download work, which runs as unique work named by its id. */
    fun onItineraryRemoved(itineraryId: Long) {
        WorkManager.getInstance(context).cancelUniqueWork(itineraryId.toString())
    }
}
