/*
 * Supplies the voucher-specific values for the three properties it overrides from
 * BaseDownloadDirectoryAssetsWorker.
 */
package galsatia.pgs.com.galsatia.features.directories.vouchers.service

import android.content.Context
import androidx.work.WorkerParameters
import app.content.sync.ButtonLocation
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseDownloadDirectoryAssetsWorker

class DownloadVoucherAssetsWorker(applicationContext: Context,
                                  workerParams: WorkerParameters
) : BaseDownloadDirectoryAssetsWorker(applicationContext,workerParams){

    /**
     * Read from ButtonLocation.TYPE_VOUCHER.section, unlike the two string literals below.
     */
    override val folderName: String = ButtonLocation.TYPE_VOUCHER.section

    override val assetType: String = "voucher"

    override val taskName: String = "vouchers"


}
