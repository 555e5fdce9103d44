/*
 * Downloads a list of document assets for one itinerary inside WorkManager, saves each to a local
 * file and records its path. doWork reads the itinerary id and a task-state switch from the input.
 * It then gets the list from loadAssets and hands it to processAssets, which calls the subclass
 * hooks reloadAsset, getAssetFile and updateAsset around each HTTP download. Progress and running
 * state go to downloadTaskManager only while updateTaskState is true. A failed asset does not stop
 * the loop; all outcomes are folded into one Result at the end, and a failure says whether any
 * link had expired.
 */
package galsatia.pgs.com.galsatia.components.services.downloaders

import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import di.android.HasAndroidInjector
import app.storage.MapStorePaths
import app.storage.isLinkExpired
import java.io.File
import javax.inject.Inject
import assets.DocumentFile
import itinerary2.DownloadTaskManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import app.itinerary3.AssetFileManager
import app.itinerary3.AssetRepository
import config.FeatureFlags
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import app.notifications.NetworkManager
import app.logging.Logger

abstract class BaseAssetableDownloadWorker<T : DocumentFile>(applicationContext: Context, workerParams: WorkerParameters) : Worker(applicationContext, workerParams) {

    @Inject
    lateinit var notificationManager: NotificationManager
    @Inject
    lateinit var systemNotificationHelper: NetworkManager
    @Inject
    lateinit var downloadTaskManager: DownloadTaskManager
    @Inject
    lateinit var galsatiaDatabase: GalsatiaDatabase
    @Inject
    lateinit var okHttpClient: OkHttpClient
    @Inject
    lateinit var fileStore: AssetRepository
    @Inject
    lateinit var storageHelper: MapStorePaths
    @Inject
    lateinit var assetsUtils: AssetFileManager

    /**
     * Holds -1 until doWork copies ITINERARY_ID from the input; the hooks and every progress call
     * use it, so they must run after that.
     */
    var itineraryId: Long = -1
    /**
     * Set from the UPDATE_TASK_STATE input, which DownloadInspirationAssetsWorker.enqueue passes
     * as false; when false, nothing is sent to downloadTaskManager.
     */
    private var updateTaskState: Boolean = true

    abstract val taskName: String

    /**
     * Returning null or an empty list makes processAssets report -1, then 100, and return success.
     */
    abstract fun loadAssets(): List<T>?

    abstract fun updateAsset(asset: T): Int

    /**
     * Called before each download to fetch the current record; a null return makes the asset count
     * as an error.
     */
    abstract fun reloadAsset(asset: T): T?

    abstract fun getAssetFile(asset: T): File?

    init {
        (applicationContext as HasAndroidInjector).androidInjector().inject(this)
    }

    fun sendLoadingProgress(percent: Int, e: Throwable? = null) {
        if (updateTaskState) {
            downloadTaskManager.updateTaskProgress(itineraryId, taskName, percent, e);
            Logger.logDebug(javaClass, "itinerary#" + itineraryId + " task=" + taskName + " " + percent + "%");
        }
    }

    /**
     * Runs when WorkManager stops the work, so the task is marked not running even if
     * processAssets does not finish.
     */
    override fun onStopped() {
        super.onStopped()
        updateRunningState(false)
    }

    /**
     * The input must be read first, because loadAssets and every progress call depend on
     * itineraryId and updateTaskState.
     */
    override fun doWork(): Result {
        itineraryId = inputData.getLong("ITINERARY_ID", -1L)
        updateTaskState = inputData.getBoolean("UPDATE_TASK_STATE", true)
        updateRunningState(true)
        val assets = loadAssets()
        return processAssets(assets)
    }

    private fun updateRunningState(isRunning: Boolean) {
        if (updateTaskState) {
            Logger.logDebug(javaClass, "itineraryId = $itineraryId, running=$isRunning")
            downloadTaskManager.updateTaskEnabled(itineraryId, taskName, isRunning)
        }
    }

