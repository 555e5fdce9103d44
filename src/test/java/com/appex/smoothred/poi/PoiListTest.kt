package com.appex.smoothred.poi

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.itinerary4.DistanceUnit
import com.appex.smoothred.R
import com.appex.smoothred.maps.LoggedTrip
import com.appex.smoothred.maps.LoggedTrip.Companion.waitFor
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity
import galsatia.pgs.com.galsatia.features.poilist.PoiListActivity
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
 * The POI list screen: the trip's points sorted by their distance from the device's position,
 * relabelled when the unit changes; picking one opens the map on it.
 */
@RunWith(RobolectricTestRunner::class)
class PoiListTest {

    private val trip = LoggedTrip()

    @Before
    fun logIn() { trip.start() }

    @After
    fun stop() = trip.stop()

    @Test
    fun sortsThePointsByDistanceAndOpensThePickedOneOnTheMap() {
        val app = RuntimeEnvironment.getApplication()
        // The device stands in the old town.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 36.2; longitude = 27.95 })
        val intent = Intent(app, PoiListActivity::class.java).putExtra("EXTRA_ITINERARY_ID", trip.itinerary.id)
        val activity = Robolectric.buildActivity(PoiListActivity::class.java, intent).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.poiList)
        fun shown() = (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.poiListItemTitle).text.toString() to it.findViewById<TextView>(R.id.poiListItemDistance).text.toString()
        }
        waitFor { list.childCount > 0 }
        assertEquals(listOf("Clock tower" to "563 m", "Coast walk" to "37 km", "Beach bar" to "37 km"), shown())

        // The settings: miles relabel them; another location (Sunny Bay) reorders them.
        activity.onUnitChanged(DistanceUnit.MILES)
        waitFor { shown().first().second.endsWith("ft") }
        assertEquals(listOf("Clock tower" to "1848 ft", "Coast walk" to "23 mi", "Beach bar" to "23 mi"), shown())
        activity.onLocationClick(11)
        waitFor { shown().first().first == "Coast walk" }
        assertEquals(listOf("Coast walk" to "<1 ft", "Beach bar" to "1639 ft", "Clock tower" to "23 mi"), shown())

        // Picking one (the beach bar) opens the map on it, with its detail.
        list.getChildAt(1).performClick()
        val mapIntent = shadowOf(app).nextStartedActivity
        assertEquals(MapActivity::class.java.name, mapIntent.component!!.className)
        val map = Robolectric.buildActivity(MapActivity::class.java, mapIntent).setup().visible().get()
        val name = map.findViewById<TextView>(R.id.mapDetailName)
        waitFor { name.isShown && name.text.isNotEmpty() }
        assertEquals("Beach bar", name.text.toString())
    }
}
