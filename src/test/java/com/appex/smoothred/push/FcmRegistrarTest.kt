/*
 * Checks FcmRegistrar on its own, with a plain Application and no app component. The test wires
 * the registrar by hand from a new database, a shared preferences file, an ItineraryHolder and an
 * ApplicationModule push API. It starts the local server and points ServerSettings at it before
 * creating the API, then stores an itinerary row. After registration it checks that the gateway
 * logged a successful POST, and that the token was saved both in preferences under TOKEN and on
 * the itinerary row.
 */
package com.appex.smoothred.push

import android.app.Application
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.db2.DbItinerary
import app.di.ApplicationModule
import app.itinerary4.ItineraryCarouselLoader
import app.network.ServerSettings
import app.push.FcmRegistrar
import app.util.SchedulerProvider
import backend.BackendServer
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import itinerary2.DownloadTaskManager
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The push registration: the device's token is registered with the push gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FcmRegistrarTest {

    /**
     * The server is built here but only started inside the test, while tearDown stops it in every
     * case.
     */
    private val backend = BackendServer(File("../stubs/backend/data"))
    /**
     * Database writes and reads go through this single thread and stay off the test thread.
     */
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        backend.stop()
        // shutdown lets a running task finish but accepts no new ones.
        worker.shutdown()
    }

    @Test
    fun theTokenIsRegisteredWithTheGatewayAndStored() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // The database is built from the application context, outside any app component.
        val database = GalsatiaDatabase.create(app)
        // Mode 0 is Context.MODE_PRIVATE.
        val preferences = app.getSharedPreferences("test", 0)
        val schedulers = SchedulerProvider()
        val holder = ItineraryHolder(schedulers, preferences, DownloadTaskManager(preferences, Gson(), LocalBroadcastManager.getInstance(app)), database)
        // get() waits for the row to be written and rethrows any failure as an ExecutionException.
        worker.submit {
            database.itineraryDao().upsert(DbItinerary(id = 1001, refNumber = "TRV-TRIP1", type = DbItinerary.ItineraryType.TRIP,
                timeZone = "Europe/Lisbon", loginTime = 0L))
        }.get()
        val module = ApplicationModule()
        // The API chain is built in order: interceptors, then store, then repository, then
        // pushApi.
        val registrar = FcmRegistrar(schedulers, preferences, database,
            module.pushApi(module.repository(module.store(module.interceptors()))), app, holder, ItineraryCarouselLoader(database))

        // Registration starts with no stored token or login id. The 10-second timeout turns a hang
        // into an error, which blockingSubscribe rethrows.
        registrar.registerWithToken("TRV-TRIP1", null, null).timeout(10, TimeUnit.SECONDS).blockingSubscribe()

        val token = FirebaseMessaging.getInstance().currentToken
        // Each log entry is the method and path, then "->" and the status, so this prefix requires
        // a 200 response.
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("POST /gw/api/androidpn -> 200") })
        assertEquals(token, preferences.getString("TOKEN", null))
        // The !! fails the test if the row for the reference is missing.
        val stored = worker.submit<DbItinerary?> { database.itineraryDao().getByRefNumber("TRV-TRIP1") }.get()!!
        assertEquals(token, stored.gcmRegisterId)
        // Registration must also leave a login id on the row.
        assertNotNull(stored.loginId)
    }
}
