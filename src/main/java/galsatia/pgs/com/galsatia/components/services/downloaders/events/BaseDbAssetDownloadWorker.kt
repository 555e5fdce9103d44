/*
 * Ties the generic download worker to database Asset records: an asset's file is resolved through
 * assetsUtils, and the record is re-read and saved through the asset DAO.
 */
package galsatia.pgs.com.galsatia.components.services.downloaders.events

import android.content.Context
import androidx.work.WorkerParameters
import java.io.File
import assets.Asset
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseAssetableDownloadWorker

abstract class BaseDbAssetDownloadWorker(
    applicationContext: Context,
    workerParams: WorkerParameters,
) : BaseAssetableDownloadWorker<Asset>(applicationContext, workerParams) {

    override fun getAssetFile(asset: Asset): File? {
        return assetsUtils.getAssetFile(asset)
    }

    override fun reloadAsset(asset: Asset): Asset? {
        // Re-reads by id only and ignores the passed asset's other fields.
        return galsatiaDatabase.assetDao().getAsset(asset.id)
    }

    override fun updateAsset(asset: Asset): Int {
        return galsatiaDatabase.assetDao().update(asset)
    }

}
