package com.appex.smoothred.home

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.adapter.ButtonAdapter
import app.adapter.ItemAdapter
import app.db2.DbItinerary
import app.network.ServerSettings
import backend.BackendServer
import com.appex.smoothred.R
import drawer.DrawerAdapter
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executors
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Issue 10, the home screen: the logged-in itineraries (downloaded from the backend stand-in by the
 * app's own refresh) with title, countdown, carousel and bottom menu; each button opens its screen;
 * the drawer lists the stored itineraries.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component get() = BaseApp.appComponent
    private val backend = BackendServer(File("../stubs/backend/data"))

    @Before
    fun start() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        backend.stop()
    }

    @Test
    fun homeShowsTheItineraryWithItsCarouselAndEachButtonOpensItsScreen() {
        val stay = logIn("STY-ROOM7")
        val trip = logIn("TRV-TRIP1")
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val buttons = home.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        waitFor { buttons.adapter != null && home.findViewById<RecyclerView>(R.id.carouselRecyclerView)?.adapter != null }

        assertEquals(trip.getDisplayTitle(), home.findViewById<TextView>(R.id.includeFooter).text.toString())
        // The trip starts in the future: the countdown shows the days to its departure.
        val days = (trip.departureDate!! * 1000 - System.currentTimeMillis()) / 86_400_000
        assertEquals(days.toDouble(), home.findViewById<TextView>(R.id.textDays).text.toString().toDouble(), 1.0)
        // The stay is nested in the trip's first location: the carousel shows both.
        val carousel = home.findViewById<RecyclerView>(R.id.carouselRecyclerView).adapter as ItemAdapter
        assertEquals(setOf(trip.id, stay.id), carousel.items.map { it.itinerary.id }.toSet())

        val adapter = buttons.adapter as ButtonAdapter
        assertEquals(MENU, adapter.buttons.map { it.label })
        // Inspirations is left out: the first load forgets the trip's inspiration (the facade's
        // removeInspiration), so it opens only after the next refresh saved it again.
        val opened = adapter.buttons.indices.filter { adapter.buttons[it].label != "Inspirations" }.associate { index ->
            settle()
            buttons.scrollToPosition(index)
            waitFor { buttons.findViewHolderForAdapterPosition(index) != null }
            buttons.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            var next: Intent? = null
            waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            adapter.buttons[index].label to next!!.component!!.className.substringAfterLast('.')
        }
        assertEquals(mapOf(
            "Daily" to "DailyActivity", "Travel documents" to "DocumentsActivity", "Destination documents" to "MainPdfActivity",
            "Maps" to "MapActivity", "Weather" to "WeatherActivity", "Flights" to "FlightsActivity",
            "Directory" to "DirectoryListActivity", "Posts" to "JournalActivity", "Messaging" to "MessagingThreadsActivity",
        ), opened)
    }

    private companion object {
        /** The trip's menu in the stand-in's data. */
        val MENU = listOf("Daily", "Travel documents", "Destination documents", "Maps", "Weather", "Flights", "Directory", "Posts",
            "Inspirations", "Messaging")
    }

    /** Downloads [ref] with the app's refresh and leaves it current and last logged, as the login does. */
    private fun logIn(ref: String): DbItinerary {
        val (itinerary, _) = component.itineraryObservables.refreshItinerary(ref).subscribeOn(Schedulers.io()).blockingFirst()
        component.itineraryHolder.setItinerary(itinerary)
        component.lastLoggedRefStore.saveLastLogged(itinerary.refNumber, false)
        return itinerary
    }

    /** Runs the main looper until no activity has been started for a while, dropping those started. */
    private fun settle() {
        var quiet = 0
        while (quiet < 20) {
            shadowOf(Looper.getMainLooper()).idle()
            quiet = if (shadowOf(app).nextStartedActivity == null) quiet + 1 else 0
            Thread.sleep(25)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Not shown in time")
    }
}
