package galsatia.pgs.com.galsatia.features.maps.service

import android.content.Intent
import app.logging.Logger
import app.storage.MapStorePaths
import base.BaseIntentService
import di.android.AndroidInjection
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.network.model.mapoffline.OfflineMapBody
import galsatia.pgs.com.galsatia.components.network.model.mapoffline.OfflineMapRequest
import galsatia.pgs.com.galsatia.components.network.model.mapoffline.Region
import itinerary2.DownloadTaskManager
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink

/**
 * Downloads the offline map of an itinerary (extra ITINERARY_ID): asks the map server for a map of
 * the itinerary's locations that are available offline, waits while the server asks to retry, then
 * saves the map file under [MapStorePaths.getOfflineMapDirectory]. Progress goes to the
 * itinerary's "mapOffline" download task.
 */
class OfflineMapsDownloadService : BaseIntentService() {

    @Inject
    lateinit var offlineMapRequest: OfflineMapRequest

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var galsatiaDatabase: GalsatiaDatabase

    @Inject
    lateinit var downloadTaskManager: DownloadTaskManager

    @Inject
    lateinit var mapStorePaths: MapStorePaths

    override fun onCreate() {
        AndroidInjection.injectService(this)
        super.onCreate()
    }

    override fun onHandleIntent(intent: Intent?) {
        val itineraryId = intent?.getLongExtra("ITINERARY_ID", -1L)?.takeIf { it != -1L } ?: return
        downloadTaskManager.startTask(itineraryId, TASK)
        try {
            val regions = galsatiaDatabase.locationDao().getLocations(itineraryId)
                .filter { it.availableOffline }
                .map { Region(it.latitude, it.longitude) }
            val body = OfflineMapBody(packageManager.getPackageInfo(packageName, 0).versionName ?: "", regions, STYLE)
            var response = offlineMapRequest.postMap(body).blockingGet()
            var polls = 0
            while (response.url == null && response.retry != null && polls++ < MAX_POLLS) {
                Thread.sleep(response.retry!! * 1000L)
                response = offlineMapRequest.postMap(body).blockingGet()
            }
            val url = response.url ?: throw IOException("No offline map for itinerary $itineraryId")
            val directory = File(mapStorePaths.getOfflineMapDirectory()).also { it.mkdirs() }
            okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { download ->
                val source = download.body?.takeIf { download.isSuccessful } ?: throw IOException("Offline map download failed: $download")
                File(directory, mapStorePaths.getOfflineMapDbName(itineraryId)).sink().buffer().use { it.writeAll(source.source()) }
            }
            downloadTaskManager.updateTaskProgress(itineraryId, TASK, 100)
        } catch (e: Exception) {
            Logger.logError(e)
            downloadTaskManager.updateTaskProgress(itineraryId, TASK, -2, e)
        }
    }

    companion object {
        private const val TASK = "mapOffline"
        private const val STYLE = "mapbox://styles/mapbox/outdoors-v11"
        private const val MAX_POLLS = 10
    }
}
