/*
 * Background download worker for itinerary assets of the daily image and daily document types,
 * reporting under the task name brief.
 */
package galsatia.pgs.com.galsatia.features.daily.service

import android.content.Context
import androidx.work.WorkerParameters
import assets.Asset
import galsatia.pgs.com.galsatia.components.services.downloaders.events.BaseDbAssetDownloadWorker

internal class DownloadDailyAssetsWorker(
    applicationContext: Context,
    workerParams: WorkerParameters
) :
    BaseDbAssetDownloadWorker(applicationContext, workerParams) {

    override val taskName get() = assetCategory

    private val assetCategory = "brief"

    /**
     * Both asset types come from one DAO query scoped to the worker's itinerary.
     */
    override fun loadAssets(): List<Asset> {
        return galsatiaDatabase.assetDao().findAssets(itineraryId, Asset.AssetType.DAILY_IMAGE, Asset.AssetType.DAILY_DOC)
    }

}
