/*
 * Supplies the directory-specific settings to the shared asset download worker. Both the asset
 * type and the task name are "directory", and the folder name comes from the directory section of
 * ButtonLocation.
 */
package galsatia.pgs.com.galsatia.features.directories.directory.service

import android.content.Context
import androidx.work.WorkerParameters
import app.content.sync.ButtonLocation
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseDownloadDirectoryAssetsWorker

class DownloadDirectoryAssetsWorker(
    applicationContext: Context,
    workerParams: WorkerParameters
) : BaseDownloadDirectoryAssetsWorker(applicationContext, workerParams) {

    override val assetType get() = ASSET_TYPE

    override val folderName: String get() = ButtonLocation.TYPE_DIRECTORY.section

    override val taskName: String get() = TASK_NAME

    companion object {
        private const val ASSET_TYPE = "directory"
        private const val TASK_NAME = "directory"
    }
}
