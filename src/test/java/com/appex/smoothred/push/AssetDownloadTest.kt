package com.appex.smoothred.push

import androidx.work.OneTimeWorkRequest
import androidx.work.Data
import assets.Asset
import com.appex.smoothred.journals.TripLogin
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadTravelDocumentsWorker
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The asset download workers (issue 18), run by the app's WorkManager: the login's refresh has
 * them download the itinerary's travel documents from the stand-in; when a link has expired, the
 * work fails with ANY_URL_EXPIRED and the app starts a silent refresh of the itinerary.
 */
@RunWith(RobolectricTestRunner::class)
class AssetDownloadTest {

    private val backend = TripLogin.startBackend()
    private val app = RuntimeEnvironment.getApplication()
    private val component get() = BaseApp.appComponent

    @After
    fun tearDown() = TripLogin.stop(backend)

    @Test
    fun theDocumentsAreDownloadedAndAnExpiredLinkRefreshesTheItinerary() {
        val trip = TripLogin.logIn()
        fun documents() = io { component.galsatiaDatabase.assetDao().getAssetsByType(trip.id, Asset.AssetType.TRAVEL_DOCUMENT) }
        TripLogin.waitFor("the travel documents downloaded") { documents().size == 2 && documents().all { !it.localPath.isNullOrEmpty() } }
        val ticket = documents().first { it.fileName == "e-ticket.pdf" }
        assertEquals(File("../stubs/backend/data/files/docs/e-ticket.pdf").length(), File(ticket.localPath!!).length())
        while (shadowOf(app).nextStartedService != null) Unit

        // The stored link expires and the file is gone: the app downloads the itinerary's documents again.
        io { component.galsatiaDatabase.assetDao().update(ticket.copy(url = ticket.url!!.substringBefore('?') + "?Expires=1000", localPath = null)) }
        val task = component.downloadTaskManager.findTask(trip.id)!!
        val work = OneTimeWorkRequest.Builder(DownloadTravelDocumentsWorker::class.java)
            .setInputData(Data.Builder().putLong("ITINERARY_ID", trip.id).build()).build()
        io { component.workInfoRefresher.enqueueItineraryWork(task, listOf(work), false) }

        var refresh: android.content.Intent? = null
        TripLogin.waitFor("the refresh started") { refresh = shadowOf(app).nextStartedService; refresh != null }
        assertEquals(ItineraryRefreshService::class.java.name, refresh!!.component!!.className)
        assertEquals(trip.refNumber, refresh!!.getStringExtra("ITINERARY_REF_NUMBER_KEY"))
        assertTrue(refresh!!.getBooleanExtra("AUTO_REFRESH_KEY", false))
    }

    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()
}
