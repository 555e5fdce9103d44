package com.appex.smoothred.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.db2.DbItinerary
import app.itinerary3.AssetFileManager
import app.itinerary3.AssetRepository
import app.network.ServerSettings
import app.notifications.NetworkManager
import app.storage.MapStorePaths
import assets.Asset
import backend.BackendServer
import com.google.gson.Gson
import dagger.android.AndroidInjector
import di.android.HasAndroidInjector
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseAssetableDownloadWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadTravelDocumentsWorker
import itinerary2.DownloadTaskManager
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The asset download workers (issue 18): a travel document is fetched from the stand-in's file
 * host into the itinerary's folder and its local path stored; an expired link is not fetched and
 * the work reports ANY_URL_EXPIRED, which makes the app refresh the itinerary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AssetWorkerTest.InjectingApp::class)
class AssetWorkerTest {

    /** The application with an injector that fills the worker's fields, as the app's component does. */
    class InjectingApp : Application(), HasAndroidInjector {
        var inject: (Any) -> Unit = {}
        override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { inject(it) }
    }

    private val backend = BackendServer(File("../stubs/backend/data"))
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        backend.stop()
        worker.shutdown()
    }

    @Test
    fun theTravelDocumentIsDownloadedAndTheExpiredLinkReported() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        val app = RuntimeEnvironment.getApplication() as InjectingApp
        val database = GalsatiaDatabase.create(app)
        val preferences = app.getSharedPreferences("test", 0)
        val client = OkHttpClient()
        val paths = MapStorePaths(app.filesDir.absolutePath)
        val files = AssetFileManager(database, paths, client)
        app.inject = {
            (it as BaseAssetableDownloadWorker<*>).apply {
                notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                systemNotificationHelper = NetworkManager(app, notificationManager)
                downloadTaskManager = DownloadTaskManager(preferences, Gson(), LocalBroadcastManager.getInstance(app))
                galsatiaDatabase = database
                okHttpClient = client
                fileStore = AssetRepository(database, files)
                storageHelper = paths
                assetsUtils = files
            }
        }
        val (ticket, expired) = worker.submit<Pair<Long, Long>> {
            database.itineraryDao().upsert(DbItinerary(id = 1001, refNumber = "TRV-TRIP1", type = DbItinerary.ItineraryType.TRIP, loginTime = 0L))
            database.assetDao().insert(Asset(itineraryId = 1001, fileName = "e-ticket.pdf",
                url = "${backend.baseUrl()}/files/docs/e-ticket.pdf", type = Asset.AssetType.TRAVEL_DOCUMENT)) to
                database.assetDao().insert(Asset(itineraryId = 1001, fileName = "travel-insurance.pdf",
                    url = "${backend.baseUrl()}/files/docs/travel-insurance.pdf?Expires=1000", type = Asset.AssetType.TRAVEL_DOCUMENT))
        }.get()

        val result = worker.submit<ListenableWorker.Result> {
            DownloadTravelDocumentsWorker(app, parameters(Data.Builder().putLong("ITINERARY_ID", 1001).build())).doWork()
        }.get()

        val downloaded = worker.submit<Asset?> { database.assetDao().getAsset(ticket) }.get()!!
        val file = File(downloaded.localPath!!)
        assertTrue(file.path, file.exists() && file.length() > 0)
        assertEquals(File("../stubs/backend/data/files/docs/e-ticket.pdf").length(), file.length())
        assertNull(worker.submit<Asset?> { database.assetDao().getAsset(expired) }.get()!!.localPath)
        assertTrue(result is ListenableWorker.Result.Failure)
        assertTrue(result.outputData.getBoolean("ANY_URL_EXPIRED", false))
    }

    private fun parameters(input: Data) = WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0,
        worker, WorkManagerTaskExecutor(worker), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
}
