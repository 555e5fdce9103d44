/*
 * Builds a legacy hello.db by hand with raw SQL at a chosen version, opens it through
 * ItineraryMapper's helper on one worker thread, and reads the result back through the Room DAOs
 * of BaseApp.appComponent.galsatiaDatabase. writeLegacyDatabase creates every table in
 * legacyTables and inserts one itinerary with linked rows, then drops what the older version
 * lacks. openAtStart catches the open's outcome, so a test can check either success or the error.
 * The After step clears the helper singletons so each test opens its own file.
 */
package com.appex.smoothred.data

import android.database.sqlite.SQLiteDatabase
import app.database.migrations.ItineraryMapper
import app.db2.DbClient
import app.db2.DbDaily
import app.db2.DbItinerary
import app.entity.DbPointOfInterest
import assets.Asset
import com.j256.ormlite.android.apptools.OpenHelperManager
import galsatia.pgs.com.galsatia.App
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import poi.ItineraryPoi
import java.util.concurrent.Executors

/**
 * A legacy "hello.db" of version 40 or 35 (the ORMLite tables the app kept before Room) is opened the
 * way the app opens it at start, through ItineraryMapper's helper, which copies its rows into the
 * app's Room database and drops the legacy tables.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LegacyDatabaseUpgradeTest {

    /**
     * All upgrade and DAO work runs on this one thread, in submission order, and not on the test's
     * own thread.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * get() blocks until the block ends; an exception thrown in the block reaches the caller
     * wrapped in an ExecutionException, which is why openAtStart catches inside the block.
     */
    private fun <T> onWorker(block: () -> T): T = worker.submit(block).get()

    /** The legacy tables migrateAllTables reads, with the columns it reads from them. */
    private val legacyTables = mapOf(
        "directories" to "id, title, description, entryType, itineraryId, level, backgroundImage, video, parentId, position, lastUpdate",
        "directory_to_fileasset" to "directoryId, fileAssetId",
        "vouchers" to "id, title, description, itineraryId, backgroundImage, video, position, lastUpdate",
        "voucher_to_fileasset" to "voucherId, fileAssetId",
        "daily_activities" to "id, title, description, itineraryId, backgroundImage, video, weekdaysRestriction, position, lastUpdate",
        "daily_activity_to_fileasset" to "dailyActivityId, fileAssetId",
        "buttons" to "id, label, segue, iconPath, lastUpdate, fileUrl, webpageUrl, parentId, type",
        "button_to_fileasset" to "buttonId, fileAssetId",
        "file_assets" to "id, url, type, localPath",
        "screen_label" to "itinerary_id, screen, label",
        "menu_button" to "itinerary_id, daily_id, label, segue, segueId, iconId, startAt, endAt, startAtRelativeTo, endAtRelativeTo, requirePersonalDetails",
        "inspiration" to "_id, referenceCode, label, contactEmail, contactPhoneNumber, operatorLogo, operatorLogoLastUpdate, updateTime, firebaseToken, loginId, separateInspiration, menuLabel, loginTime",
        "overlay_image" to "overlay_img_id, position, imageLastUpdate, description, imageUrl, overlay_row_id, asset_id",
        "overlay_row" to "overlay_row_id, title, position, inspiration_id",
        "Weather" to "location_id, itinerary_id, json",
        "location" to "_id, name, latitude, longitude, itinerary_id, position, pdfUrl, webpageUrl, pdfUrlLastUpdate, showInMaps, showInWeather, availableOffline, timezoneName, asset_id",
        "daily" to "_id, day, position, headline, shortInformation, lastUpdate, asset_id, itinerary_id, location_id",
        "daily_document" to "_id, lastUpdate, label, daily_id, asset_id, webpageUrl",
        "document" to "_id, name, url, webpageUrl, lastUpdate, itinerary_id, position, category, asset_id",
        "client" to "_id, fullname, friendlyName, itinerary_id",
        "points_of_interests" to "_id, lastUpdate, latitude, longitude, infoLabel, country, fileUrl, webpageUrl, iconId, iconLabel, longDescription",
        "POI_ITINERARY" to "itinerary_id, poi_id",
        "Flight" to "_id, lastUpdate, status, airlineCode, flightNumber, airlineName, mapLastUpdate, mapUrl, departureAirportCode, departureAirportName, departureCityName, departureScheduledTimestamp, departureEstimatedTimestamp, departureAirportTimeOffset, departureTerminal, departureGate, arrivalAirportCode, arrivalAirportName, arrivalCityName, arrivalScheduledTimestamp, arrivalEstimatedTimestamp, arrivalAirportTimeOffset, arrivalTerminal, arrivalGate, daily_id, itinerary_id, asset_id",
        "journal" to "id, uuid, addedAt, username, photo, day, content, isOwner, imageLastUpdated, lastUpdated, sync_action, itinerary_id, asset_id",
        "history_trip" to "_id, refCode, insertTime, inspiration",
        "asset" to "_id, itinerary_id, inspiration_id, poi_id, type, localPath, fileName, url",
        "Itinerary" to "_id, refNumber, type, currentNestingConfiguration, isLoggedSeparately, operatorLogo, operatorLogoLastUpdate, destination, travelerName, departureDate, returnDate, homeScreenDescription, photo, photoLastUpdate, holidayType, mTimeZone, hideDays, leadName, leadSurname, operatorUserFeatureSbi, inspiration_id, gcmRegisterId, loginId, operatorUserFeatureNotifications, clientName, weatherUpdateDate, flightsUpdateDate, loginTime, dailyActivitiesDays, dndCutOffTime, requirePersonalDetails, longDescription, shortDescription, downloadVideos, lastRefreshTimestamp, checkInTime, temperatureScale"
    )

    /**
     * Writes hello.db at [version] with a stay, its day, document and file, client and POI, then
     * drops the [leftOut] tables and "table.column" columns, which that version does not have yet.
     */
    private fun writeLegacyDatabase(version: Int = 40, vararg leftOut: String) {
        // In a fresh Robolectric environment the databases directory may not exist yet, so it is
        // created before the file is opened.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("hello.db")
        file.parentFile!!.mkdirs()
        // use closes the file, so the rows and version are written before the helper opens it.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            legacyTables.forEach { (table, columns) -> db.execSQL("CREATE TABLE $table ($columns)") }
            // Itinerary 5 is the row the others point at; its type text 'stay' is read back as
            // ItineraryType.STAY.
            db.execSQL("INSERT INTO Itinerary (_id, refNumber, type, destination, mTimeZone, hideDays, operatorUserFeatureSbi, operatorUserFeatureNotifications, weatherUpdateDate, flightsUpdateDate, loginTime, dailyActivitiesDays, requirePersonalDetails, downloadVideos) VALUES (5, 'GAL-777', 'stay', 'Porto', 'Europe/Lisbon', 0, 0, 1, 1, 2, 3, 7, 0, 1)")
            db.execSQL("INSERT INTO daily (_id, day, position, headline, lastUpdate, itinerary_id) VALUES (51, 1, 0, 'Arrival', 4, 5)")
            // asset_id 53 matches the asset row inserted next, so the copied document keeps that
            // reference.
            db.execSQL("INSERT INTO document (_id, name, url, lastUpdate, itinerary_id, position, category, asset_id) VALUES (52, 'Voucher', 'https://example.org/v.pdf', 6, 5, 1, 'TRAVEL_DOC', 53)")
            db.execSQL("INSERT INTO asset (_id, itinerary_id, type, fileName, url) VALUES (53, 5, 'TRAVEL_DOC', 'v.pdf', 'https://example.org/v.pdf')")
            db.execSQL("INSERT INTO client (_id, fullname, friendlyName, itinerary_id) VALUES (54, 'Ana Silva', 'Ana', 5)")
            db.execSQL("INSERT INTO points_of_interests (_id, lastUpdate, latitude, longitude, infoLabel, iconId, iconLabel) VALUES (55, '9', 41.1, -8.6, 'Ribeira', 3, 'sight')")
            // This link row is the only tie between POI 55 and itinerary 5; fetchWaypoints(5, ...)
            // finds the POI through it.
            db.execSQL("INSERT INTO POI_ITINERARY (itinerary_id, poi_id) VALUES (5, 55)")
            // The drops run after the inserts, so the same INSERT statements serve every version.
            // For example "daily.position" becomes "ALTER TABLE daily DROP COLUMN position" and
            // "points_of_interests" becomes "DROP TABLE points_of_interests". DROP COLUMN needs
            // SQLite 3.35 or later.
            leftOut.forEach { db.execSQL(if ("." in it) "ALTER TABLE ${it.replace(".", " DROP COLUMN ")}" else "DROP TABLE $it") }
            db.version = version
        }
    }

    /** Opens hello.db the way the app does at start. */
    private fun openAtStart() = onWorker { runCatching { ItineraryMapper.getHelper(RuntimeEnvironment.getApplication()).helper.readableDatabase } }

    @After
    fun stop() {
        worker.shutdown()
        // Both singletons outlive the test's app; the next test opens its own hello.db.
        ItineraryMapper.setInstance(null)
        OpenHelperManager.releaseHelper()
    }

    /**
     * Version 40 with every table: each inserted row must reappear in Room, and the legacy
     * Itinerary table must be gone.
     */
    @Test
    fun rowsOfALegacyDatabaseAreInRoomAfterTheUpgradeAtStart() {
        writeLegacyDatabase()

        // getOrThrow rethrows any upgrade failure. The returned legacy database is kept for the
        // sqlite_master check at the end.
        val legacy = openAtStart().getOrThrow()

        val database = BaseApp.appComponent.galsatiaDatabase
        // The !! turns a missing copy of itinerary 5 into an immediate failure.
        val itinerary = onWorker { database.itineraryDao().getById(5) }!!
        assertEquals(listOf("GAL-777", DbItinerary.ItineraryType.STAY, "Porto", "Europe/Lisbon"),
            listOf(itinerary.refNumber, itinerary.type, itinerary.destination, itinerary.timeZone))
        assertEquals(DbDaily(id = 51, day = 1, position = 0, headline = "Arrival", lastUpdate = 4, itineraryId = 5),
            onWorker { database.dailyDao().getById(51) })
        assertEquals(53L, onWorker { database.documentDao().getById(52) }!!.assetId)
        // The legacy type text 'TRAVEL_DOC' is expected back as AssetType.TRAVEL_DOCUMENT.
        assertEquals(Asset(53, 5, null, "v.pdf", "https://example.org/v.pdf", Asset.AssetType.TRAVEL_DOCUMENT),
            onWorker { database.assetDao().findById(53) })
        assertEquals(listOf(DbClient(54, "Ana Silva", "Ana", 5)), onWorker { database.clientDao().getAllByItineraryId(5) })
        assertEquals(listOf(DbPointOfInterest(55, 41.1, -8.6, "Ribeira", null, null, null, 3, "sight", 9, null, null, null)),
            onWorker { database.itineraryPoiDao().fetchWaypoints(5, ItineraryPoi.PoiType.POI).blockingGet() })
        // A query of sqlite_master that finds no row named Itinerary shows the legacy table was
        // dropped.
        legacy.rawQuery("SELECT name FROM sqlite_master WHERE name = 'Itinerary'", null).use { assertFalse(it.moveToFirst()) }
    }

    /** Step 14 made Itinerary with lastRefreshTimestamp and checkInTime, which step 36 adds again. */
    @Test
    fun aVersion35DatabaseIsUpgradedIntoRoom() {
        // These four columns are absent at version 35, so the upgrade runs from 35 without them.
        writeLegacyDatabase(35, "Itinerary.downloadVideos", "Itinerary.temperatureScale", "daily.position", "Flight.asset_id")

        openAtStart().getOrThrow()

        // The ?. makes a missing row fail as a mismatch with null rather than as an exception.
        assertEquals("GAL-777", onWorker { BaseApp.appComponent.galsatiaDatabase.itineraryDao().getById(5) }?.refNumber)
    }

    /** Step 29 drops points_of_interests, whose rows the server sends again, and step 41 reads it. */
    @Test
    fun aVersion28DatabaseIsUpgradedIntoRoom() {
        // Version 28 lacks these eleven columns, so the upgrade runs from 28 without them.
        writeLegacyDatabase(28, "asset.poi_id", "Flight.status", "Itinerary.currentNestingConfiguration", "Itinerary.isLoggedSeparately",
            "Itinerary.requirePersonalDetails", "Itinerary.longDescription", "Itinerary.shortDescription",
            "Itinerary.downloadVideos", "Itinerary.temperatureScale", "daily.position", "Flight.asset_id")

        openAtStart().getOrThrow()

        assertEquals("GAL-777", onWorker { BaseApp.appComponent.galsatiaDatabase.itineraryDao().getById(5) }?.refNumber)
    }

    /** Step 29 drops points_of_interests; a failed upgrade keeps version 40, so the next start retries it. */
    @Test
    fun aFailedUpgradeIsReportedAndKeepsTheVersion() {
        // Version 40 but without points_of_interests, so the upgrade has a table it cannot read.
        writeLegacyDatabase(40, "points_of_interests")

        // exceptionOrNull is null only if the open succeeded.
        val error = openAtStart().exceptionOrNull()
        // orEmpty makes a null cause fail the check instead of throwing.
        assertTrue(error is android.database.SQLException && "no such table: points_of_interests" in error.cause?.message.orEmpty())

        val file = RuntimeEnvironment.getApplication().getDatabasePath("hello.db").path
        // The file is reopened read-only, outside the helper, to read user_version directly. A
        // value of 40 means the failed upgrade did not raise it.
        assertEquals(40, SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY).use { it.version })
    }
}
