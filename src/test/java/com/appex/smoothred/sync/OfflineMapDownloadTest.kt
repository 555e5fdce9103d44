/*
 * Checks that OfflineMapsDownloadService, given ITINERARY_ID 1001, writes the map file and brings
 * the "mapOffline" task of DownloadTaskManager to progress 100. Before starting the service, the
 * test stores one offline location for itinerary 1001 and creates the task. It then polls the task
 * through a new DownloadTaskManager over the same preferences on each read, and finally checks the
 * file's length and the number of map requests the server saw.
 */
package com.appex.smoothred.sync

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.db2.Location2
import app.network.ServerSettings
import backend.BackendServer
import com.google.gson.Gson
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.features.maps.service.OfflineMapsDownloadService
import itinerary2.DownloadTaskManager
import java.io.File
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The offline map: OfflineMapsDownloadService, started with the intent
 * ServiceStarter.downloadOfflineMap sends, asks the map server (the backend stand-in) for a map of
 * the itinerary's offline locations, waits while it is asked to retry, and saves the map file.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineMapDownloadTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(File("../stubs/backend/data"))
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun stop() {
        backend.stop()
        worker.shutdown()
    }

    @Test
    fun theOfflineMapIsDownloadedAfterTheServerAsksToRetry() {
        // The server starts inside the test, so the stop in @After can meet a server that never
        // started; BackendServer.stop allows that by checking for null.
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        val database = GalsatiaDatabase.create(app)
        // The insert runs on the worker thread; get() waits for it and rethrows its failure.
        worker.submit {
            database.locationDao().insert(
                Location2(11, "Sunny Bay", 36.45, 28.22, 1001, 1, null, null, null, true, true, true, "Europe/Athens", null)
            )
        }.get()
        // packageName + "_preferences" is the name of the app's default shared preferences file.
        val preferences = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        // The task must exist before the service starts, because the loop below reads its
        // progress.
        DownloadTaskManager(preferences, Gson(), LocalBroadcastManager.getInstance(app)).ensureTask(1001)

        val intent = Intent(app, OfflineMapsDownloadService::class.java).putExtra("ITINERARY_ID", 1001L)
        Robolectric.buildService(OfflineMapsDownloadService::class.java, intent).create().startCommand(0, 1)

        val map = File(app.filesDir, "offline_map/mapbox_offline_1001.db")
        val tasks = { DownloadTaskManager(preferences, Gson(), LocalBroadcastManager.getInstance(app)) }
        var waits = 0
        // Waits up to 100 × 100 ms, about 10 seconds, for progress 100.
        while (waits++ < 100 && tasks().getTask(1001, "mapOffline")?.getProgress() != 100) Thread.sleep(100)
        assertEquals(100, tasks().getTask(1001, "mapOffline")?.getProgress())
        // The saved map must be as long as data/files/offline/map.db, the file the map link points
        // to.
        assertEquals(File("../stubs/backend/data/files/offline/map.db").length(), map.length())
        // Exactly two POSTs: BackendServer.offlineMap answers the first request for a given body
        // with retry 1 and the next with the link, so the service must have asked again once.
        assertEquals(2, backend.requests().count { it.startsWith("POST /mapoffline/map/") })
    }
}
