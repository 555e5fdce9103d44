/*
 * Runs ItineraryRefreshService against a BackendServer serving ../stubs/backend/data. It checks
 * the result through the ItineraryRefreshEvent posted on the default EventBus and through the rows
 * then found in GalsatiaDatabase. start launches the server, points ServerSettings at it, gives
 * WorkManager a new instance for this test's application and registers RefreshEvents; stop undoes
 * these steps. Database reads go through one worker thread, and the file downloads are awaited by
 * polling the asset rows while the main looper runs.
 */
package com.appex.smoothred.sync

import com.appex.smoothred.TestWork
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The itinerary refresh: ItineraryRefreshService, started with the intent ServiceStarter sends,
 * downloads the itinerary from the backend stand-in and saves it with its parts, and the download
 * workers fetch its files.
 */
@RunWith(RobolectricTestRunner::class)
class ItineraryRefreshTest {

    /**
     * EventBus subscriber that queues each refresh event, so the test thread can wait for it with
     * a timeout.
     */
    class RefreshEvents {
        val received = LinkedBlockingQueue<ItineraryRefreshEvent>()

        /**
         * With no thread mode given, EventBus delivers on the posting thread, which is why
         * received is a thread-safe LinkedBlockingQueue.
         */
        @Subscribe
        fun onRefresh(event: ItineraryRefreshEvent) {
            received.add(event)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The path is relative to the working directory; the constructor throws
     * IllegalArgumentException when it finds no itineraries folder there.
     */
    private val backend = BackendServer(File("../stubs/backend/data"))
    private val events = RefreshEvents()
    /**
     * A single thread for every database call in the test, so none of them runs on the main
     * thread.
     */
    private val worker = Executors.newSingleThreadExecutor()

    private val refreshService = ItineraryRefreshService::class.java

    @Before
    fun start() {
        backend.start()
        // Must happen before any refresh, so the app sends its requests to the port start chose.
        ServerSettings.useHost(backend.baseUrl())
        // On a device the WorkManager library starts itself from its manifest provider; here it
        // may still hold an earlier test's application.
        WorkManagerImpl.setDelegate(null)
        // Clearing the static sDefaultInstance lets initialize below run; WorkManager.initialize
        // throws IllegalStateException when an instance already exists.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        // Registered before any refresh, so no event can be missed.
        EventBus.getDefault().register(events)
    }

    @After
    fun stop() {
        TestWork.stop()
        // Unregistering keeps this instance from collecting the next test's events on the shared
        // default bus.
        EventBus.getDefault().unregister(events)
        backend.stop()
        worker.shutdown()
    }

    /** Runs the refresh service with the intent ServiceStarter.startItineraryRefresh sends; returns its result event. */
    private fun refresh(ref: String): ItineraryRefreshEvent {
        // Sets the two extras the service reads: AUTO_REFRESH_KEY false and the reference number.
        val intent = Intent(app, refreshService).putExtra("AUTO_REFRESH_KEY", false).putExtra("ITINERARY_REF_NUMBER_KEY", ref)
        // startCommand(0, 1) passes flags 0 and start id 1; the result comes later as an event.
        Robolectric.buildService(refreshService, intent).create().startCommand(0, 1)
        // poll gives null after 30 seconds, and error() then fails the test, naming the reference.
        return events.received.poll(30, TimeUnit.SECONDS) ?: error("No refresh result for $ref")
    }

    /**
     * Runs block on the worker thread and returns its result; get() rethrows any failure, a failed
     * assertion too, wrapped in ExecutionException.
     */
    private fun <T> onWorker(block: () -> T): T = worker.submit(block).get()

    @Test
    fun refreshSavesTheItineraryWithItsPartsAndDownloadsItsFiles() {
        val event = refresh("TRV-TRIP1")
        assertTrue(event.success)
        val database = GalsatiaDatabase.create(app)
        val itinerary = onWorker { database.itineraryDao().findById(1001) }
        assertNotNull(itinerary)
        assertEquals("TRV-TRIP1", itinerary!!.refNumber)
        // The assertions in this block run on the worker, and a failure reaches the test through
        // get().
        onWorker {
            assertEquals(4, database.dailyDao().getByItinerary(1001).size)
            assertEquals(2, database.documentDao().getDocuments(1001, DbDocument.DocumentType.TRAVEL).size)
            assertEquals(2, database.locationDao().getLocations(1001).size)
            assertTrue(database.flightDao().getFlights(1001).isNotEmpty())
            assertTrue(database.directoryDao().getItemsByType(1001, "directory").isNotEmpty())
            assertTrue(database.notificationDao().getNotificationsByTrigger(1001, NotificationTrigger.TIME).isNotEmpty())
            // itinerary.inspiration holds the key of the inspiration row, whose referenceCode must
            // be IDEAS; !! fails when it is null.
            assertEquals("IDEAS", database.inspirationDao().getById(itinerary.inspiration!!)?.referenceCode)
        }
        // The workers download the travel documents: wait for their files.
        var documents = emptyList<Asset>()
        var waits = 0
        // Up to 300 polls about 100 ms apart (roughly 30 s plus query time), until there is at
        // least one travel document and every one has a localPath.
        while (waits++ < 300 && (documents.isEmpty() || documents.any { it.localPath.isNullOrEmpty() })) {
            // Runs whatever is due on the main looper between polls.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            documents = onWorker { database.assetDao().getAssetsByType(1001, Asset.AssetType.TRAVEL_DOCUMENT) }
        }
        assertEquals(2, documents.size)
        // Each file must exist and hold bytes; File.length() gives 0 for a missing file.
        documents.forEach { assertTrue("${it.url} downloaded", File(it.localPath!!).length() > 0) }
    }

    @Test
    fun unknownReferenceGivesNotFound() {
        // TRV-NOPE matches no itinerary, so BackendServer.find returns null and the API answers
        // 404, which the event carries as errorCode.
        val event = refresh("TRV-NOPE")
        assertFalse(event.success)
        assertEquals(404, event.errorCode)
    }
}
