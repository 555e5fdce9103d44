/*
 * Exercises the asset download workers when the login's download links have already expired. The
 * server is set to hand out expired links, so the login's downloads trigger an
 * ItineraryRefreshService start with the auto-refresh flag. The test then switches the server to
 * long-lived links, runs that service by hand, and waits until the assets have local files and the
 * trip's unique work has finished. After idling a while longer, it checks that no second refresh
 * of the trip was started.
 */
package com.appex.smoothred.push

import android.content.Intent
import android.os.Looper
import androidx.work.WorkManager
import assets.Asset
import com.appex.smoothred.journals.TripLogin
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The asset download workers, run by the app's WorkManager: when the links the login
 * got have expired, the work fails with ANY_URL_EXPIRED and the app starts a silent refresh of the
 * itinerary, whose renewed links download the travel documents and the flight map.
 */
@RunWith(RobolectricTestRunner::class)
class AssetDownloadTest {

    /**
     * Each test instance starts its own server, which tearDown stops.
     */
    private val backend = TripLogin.startBackend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The getter reads the component on each use instead of capturing it when the instance is
     * built.
     */
    private val component get() = BaseApp.appComponent
    private val refreshService = ItineraryRefreshService::class.java.name

    @After
    fun tearDown() = TripLogin.stop(backend)

    @Test
    fun anExpiredLinkRefreshesTheItineraryOnceAndItsFilesAreDownloaded() {
        // The stand-in hands out links that have expired by the time the login's downloads run.
        backend.setLinkLifetimeSeconds(-1)
        // The login runs its downloads with the expired links.
        val trip = TripLogin.logIn()
        // Refreshes started, with the reference each refreshes (the stay nested in the trip gets its own).
        fun refreshes() = generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == refreshService }
        var refresh: Intent? = null
        TripLogin.waitFor("the refresh started") { refresh = refreshes().firstOrNull { it.getStringExtra("ITINERARY_REF_NUMBER_KEY") == trip.refNumber }; refresh != null }
        // The flag's default is false, so the assertion passes only if the intent sets it to true.
        assertTrue(refresh!!.getBooleanExtra("AUTO_REFRESH_KEY", false))

        // The refresh gets links that last: its downloads fetch the files, and no other refresh of the trip follows.
        backend.setLinkLifetimeSeconds(86_400)
        // The refresh service is built from the captured intent and given one start command (flags
        // 0, start id 1).
        Robolectric.buildService(ItineraryRefreshService::class.java, refresh).create().startCommand(0, 1)
        // Database reads run through io, so they happen off the test thread.
        fun assets(type: Asset.AssetType) = io { component.galsatiaDatabase.assetDao().getAssetsByType(trip.id, type) }
        // Three assets across the two types must each have a non-empty local path.
        TripLogin.waitFor("the travel documents and the flight map downloaded") {
            (assets(Asset.AssetType.TRAVEL_DOCUMENT) + assets(Asset.AssetType.FLIGHT_MAP)).let { it.size == 3 && it.all { a -> !a.localPath.isNullOrEmpty() } }
        }
        val ticket = assets(Asset.AssetType.TRAVEL_DOCUMENT).first { it.fileName == "e-ticket.pdf" }
        // The downloaded file must have the same byte length as the server's source file.
        assertEquals(File("../stubs/backend/data/files/docs/e-ticket.pdf").length(), File(ticket.localPath!!).length())
        val work = WorkManager.getInstance(app)
        // The unique work is named by the trip's id as a string. Every entry must be in a finished
        // state.
        TripLogin.waitFor("the downloads finished") { work.getWorkInfosForUniqueWork(trip.id.toString()).get().all { it.state.isFinished } }
        // 80 passes of 25 ms each give about two seconds for a late refresh to be started.
        repeat(80) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        // Only refreshes started after the one taken above remain in the queue.
        val started = refreshes().map { it.getStringExtra("ITINERARY_REF_NUMBER_KEY") }.toList()
        assertTrue(started.toString(), trip.refNumber !in started)
    }

    /**
     * Runs the block on the io scheduler and blocks until it returns.
     */
    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()
}
