package com.appex.smoothred.sync

import com.appex.smoothred.TestWork
import android.app.IntentService
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.db2.DbDocument
import app.db2.NotificationTrigger
import app.events.refresh.ItineraryRefreshEvent
import app.network.ServerSettings
import assets.Asset
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The itinerary refresh: ItineraryRefreshService, started with the intent ServiceStarter sends,
 * downloads the itinerary from the backend stand-in and saves it with its parts, and the download
 * workers fetch its files; a second refresh drops the overlay images the server dropped; a refresh
 * with nestings of an itinerary not stored ends quietly.
 */
@RunWith(RobolectricTestRunner::class)
class ItineraryRefreshTest {

    class RefreshEvents {
        val received = LinkedBlockingQueue<ItineraryRefreshEvent>()

        @Subscribe
        fun onRefresh(event: ItineraryRefreshEvent) {
            received.add(event)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private var backend = BackendServer(File("../stubs/backend/data"))
    private val events = RefreshEvents()
    private val worker = Executors.newSingleThreadExecutor()

    private val refreshService = ItineraryRefreshService::class.java

    @get:Rule
    val temporary = TemporaryFolder()

    @Before
    fun start() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        // On a device the WorkManager library starts itself from its manifest provider; here it
        // may still hold an earlier test's application.
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        EventBus.getDefault().register(events)
    }

    @After
    fun stop() {
        TestWork.stop()
        EventBus.getDefault().unregister(events)
        backend.stop()
        worker.shutdown()
    }

    /** Runs the refresh service with the intent ServiceStarter.startItineraryRefresh sends; returns its result event. */
    private fun refresh(ref: String): ItineraryRefreshEvent {
        handle(Intent(app, refreshService).putExtra("AUTO_REFRESH_KEY", false).putExtra("ITINERARY_REF_NUMBER_KEY", ref))
        return events.received.poll(30, TimeUnit.SECONDS) ?: error("No refresh result for $ref")
    }

    /**
     * Starts the refresh service with [intent] and waits until its worker thread has handled it; an
     * exception thrown there fails the test.
     */
    private fun handle(intent: Intent) {
        val service = Robolectric.buildService(refreshService, intent).create().startCommand(0, 1).get()
        val looper = IntentService::class.java.getDeclaredField("mServiceLooper").apply { isAccessible = true }.get(service) as Looper
        shadowOf(looper).idle()
    }

    /**
     * The server changes: a copy of the data, with itineraries/[file] changed by [edit], is served in
     * place of the original, on its port, since the app's API client keeps its first base URL.
     */
    private fun serveEdited(file: String, edit: (JsonObject) -> Unit) {
        val copy = temporary.newFolder()
        File("../stubs/backend/data").copyRecursively(copy, overwrite = true)
        val json = File(copy, "itineraries/$file")
        json.writeText(JsonParser.parseString(json.readText()).asJsonObject.also(edit).toString())
        val port = backend.port
        backend.stop()
        backend = BackendServer(copy, port).apply { start() }
    }

    private fun <T> onWorker(block: () -> T): T = worker.submit(block).get()

    @Test
    fun refreshSavesTheItineraryWithItsPartsAndDownloadsItsFiles() {
        val event = refresh("TRV-TRIP1")
        assertTrue(event.success)
        val database = GalsatiaDatabase.create(app)
        val itinerary = onWorker { database.itineraryDao().findById(1001) }
        assertNotNull(itinerary)
        assertEquals("TRV-TRIP1", itinerary!!.refNumber)
        onWorker {
            assertEquals(4, database.dailyDao().getByItinerary(1001).size)
            assertEquals(2, database.documentDao().getDocuments(1001, DbDocument.DocumentType.TRAVEL).size)
            assertEquals(2, database.locationDao().getLocations(1001).size)
            assertTrue(database.flightDao().getFlights(1001).isNotEmpty())
            assertTrue(database.directoryDao().getItemsByType(1001, "directory").isNotEmpty())
            assertTrue(database.notificationDao().getNotificationsByTrigger(1001, NotificationTrigger.TIME).isNotEmpty())
            assertEquals("IDEAS", database.inspirationDao().getById(itinerary.inspiration!!)?.referenceCode)
        }
        // The workers download the travel documents: wait for their files.
        var documents = emptyList<Asset>()
        var waits = 0
        while (waits++ < 300 && (documents.isEmpty() || documents.any { it.localPath.isNullOrEmpty() })) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            documents = onWorker { database.assetDao().getAssetsByType(1001, Asset.AssetType.TRAVEL_DOCUMENT) }
        }
        assertEquals(2, documents.size)
        documents.forEach { assertTrue("${it.url} downloaded", File(it.localPath!!).length() > 0) }
    }

    @Test
    fun refreshRemovesTheImagesOfAnOverlayRowLeftWithoutImages() {
        refresh("TRV-TRIP1")
        val database = GalsatiaDatabase.create(app)
        val assetId = onWorker { database.overlayImageDao().findById(506) }!!.assetId!!
        // The inspiration's "Mountains" row (505) loses its only image, 506.
        serveEdited("trv-ideas.json") {
            it.getAsJsonObject("overlay").getAsJsonArray("overlayRows")[1].asJsonObject.add("overlayImages", JsonArray())
        }
        assertTrue(refresh("TRV-TRIP1").success)
        onWorker {
            assertNull(database.overlayImageDao().findById(506))
            assertNull(database.assetDao().findById(assetId))
        }
    }

    @Test
    fun nestedRefreshOfAnItineraryNotStoredEndsQuietly() {
        // What ServiceStarter.startNestedItineraryRefresh sends, for an itinerary not logged in here.
        handle(Intent(app, refreshService).putExtra("AUTO_REFRESH_KEY", true)
            .putExtra("REFRESH_ITINERARY_WITH_NESTINGS_KEY", "TRV-TRIP1").putExtra("FORCE_REFRESH_KEY", false))
        assertTrue(events.received.isEmpty())
    }

    @Test
    fun unknownReferenceGivesNotFound() {
        val event = refresh("TRV-NOPE")
        assertFalse(event.success)
        assertEquals(404, event.errorCode)
    }
}
