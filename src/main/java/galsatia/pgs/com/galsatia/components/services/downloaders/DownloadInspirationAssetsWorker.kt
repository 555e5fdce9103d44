/*
 * Downloads the assets of one inspiration and announces the outcome on the default EventBus.
 * loadAssets takes the inspiration id from the input, or else from the itinerary, keeps the
 * Inspiration for later and returns its assets. createResult then posts an InspirationUpdateEvent
 * with the inspiration's reference code before returning the usual result. enqueue starts the
 * worker with task-state updates turned off.
 */
package galsatia.pgs.com.galsatia.components.services.downloaders

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import assets.Asset
import inspiration.Inspiration
import app.events.refresh.InspirationUpdateEvent
import galsatia.pgs.com.galsatia.components.services.downloaders.events.BaseDbAssetDownloadWorker

class DownloadInspirationAssetsWorker(context: Context, params: WorkerParameters) : BaseDbAssetDownloadWorker(context, params) {

    /**
     * Set in loadAssets and read in createResult; it stays null if no id was found, and the event
     * then carries a null reference code.
     */
    var inspiration: Inspiration? = null

    override fun loadAssets(): List<Asset> {
        val params = inputData
        val inspirationId = params.getLong("WORKER_INSPIRATION_ID", -1L)
        // Only a positive input id is used; 0 or the default -1 falls back to the itinerary's
        // inspiration.
        val id = inspirationId.takeIf { it > 0 } ?: galsatiaDatabase.itineraryDao().getInspirationId(itineraryId)

        // A null id and a null asset list both end in an empty list.
        return id?.run {
            inspiration = galsatiaDatabase.inspirationDao().getById(this)
            galsatiaDatabase.assetDao().getInspirationAssets(this)?.toMutableList()
        } ?: emptyList()
    }

    override val taskName: String
        get() = "inspiration"

    override fun createResult(hasError: Boolean, urlExpired: Boolean): Result {
        // The event's success flag is !hasError alone; urlExpired does not enter it.
        org.greenrobot.eventbus.EventBus.getDefault().post(InspirationUpdateEvent(inspiration?.referenceCode, !hasError, true))
        return super.createResult(hasError, urlExpired)

    }

    companion object {
        fun enqueue(context: Context, inspirationId: Long) {
            // UPDATE_TASK_STATE false matches the key that BaseAssetableDownloadWorker.doWork
            // reads, so this run sends no task progress; no ITINERARY_ID is given.
            val request = OneTimeWorkRequest.Builder(DownloadInspirationAssetsWorker::class.java)
                    .setInputData(Data.Builder()
                            .putLong("WORKER_INSPIRATION_ID", inspirationId)
                            .putBoolean("UPDATE_TASK_STATE", false)
                            .build())
                    .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
