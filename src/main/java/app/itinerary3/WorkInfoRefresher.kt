package app.itinerary3

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.logging.Logger
import services.ServiceStarter
import ui.download.DownloadItineraryTask
import ui.download.itineraryId
import ui.download.itineraryId
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase

class WorkInfoRefresher(
    val applicationContext: Context,
    val galsatiaDatabase: GalsatiaDatabase,
    val serviceStarter: ServiceStarter,
    val autoRefreshCounter: AppRatingPrefs
) {

    /**
     * Observes the live data for the unique work and when all workers complete:
     * - checks if any worker found expired URLs
     * - starts itinerary refresh service (if needed)
     */
    private fun onWorksChanged(
        refNumber: String?,
        handler: Observer<List<WorkInfo>>?,
        workLiveData: LiveData<List<WorkInfo>>,
        worksInfo: List<WorkInfo>
    ) {
        // Expired links are handled only once every worker has finished and the itinerary has a
        // reference number.
        if (worksInfo.all { it.state.isFinished } && hasExpiredLink(worksInfo) && refNumber != null) {
            Logger.exception(
                Exception(
                    "Link expired for $refNumber in " +
                            worksInfo.filter {
                                it.outputData.getBoolean(
                                    "ANY_URL_EXPIRED",
                                    false
                                )
                            }
                )
            )

            with(autoRefreshCounter) {
                // The counter is reset whenever a link expired, and only while the auto-refresh limit
                // is not reached is a silent refresh started.
                resetCounter()

                if (!hasReachedAutoRefreshLimit()) {
                    Logger.exception(
                        Exception(
                            "Starting ItineraryRefreshService after link expired for $refNumber " +
                                    "autoRefreshCounter=${autoRefreshCount}"
                        )
                    )

                    serviceStarter.startItineraryRefresh(
                        "ITINERARY_REF_NUMBER_KEY" to refNumber,
                        silentRefresh = true
                    )
                }
            }
        }

        // The observer is removed only after a non-empty list in which every worker has finished.
        // The first, empty emission before the work is enqueued keeps the observer attached.
        if (worksInfo.isNotEmpty() && worksInfo.all { it.state.isFinished })
        {
            // Workers are finished, we can remove the observer
            handler?.let { workLiveData.removeObserver(it) }
        }
    }

    // URL is expired when the worker completes with error, and output contains specific value
    fun hasExpiredLink(workInfoList: List<WorkInfo>) =
        workInfoList.any {
            // Only failed workers count; a worker that succeeded is ignored even if its output
            // holds the flag.
            it.state == WorkInfo.State.FAILED && it.outputData.getBoolean(
                "ANY_URL_EXPIRED",
                false
            )
        }

    /**
     * Enqueues worker as unique work.
     *
     *
     * - starts itinerary download workers to refresh itinerary and it's missing assets
     * - waits for process to complete and attempts to refresh expired link limited number of times
     *
     * @param itineraryTask Task for itinerary to refresh
     * @param works         Collection of worker requests to enqueue
     */
    fun enqueueItineraryWork(
        itineraryTask: DownloadItineraryTask,
        works: List<OneTimeWorkRequest>, isManualServiceStart: Boolean) {
        // Using the itinerary id as the unique work name ties all downloads for one itinerary
        // together, and REPLACE cancels the previous batch for it.
        val workName = itineraryTask.itineraryId.toString()
        val workManager = WorkManager.getInstance(applicationContext)

        val refNumber = galsatiaDatabase.itineraryDao().findById(itineraryTask.itineraryId)?.refNumber

        var handler: Observer<List<WorkInfo>>? = null

        // Get unique work live data and set a main thread handler for updates
        val workLiveData = workManager.getWorkInfosForUniqueWorkLiveData(workName)

        // Don't count silent refresh in auto refresh count
        if (!isManualServiceStart) {
            // Only automatic starts are counted; manual starts leave the counter unchanged.
            autoRefreshCounter.incrementCounter()
        }

        // The observer refers to its own variable so that it can remove itself once all workers
        // finish.
        handler = Observer { worksInfo: List<WorkInfo> ->
            onWorksChanged(refNumber, handler, workLiveData, worksInfo)
        }

        // LiveData.observeForever must be called on the main thread, so it is posted to the main
        // looper.
        Handler(Looper.getMainLooper()).post {
            observeWorkLiveData(workLiveData, handler)
        }

        // Run download work
        workManager.enqueueUniqueWork(
            workName,
            ExistingWorkPolicy.REPLACE,
            works
        )
    }

    /**
     * Observe on main thread
     */
    private fun observeWorkLiveData(workLiveData: LiveData<List<WorkInfo>>, handler: Observer<List<WorkInfo>>?) {
        // The caller always assigns the handler before posting, so it is not null here.
        workLiveData.observeForever(handler!!)
    }
}
