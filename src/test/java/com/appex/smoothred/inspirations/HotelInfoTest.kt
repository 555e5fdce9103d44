package com.appex.smoothred.inspirations

import com.appex.smoothred.TestWork
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.adapter.ButtonAdapter
import app.network.ServerSettings
import backend.BackendServer
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.hotelinfo.HotelInfoActivity
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Issue 11, hotel info: the stay's "Hotel info" button opens the hotel (the stand-in's operator
 * info) with its contact rows; the address opens the map at the hotel's location.
 */
@RunWith(RobolectricTestRunner::class)
class HotelInfoTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(File("../stubs/backend/data"))
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun stop() {
        TestWork.stop()
        // Destroyed screens leave the EventBus, so later tests' events don't reach them.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
    }

    @Test
    fun showsTheStaysHotelAndItsAddressOpensTheMapAtTheHotel() {
        val component = BaseApp.appComponent
        val (stay, _) = component.itineraryObservables.refreshItinerary("STY-ROOM7").subscribeOn(Schedulers.io()).blockingFirst()
        component.itineraryHolder.setItinerary(stay)
        val home = open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val buttons = home.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        waitFor { buttons.adapter != null }
        val hotelButton = (buttons.adapter as ButtonAdapter).buttons.first { it.label == "Hotel info" }
        hotelButton.onClick()
        var next: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == HotelInfoActivity::class.java.name }?.also { next = it } != null }

        val hotel = open(HotelInfoActivity::class.java, next)
        val intro = hotel.findViewById<TextView>(R.id.hotelInfoIntro)
        waitFor { intro.text.toString() == "A small hotel by the beach." }
        assertEquals("2 Beach Road, Sunny Bay", hotel.findViewById<TextView>(R.id.hotelInfoAddress).text.toString())
        assertEquals("+00 000 0007", hotel.findViewById<TextView>(R.id.hotelInfoPhone).text.toString())
        assertEquals("desk@hotel-one.example", hotel.findViewById<TextView>(R.id.hotelInfoEmail).text.toString())

        hotel.findViewById<TextView>(R.id.hotelInfoAddress).performClick()
        val map = shadowOf(app).nextStartedActivity
        assertEquals(MapActivity::class.java.name, map.component!!.className)
        assertEquals(13L, map.getLongExtra("SINGLE_LOCATION_KEY", -1))
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(750) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Not shown in time")
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()
}
