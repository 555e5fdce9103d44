package galsatia.pgs.com.galsatia.rx.observables

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import assets.Assetable
import ui.download.DownloadItineraryTask
import ui.download.DownloadTask
import app.logging.Logger
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseAssetableDownloadWorker

class ItineraryObservables {
    /**
     * Matches weather and offline map downloads.
     */
    object TypeFilter : (DownloadTask) -> Boolean {

        /**
         * Only the "weather" and "mapOffline" task types pass; any other type, including an
         * unknown one, is filtered out.
         */
        override fun invoke(task: DownloadTask) = when (task.type) {
            "weather" -> true
            "mapOffline" -> true
            else -> false
        }
    }


    /**
     * Builds one work request per worker class, all carrying the same itinerary id so each worker
     * knows which itinerary to fetch.
     */
    class DownloadRequestMapper(private val task: DownloadItineraryTask) : (Class<out BaseAssetableDownloadWorker<out Assetable>>) -> OneTimeWorkRequest {
        override fun invoke(downloaderClass: Class<out BaseAssetableDownloadWorker<out Assetable>>): OneTimeWorkRequest {
            Logger.log(tag, "[${task.itineraryId}] starting $downloaderClass")
            // The worker reads its target from the "ITINERARY_ID" input key; renaming it here
            // breaks that lookup.
            return OneTimeWorkRequest.Builder(downloaderClass)
                    .setInputData(
                            Data.Builder().putString(
                                    "ITINERARY_ID",
                                    task.itineraryId).build())
                    .build()

        }
    }

    companion object {
        private val tag = ItineraryObservables::class.java.simpleName
    }
}