    private fun processAssets(assets: List<T>?): Result {
        var hasError = false
        var urlExpired = false
        // Null and empty are treated alike: -1 is reported here, then 100 below, and with no
        // errors the result is success.
        if (assets == null || assets.isEmpty()) {
            sendLoadingProgress(-1)
        } else {
            // Each asset is handled on its own; a failure only sets a flag, and the loop goes on
            // to the next asset.
            assets.forEachIndexed { index, asset ->
                val (assetFile, updatedAsset, expired) = downloadAsset(asset)
                // An expired link also comes back with a null file, so it sets hasError as well as
                // urlExpired.
                if (expired) {
                    urlExpired = true
                }
                if (assetFile != null && updatedAsset != null) {
                    updatedAsset.localPath = assetFile.absolutePath
                    updateAsset(updatedAsset)
                    // Progress counts the items before this one, so with 4 assets the reports are
                    // 0, 25, 50 and 75; failed items send nothing.
                    updateProgress(index, assets.size)
                } else {
                    hasError = true
                }
            }
        }
        // 100 and not-running are sent whether or not any asset failed.
        sendLoadingProgress(100)
        updateRunningState(false)
        return createResult(hasError, urlExpired)
    }

    private fun updateProgress(index: Int, totalSize: Int) {
        if (updateTaskState) {
            // Float division avoids integer truncation to 0: index 1 of 3 gives 33.33, reported as
            // 33.
            val percent = (index.toFloat() / totalSize.toFloat()) * 100
            sendLoadingProgress(percent.toInt())
        }
    }

    // Returns the saved file, the reloaded asset and whether the asset's link has expired.
    private fun downloadAsset(asset: T): Triple<File?, T?, Boolean> {
        // Every early exit and every caught exception yields (null, null, false), which
        // processAssets counts as an error.
        try {
            val assetToDownload = reloadAsset(asset) ?: return Triple(null, null, false)
            if (assetToDownload.url.isLinkExpired()) {
                return Triple(null, null, true)
            }
            // A record that already has a localPath is not fetched again; it is logged and counted
            // as an error like any other failure.
            if (!assetToDownload.localPath.isNullOrEmpty()) {
                Logger.logDownloadFailure(itineraryId, taskName, asset, Exception("Asset was already downloaded"))
                return Triple(null, null, false)
            }
            val assetFile = getAssetFile(asset) ?: return Triple(null, null, false)
            // An existing file is reused; only a missing one has to be created before the write
            // can go ahead.
            if (!assetFile.exists() && !assetFile.createNewFile()) {
                Logger.logException(Exception("Cant create ${assetFile.absolutePath}"))
                return Triple(null, null, false)
            }
            // The request uses the URL of the reloaded asset, whose expiry was checked above.
            val request = Request.Builder().url(assetToDownload.url.orEmpty()).build()
            val response = okHttpClient.newCall(request).execute()
            // isSuccessful means a 2xx status; any other status is logged with the response, and
            // the file stays as created.
            if (response.body != null && response.isSuccessful) {
                // The sink truncates the file and streams the whole body into it; close flushes
                // the buffer.
                val sink = assetFile.sink().buffer()
                sink.writeAll(response.body!!.source())
                sink.close()
                return Triple(assetFile, assetToDownload, false)
            }
            Logger.logDownloadFailure(itineraryId, taskName, asset, Exception(response.toString()))
            response.close()
        } catch (exception: Exception) {
            // Connection errors are only logged as a warning, without the asset; other exceptions
            // are logged as download failures for this asset.
            if (FeatureFlags.isConnectionError(exception)) {
                Logger.logWarningWithClass(javaClass, "Connection error")
            } else {
                Logger.logDownloadFailure(itineraryId, taskName, asset, exception)
            }
        }
        return Triple(null, null, false)
    }

    /**
     * Open so that subclasses can act on the outcome before returning it; ANY_URL_EXPIRED tells
     * the caller whether a link expiry was among the failures.
     */
    protected open fun createResult(hasError: Boolean, urlExpired: Boolean) =
        if (hasError || urlExpired) {
            Result.failure(Data.Builder().putBoolean("ANY_URL_EXPIRED", urlExpired).build())
        } else {
            Result.success()
        }

    companion object
}
