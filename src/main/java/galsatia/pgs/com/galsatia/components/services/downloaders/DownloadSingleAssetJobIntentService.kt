/*
 * Downloads a single asset outside WorkManager, as a JobIntentService that runs in the foreground
 * while it works. enqueue packs a SingleAssetData into the intent. onHandleWork reads it and uses
 * its directory type's button name to pick the table: the file-asset table, with a section name as
 * folder, or the asset table. processAsset loads the record, downloadAsset fetches its URL into
 * the resolved file, and the record is saved with its new localPath. Unlike the workers, there is
 * no reload step, and an expired link is dropped without a log entry.
 */
package galsatia.pgs.com.galsatia.components.services.downloaders

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import di.android.AndroidInjection
import app.content.sync.ButtonLocation
import app.content.sync.ContentRepository
import app.storage.isLinkExpired
import java.io.File
import javax.inject.Inject
import assets.Asset
import assets.DocumentFile
import assets.FileAsset
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import app.itinerary3.AssetFileManager
import config.FeatureFlags
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService.SingleAssetData
import app.notifications.NetworkManager
import app.logging.Logger

class DownloadSingleAssetJobIntentService : JobIntentService() {

    @Inject
    lateinit var galsatiaDatabase: GalsatiaDatabase
    @Inject
    lateinit var okHttpClient: OkHttpClient
    @Inject
    lateinit var systemNotificationHelper: NetworkManager
    @Inject
    lateinit var notificationManager: NotificationManager
    @Inject
    lateinit var assetsUtils: AssetFileManager
    @Inject
    lateinit var directoriesRepository: ContentRepository

    /**
     * Set by onHandleWork before processAsset runs; downloadAsset reads its itineraryId for
     * logging.
     */
    private lateinit var assetData: SingleAssetData
    /**
     * Holds a section name when the asset is a file asset and null otherwise; it also serves as
     * the folder name in resolveAssetFile.
     */
    private var assetType: String? = null

    override fun onHandleWork(intent: Intent) {
        // The notification id matches the one cancelled in onDestroy.
        startForeground(99200, systemNotificationHelper.createForegroundNotification())
        // A missing extra, or one of another type, ends the work here, after the foreground
        // notification is already shown.
        val inputData = intent.getSerializableExtra("ASSET_DATA") as? SingleAssetData ?: return
        assetData = inputData
        // A null directoryType, or any button name other than these three, leaves assetType null,
        // so the asset table is used; a voucher button, for example, maps to TYPE_VOUCHER.section.
        assetType = when (assetData.directoryType?.buttonName) {
            ButtonLocation.TYPE_DAILY_ACTIVITY.buttonName -> ButtonLocation.TYPE_DAILY_ACTIVITY.section
            ButtonLocation.TYPE_VOUCHER.buttonName -> ButtonLocation.TYPE_VOUCHER.section
            ButtonLocation.TYPE_DIRECTORY.buttonName -> ButtonLocation.TYPE_DIRECTORY.section
            else -> null
        }

        processAsset()
    }

    /**
     * Returns the update count from updateAssetRecord, or null when no record was found or the
     * download failed.
     */
    private fun processAsset(): Int? {
        val asset = if (assetType != null) {
            galsatiaDatabase.fileAssetDao().findById(assetData.assetId)
        } else {
            galsatiaDatabase.assetDao().getAssetById(assetData.assetId)
        }
        val assetFilePair = asset?.let { downloadAsset(it) }
        return if (assetFilePair != null) {
            val assetFile = assetFilePair.first
            val updatedAsset = assetFilePair.second
            updatedAsset.localPath = assetFile.absolutePath
            updateAssetRecord(updatedAsset)
        } else {
            null
        }
    }

    /**
     * Any asset that reaches here has already passed resolveAssetFile, which rejects the same
     * types inside downloadAsset's try, so processAsset never reaches the throwing branch.
     */
    private fun updateAssetRecord(updatedAsset: DocumentFile): Int =
            when (updatedAsset) {
                is Asset -> {
                    galsatiaDatabase.assetDao().update(updatedAsset)
                }
                is FileAsset -> {
                    directoriesRepository.updateFileAsset(updatedAsset)
                }
                else -> {
                    throw IllegalArgumentException("Should pass Assetable type only here.")
                }
            }

    /**
     * Returns the written file paired with the same asset object, or null on any failure; the
     * record is not reloaded, so its url and localPath are as processAsset read them.
     */
    private fun downloadAsset(asset: DocumentFile): Pair<File, DocumentFile>? {
        try {
            if (asset.url.isLinkExpired()) {
                return null
            }
            // An asset that already has a localPath is logged as a failure and is not fetched
            // again.
            if (!asset.localPath.isNullOrEmpty()) {
                Logger.logDownloadFailure(assetData.itineraryId, DownloadSingleAssetJobIntentService::class.java.name, asset, Exception("Asset was already downloaded"))
                return null
            }

            // resolveAssetFile may throw for other DocumentFile types; the catch below logs that
            // as a download failure.
            val assetFile = resolveAssetFile(asset) ?: return  null
            if (!assetFile.exists() && !assetFile.createNewFile()) {
                Logger.logException(Exception("Cant create ${assetFile.absolutePath}"))
                return null
            }

            val request = Request.Builder().url(asset.url.orEmpty()).build()
            val response = okHttpClient.newCall(request).execute()
            // Only a non-null body with a 2xx status is written; the sink truncates the file, and
            // close flushes it.
            if (null != response.body && response.isSuccessful) {
                val sink = assetFile.sink().buffer()
                sink.writeAll(response.body!!.source())
                sink.close()
                return assetFile to asset
            } else {
                Logger.logDownloadFailure(assetData.itineraryId, DownloadSingleAssetJobIntentService::class.java.name, asset, Exception(response.toString()))
                response.close()
            }
        } catch (e: Exception) {
            // Connection errors become only a warning; anything else is logged against this asset.
            if (FeatureFlags.isConnectionError(e)) {
                Logger.logWarningWithClass(DownloadSingleAssetJobIntentService::class.java, "Connection error")
            } else {
                Logger.logDownloadFailure(assetData.itineraryId, DownloadSingleAssetJobIntentService::class.java.name, asset, e)
            }
        }
        return null
    }

    private fun resolveAssetFile(asset: DocumentFile): File? =
        when (asset) {
            is Asset -> assetsUtils.getAssetFile(asset)
            is FileAsset -> assetsUtils.getAssetDirectory(asset, assetData.itineraryId, assetType ?: "directory")
            else -> {
                throw IllegalArgumentException("Should pass Assetable type only here.")
            }
        }

    /**
     * Injection comes before super.onCreate, so the fields are set before any work is handled.
     */
    override fun onCreate() {
        AndroidInjection.injectService(this)
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the foreground notification started in onHandleWork.
        notificationManager.cancel(99200)
    }

    companion object {
        fun enqueue(context: Context, singleAssetData: SingleAssetData) {
            val intent = Intent(context, DownloadSingleAssetJobIntentService::class.java).apply {
                putExtra("ASSET_DATA", singleAssetData)
            }
            enqueueWork(context, DownloadSingleAssetJobIntentService::class.java, 77666, intent)
        }
    }
}
