/*
 * Downloads the travel documents of the current itinerary, loading Asset rows of type
 * TRAVEL_DOCUMENT from the database and reporting progress under the task name "travel".
 */
package galsatia.pgs.com.galsatia.components.services.downloaders

import android.content.Context
import androidx.work.WorkerParameters
import assets.Asset
import galsatia.pgs.com.galsatia.components.services.downloaders.events.BaseDbAssetDownloadWorker

class DownloadTravelDocumentsWorker(applicationContext: Context, workerParams: WorkerParameters) : BaseDbAssetDownloadWorker(applicationContext, workerParams) {

    override fun loadAssets(): List<Asset>? {
        return galsatiaDatabase.assetDao().getAssetsByType(itineraryId, Asset.AssetType.TRAVEL_DOCUMENT)
    }

    override val taskName: String
        get() = "travel"
}
