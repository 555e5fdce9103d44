/*
 * Builds a DailyRepository over a fresh database with real collaborators, then stores a day, reads
 * it back and stores it again. Every call goes through one worker thread and blocks until done, so
 * the steps run strictly in order.
 */
package com.appex.smoothred.data

import android.app.Application
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.db2.DbItinerary
import app.itinerary3.AssetFileManager
import app.itinerary3.DailyRepository
import app.storage.MapStorePaths
import com.google.gson.Gson
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.network.model.DailyResponse
import itinerary2.DownloadTaskManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * The itinerary's days as the sync stores them through DailyRepository: a day with its document
 * and menu button comes back as a day card; a later sync whose day lists no documents removes
 * the stored one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyRepositoryTest {

    private val worker = Executors.newSingleThreadExecutor()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The database is made once per test instance, since JUnit builds a new instance for each test
     * method.
     */
    private val database = GalsatiaDatabase.create(context)
    private val gson = Gson()
    private val repository = DailyRepository(
        database,
        DownloadTaskManager(context.getSharedPreferences("tasks", 0), gson, LocalBroadcastManager.getInstance(context)),
        gson,
        AssetFileManager(database, MapStorePaths(context.filesDir.path), OkHttpClient())
    )

    /**
     * submit(...).get() blocks until the block ends and rethrows any failure wrapped in an
     * ExecutionException.
     */
    private fun <T> onWorker(block: () -> T): T = worker.submit(block).get()

    /**
     * Builds one day, id 71, with the given documents array spliced in raw. Its single menu button
     * is the same in every call.
     */
    private fun dailies(documents: String) = gson.fromJson(
        """[{"id": 71, "day": 1, "lastUpdate": 4, "headline": "Arrival", "documents": $documents,
            "menu": [{"label": "Map", "segue": "map", "iconId": 2}]}]""",
        Array<DailyResponse>::class.java
    ).toList()

    @After
    fun close() {
        // The database is closed before the worker is shut down, and shutdown lets a queued task
        // finish rather than interrupting it.
        database.close()
        worker.shutdown()
    }

    @Test
    fun syncedDayComesBackWithItsDocumentAndButtonUntilTheDocumentIsDropped() {
        val itinerary = DbItinerary(id = 7, refNumber = "GAL-1234", type = DbItinerary.ItineraryType.TRIP,
            departureDate = 1_700_000_000, loginTime = 1)
        // The first sync stores day 71 with one web-page document, id 711.
        onWorker { repository.replaceDailies(7, dailies("""[{"id": 711, "name": "Tickets", "lastUpdate": 5,
            "attachment": {"webpageUrl": "https://example.org/tickets"}}]""")).blockingGet() }

        // single() also checks that exactly one card comes back for the one stored day.
        val card = onWorker { repository.observeItineraryDailies(itinerary).blockingGet() }!!.single()
        assertEquals(listOf("Arrival", "Tickets", "https://example.org/tickets", "Map"),
            listOf(card.title, card.documents.single().label, card.documents.single().webpageUrl, card.buttons.single().label))

        // The same day again, now with an empty documents array.
        onWorker { repository.observeDailies(7, dailies("[]"), false).blockingGet() }

        assertEquals(emptyList<Any>(), onWorker { database.dailyDocumentDao().getDocumentsByDailyId(71) })
        // The menu button is still there, so the resync dropped only the document, not the whole
        // day's rows.
        assertEquals(listOf("Map"), onWorker { database.menuButtonDao().findByDailyId(71) }.map { it.label })
    }
}
