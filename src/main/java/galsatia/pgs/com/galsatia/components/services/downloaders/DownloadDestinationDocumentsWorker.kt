/*
 * Downloads the destination documents of the current itinerary, loading Asset rows of type
 * DESTINATION_DOCUMENT from the database and reporting progress under the task name "destination".
 */
package galsatia.pgs.com.galsatia.components.services.downloaders

import android.content.Context
import androidx.work.WorkerParameters
import assets.Asset
import galsatia.pgs.com.galsatia.components.services.downloaders.events.BaseDbAssetDownloadWorker

class DownloadDestinationDocumentsWorker(applicationContext: Context, workerParams: WorkerParameters) : BaseDbAssetDownloadWorker(applicationContext, workerParams) {

    override val taskName: String
        get() = "destination"

    override fun loadAssets(): List<Asset>? {
        return galsatiaDatabase.assetDao().getAssetsByType(itineraryId, Asset.AssetType.DESTINATION_DOCUMENT)
    }
}
