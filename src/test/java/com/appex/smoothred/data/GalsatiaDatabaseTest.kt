/*
 * Exercises the app's database end to end. One test writes an itinerary with its day, documents,
 * flight, point of interest and notification, then reads each back through the app's queries. The
 * other test writes a version 6 file by hand and checks what the upgrade makes of it. Every DAO
 * call runs on one worker thread and is waited for.
 */
package com.appex.smoothred.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.db2.DbDaily
import app.db2.DbDailyDocument
import app.db2.DbDocument
import app.db2.DbItinerary
import app.db2.DbNotification
import app.db2.NotificationTrigger
import app.entity.DbFlight
import app.entity.DbPointOfInterest
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import poi.ItineraryPoi
import java.util.concurrent.Executors

/**
 * The app's database as GalsatiaDatabase.create opens it, used through the DAOs its repositories
 * call. Room refuses queries on the main thread, which is the test's thread here, so the DAO calls
 * run on a worker thread as the app's do.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalsatiaDatabaseTest {

    /**
     * A single thread, so DAO calls run in the order they are submitted.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * This is lateinit because the upgrade test closes and reassigns it after rewriting the file.
     */
    private lateinit var database: GalsatiaDatabase

    /**
     * Blocks the test thread until the call returns. A failing call surfaces as an
     * ExecutionException.
     */
    private fun <T> onWorker(block: () -> T): T = worker.submit(block).get()

    @Before
    fun open() {
        database = GalsatiaDatabase.create(RuntimeEnvironment.getApplication())
    }

    /** Writes a version 6 database file with a point of interest linked to itinerary 7. */
    private fun writeVersion6Database() {
        // This is the same path Room uses for this name, so create() opens the hand-written file
        // next.
        val file = RuntimeEnvironment.getApplication().getDatabasePath(GalsatiaDatabase.DATABASE_NAME)
        file.parentFile!!.mkdirs()
        // use closes the raw connection before Room opens the file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `point_of_interest` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `infoLabel` TEXT, `country` TEXT, `fileUrl` TEXT, `webpageUrl` TEXT, `iconId` INTEGER, `iconLabel` TEXT, `lastUpdate` INTEGER NOT NULL, `longDescription` TEXT, `assetId` INTEGER, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `poi_itinerary` (`itineraryId` INTEGER NOT NULL, `poiId` INTEGER NOT NULL, PRIMARY KEY(`itineraryId`, `poiId`))")
            // Only infoLabel and lastUpdate are given, so the other columns hold null.
            db.execSQL("INSERT INTO point_of_interest (id, latitude, longitude, infoLabel, lastUpdate) VALUES (74, 38.7, -9.1, 'Belem Tower', 9)")
            db.execSQL("INSERT INTO poi_itinerary (itineraryId, poiId) VALUES (7, 74)")
            // Sets the SQLite user_version, which Room reads to choose the migrations to run from
            // version 6.
            db.version = 6
        }
    }

    @After
    fun close() {
        // Closed before the worker stops. In the upgrade test, this closes the reopened database.
        database.close()
        worker.shutdown()
    }

    @Test
    fun itineraryWithItsDaysDocumentsFlightsPoisAndNotificationsIsStoredAndReadBack() {
        val itinerary = DbItinerary(id = 7, refNumber = "GAL-1234", type = DbItinerary.ItineraryType.TRIP,
            destination = "Lisbon", departureDate = 1_700_000_000_000, loginTime = 1_699_000_000_000)
        val day = DbDaily(id = 71, day = 1, position = 0, headline = "Arrival", itineraryId = 7)
        val dayDocument = DbDailyDocument(id = 711, lastUpdate = 5, label = "Tickets", dailyId = 71,
            pdfAssetId = null, webpageUrl = "https://example.org/tickets")
        val document = DbDocument(id = 72, name = "Voucher", url = "https://example.org/v.pdf", webpageUrl = null,
            lastUpdate = 6, itineraryId = 7, position = 1, category = DbDocument.DocumentType.TRAVEL, assetId = null)
        val flight = DbFlight(73, 8, "scheduled", "TP", "TP1350", "TAP", null, null,
            "LHR", "Heathrow", "London", 1_700_000_100_000, 1_700_000_200_000, 0.0, "2", "B7",
            "LIS", "Humberto Delgado", "Lisbon", 1_700_010_000_000, 1_700_010_000_000, 0.0, "1", "12",
            71, 7, null)
        val poi = DbPointOfInterest(74, 38.7, -9.1, "Belem Tower", "PT", null, null, 3, "tower", 9,
            "A fortified tower", null, "#ff0000")
        val notification = DbNotification(backendId = 75, content = "Check in opens", url = "https://example.org/n",
            type = NotificationTrigger.TIME, itinerary = 7, showAt = 1_700_000_000_000)

        // All rows go in through one worker task, and the reads start only after it has finished.
        onWorker {
            database.itineraryDao().insert(itinerary)
            database.dailyDao().insert(day)
            database.dailyDocumentDao().insert(dayDocument)
            database.documentDao().insert(document)
            database.flightDao().insert(flight)
            database.pointOfInterestDao().insert(poi)
            // Links point 74 to itinerary 7 under type POI. The point is read back only through
            // this link.
            database.itineraryPoiDao().insertItineraryPoi(ItineraryPoi(7, 74, ItineraryPoi.PoiType.POI, 0))
            database.notificationDao().insert(notification)
        }

        assertEquals(itinerary, onWorker { database.itineraryDao().getById(7) })
        // The observable form is read with blockingGet, which waits for its value.
        assertEquals(itinerary, onWorker { database.itineraryDao().observeById(7).blockingGet() })
        assertEquals(listOf(day), onWorker { database.dailyDao().getByItinerary(7) })
        assertEquals(day, onWorker { database.dailyDao().getByItineraryAndDay(7, 1) })
        assertEquals(listOf(dayDocument), onWorker { database.dailyDocumentDao().getDocumentsByDailyId(71) })
        assertEquals(listOf(document),
            onWorker { database.documentDao().getByItineraryAndCategory(7, DbDocument.DocumentType.TRAVEL) })
        assertEquals(listOf(flight), onWorker { database.flightDao().observeFlightsByItineraryId(7).blockingGet() })
        assertEquals(listOf(poi),
            onWorker { database.itineraryPoiDao().fetchWaypoints(7, ItineraryPoi.PoiType.POI).blockingGet() })
        val stored = onWorker { database.notificationDao().findAllByItineraryAndType(7, NotificationTrigger.TIME) }
        // The notification's id is assigned on insert, so the stored id is copied in and every
        // other field is compared.
        assertEquals(listOf(notification.copy(id = stored.single().id)), stored)
    }

    @Test
    fun pointsOfInterestOfAVersion6DatabaseAreFoundAsPlainPoisAfterTheUpgrade() {
        // The database is closed first, so the file can be deleted and written again without an
        // open connection.
        database.close()
        RuntimeEnvironment.getApplication().deleteDatabase(GalsatiaDatabase.DATABASE_NAME)
        writeVersion6Database()
        // Opening the database again runs the upgrade from version 6.
        database = GalsatiaDatabase.create(RuntimeEnvironment.getApplication())

        val pois = onWorker { database.itineraryPoiDao().fetchWaypoints(7, ItineraryPoi.PoiType.POI).blockingGet() }

        // Only the values the version 6 row held come back set: id, coordinates, label and
        // lastUpdate. Every other field is null.
        assertEquals(listOf(DbPointOfInterest(74, 38.7, -9.1, "Belem Tower", null, null, null, null, null, 9, null, null, null)), pois)
    }
}
