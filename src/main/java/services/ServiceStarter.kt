/*
 * Collects the three ways the app starts background work for an itinerary: JobIntentService jobs,
 * started services and WorkManager unique work. Every refresh helper builds key/value pairs and
 * passes them to startItineraryRefresh. That call raises isRefreshRunning, which stays up until
 * the service calls onServiceDestroyed. Downloads run as unique work named from the itinerary id
 * plus a per-asset suffix and tagged with the itinerary, which lets onItineraryRemoved cancel them
 * by tag.
 */
package services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService
import galsatia.pgs.com.galsatia.features.directories.directory.service.DownloadDirectoryAssetsWorker
import galsatia.pgs.com.galsatia.features.maps.service.DownloadMapAssetsWorker
import java.io.Serializable
import galsatia.pgs.com.galsatia.features.maps.service.OfflineMapsDownloadService
import galsatia.pgs.com.galsatia.features.flights.services.FlightsRefreshService

/**
 * Starts the app's background services and work for an itinerary.
 */
class ServiceStarter(private val context: Context) {

    /** Enqueues the job service [cls] under [jobId] for the itinerary, passed as ITINERARY_ID. */
    fun start(cls: Class<*>, jobId: Int, itineraryId: Long) {
        // JobIntentService needs the same job id for the same service class every time, so callers
        // must pair cls and jobId consistently.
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
        // Clears the flag that startItineraryRefresh set.
        isRefreshRunning = false
    }

    /** Starts the download of the offline map of the itinerary [itineraryId] of the operator [itineraryPrefix]. */
    fun downloadOfflineMap(itineraryId: Long, itineraryPrefix: String) {
        // Runs as a plain started service, not as a job or as WorkManager work.
        context.startService(Intent(context, OfflineMapsDownloadService::class.java).putExtra("ITINERARY_ID", itineraryId))
    }

    /**
     * Starts the itinerary refresh service with [extras] (ITINERARY_REF_NUMBER_KEY,
     * FORCE_REFRESH_KEY, ...); a [silentRefresh] is an automatic one (AUTO_REFRESH_KEY).
     */
    fun startItineraryRefresh(vararg extras: Pair<String, Any?>, silentRefresh: Boolean = false) {
        // AUTO_REFRESH_KEY is always present, and it is false unless the refresh is silent.
        val intent = Intent(context, ItineraryRefreshService::class.java).putExtra("AUTO_REFRESH_KEY", silentRefresh)
        // String is matched before Serializable, so strings become String extras. An Int falls
        // through to the Serializable branch and is stored as a Serializable extra, not an int
        // extra. A null or any other non-Serializable value is skipped without notice.
        extras.forEach { (key, value) ->
            when (value) {
                is String -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
            }
        }
        // Set before the service starts; only onServiceDestroyed clears it again.
        isRefreshRunning = true
        context.startService(intent)
    }

    /** Refreshes the itinerary [ref] (an ITINERARY_REF_NUMBER_KEY extra), with its new passcode when given. */
    fun updateItinerary(ref: Pair<String, String>, passcode: Pair<String, String>?) {
        // Without a passcode, only the reference pair is sent and no passcode extra exists.
        if (passcode == null) startItineraryRefresh(ref) else startItineraryRefresh(ref, passcode)
    }

    /** Refreshes the itinerary of [extra] (ITINERARY_REF_NUMBER_KEY), even when it is fresh if [immediate]. */
    fun start(extra: Pair<String, String>, immediate: Boolean) = startItineraryRefresh(extra, "FORCE_REFRESH_KEY" to immediate)

    /** Refreshes the itinerary [ref] with its parent and the itineraries nested in it. */
    fun startNestedItineraryRefresh(ref: String, isUserInitialized: Boolean, forceRefresh: Boolean) =
        startItineraryRefresh("REFRESH_ITINERARY_WITH_NESTINGS_KEY" to ref, "FORCE_REFRESH_KEY" to forceRefresh, silentRefresh = !isUserInitialized)

    /** Refreshes the itinerary [ref] and its nestings when they are stale, silently. */
    fun scheduleItineraryUpdateService(ref: String, useLiveData: Boolean) =
        startItineraryRefresh("REFRESH_ITINERARY_WITH_NESTINGS_KEY" to ref, "FORCE_REFRESH_KEY" to false, silentRefresh = !useLiveData)

    /** Fetches the itinerary's flight alerts again (FlightsRefreshService); [force] is passed as FORCE_REFRESH_KEY. */
    fun startFlightsRefresh(itineraryId: Long, force: Boolean) {
        // The flight refresh is queued as a job under FlightsRefreshService.JOB_ID, not started as
        // a service.
        JobIntentService.enqueueWork(context, FlightsRefreshService::class.java, FlightsRefreshService.JOB_ID,
            Intent().putExtra("ITINERARY_ID", itineraryId).putExtra("FORCE_REFRESH_KEY", force))
    }

    /** Downloads the itinerary's map files again (its points changed). */
    fun start(itineraryId: Long) {
        // For itinerary 42 the unique name is "42-mapAssets", so a new request replaces any
        // pending or running map download for that itinerary.
        enqueueWork(itineraryId, "mapAssets", OneTimeWorkRequest.Builder(DownloadMapAssetsWorker::class.java)
            .addTag("itinerary-$itineraryId")
            .setInputData(Data.Builder().putLong("ITINERARY_ID", itineraryId).build()).build())
    }

    /** Downloads the directory video [fileId] of the itinerary. */
    fun start(itineraryId: Long, fileId: Long) {
        // Each video gets its own name, such as "42-video7". Different videos can run side by
        // side, while a repeated request for the same video replaces the earlier one.
        enqueueWork(itineraryId, "video$fileId", OneTimeWorkRequest.Builder(DownloadDirectoryAssetsWorker::class.java)
            .addTag("itinerary-$itineraryId")
            .setInputData(Data.Builder().putLong("ITINERARY_ID", itineraryId).putLong("DOWNLOAD_SINGLE_VIDEO", fileId).build()).build())
    }

    private fun enqueueWork(itineraryId: Long, name: String, request: OneTimeWorkRequest) {
        // REPLACE cancels existing work with the same unique name before the new request is
        // enqueued.
        WorkManager.getInstance(context).enqueueUniqueWork("$itineraryId-$name", ExistingWorkPolicy.REPLACE, request)
    }

    /** Cancels the itinerary's download work, which runs as unique work named by its id or is tagged with it. */
    fun onItineraryRemoved(itineraryId: Long) {
        // This cancels unique work whose name is exactly the id, such as "42".
        WorkManager.getInstance(context).cancelUniqueWork(itineraryId.toString())
        // Every request built by the start overloads carries the tag "itinerary-<id>", so this
        // call cancels all of them.
        WorkManager.getInstance(context).cancelAllWorkByTag("itinerary-$itineraryId")
    }
}
