/*
 * Sets up the shared directory-asset download worker for daily activities. It supplies the folder
 * name, task name and asset type that the base worker reads, and takes the folder name from the
 * section of the daily-activity button location.
 */
package galsatia.pgs.com.galsatia.features.directories.dailyactivities.service

import android.content.Context
import androidx.work.WorkerParameters
import app.content.sync.ButtonLocation
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseDownloadDirectoryAssetsWorker

class DownloadDailyActivityAssetsWorker(applicationContext: Context, workerParams: WorkerParameters) :
    BaseDownloadDirectoryAssetsWorker(applicationContext, workerParams) {
    private val DAILY_ACTIVITIES = ButtonLocation.TYPE_DAILY_ACTIVITY.section
    override val folderName get() = DAILY_ACTIVITIES
    override val taskName get() = DAILY_ACTIVITIES_FOLDER
    override val assetType get() = DAILY_ACTIVITIES_TYPE

    companion object {
        private const val DAILY_ACTIVITIES_TYPE = "dailyactivity"
        private const val DAILY_ACTIVITIES_FOLDER = "activities"
    }
}
