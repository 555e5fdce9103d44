/*
 * Checks PoiListActivity's sorting and settings against a fixed device location. The test grants
 * location permissions and sets a last known GPS fix before login, so the list measures distances
 * from it. It then opens the settings dialog twice through the toolbar menu, first to switch to
 * miles and then to pick Sunny Bay as the reference point, and checks the rows after each change.
 * Finally it clicks two rows, builds MapActivity from each captured intent, and checks that the
 * detail shown is the picked point.
 */
package com.appex.smoothred.poi

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.appex.smoothred.R
import com.appex.smoothred.journals.TripLogin
import com.appex.smoothred.maps.LoggedTrip.Companion.waitFor
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity
import galsatia.pgs.com.galsatia.features.poilist.PoiListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The POI list screen, opened from home's menu after the typed login: the trip's points sorted by
 * their distance from the device's position, relabelled and reordered when its settings change the
 * unit and the location; picking a point or a track opens the map on it.
 */
@RunWith(RobolectricTestRunner::class)
class PoiListTest {

    /**
     * Each test instance starts its own server, which stop shuts down after the test.
     */
    private val backend = TripLogin.startBackend()

    @After
    fun stop() = TripLogin.stop(backend)

    /**
     * Flattens the tree depth-first, with each parent listed before its children, so the dialog's
     * controls can be found by id or type.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun sortsThePointsByDistanceAndOpensThePickedOneOnTheMap() {
        val app = RuntimeEnvironment.getApplication()
        // The device stands in the old town.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The fix is stored for the GPS provider, so the list uses this position once the
        // permissions above are granted.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 36.2; longitude = 27.95 })
        val activity = TripLogin.openFromMenu(TripLogin.logInAtHome(), "POI list", PoiListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.poiList)
        // Each visible row becomes a (title, distance label) pair, read from attached children
        // only.
        fun shown() = (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.poiListItemTitle).text.toString() to it.findViewById<TextView>(R.id.poiListItemDistance).text.toString()
        }
        waitFor { list.childCount > 0 }
        // The coast walk and the beach bar both round to 37 km, but the assertion still fixes
        // their order.
        assertEquals(listOf("Clock tower" to "563 m", "Coast walk" to "37 km", "Beach bar" to "37 km"), shown())

        // The list's settings (toolbar menu): miles relabel them; another location (Sunny Bay) reorders them.
        fun settings(): List<View> {
            // Closing the previous dialog means the latest-dialog lookup below can only succeed
            // for the newly opened one. The safe call covers the first opening, when no dialog
            // exists yet.
            ShadowDialog.getLatestDialog()?.dismiss()
            shadowOf(activity).clickMenuItem(R.id.action_settings)
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            // Returns every view inside the dialog's window, from which the callers pick one
            // control.
            return views(ShadowDialog.getLatestDialog().window!!.decorView)
        }
        settings().first { it.id == R.id.poiListSettingsMiles }.performClick()
        // The first row's label ending in "ft" shows the unit change has been applied.
        waitFor { shown().first().second.endsWith("ft") }
        // For example, 37 km converts to about 23 mi, while the short distance is shown in feet.
        assertEquals(listOf("Clock tower" to "1848 ft", "Coast walk" to "23 mi", "Beach bar" to "23 mi"), shown())
        settings().first { it is RadioButton && it.text == "Sunny Bay" }.performClick()
        waitFor { shown().first().first == "Coast walk" }
        // Measured from Sunny Bay, the coast walk is under one foot away and is shown as "<1 ft".
        assertEquals(listOf("Coast walk" to "<1 ft", "Beach bar" to "1639 ft", "Clock tower" to "23 mi"), shown())

        // Picking one (the beach bar, then the coast walk's track) opens the map on it, with its detail.
        for ((row, title) in listOf(1 to "Beach bar", 0 to "Coast walk")) {
            list.getChildAt(row).performClick()
            // nextStartedActivity removes the intent from the queue, so each loop pass reads the
            // intent its own click started.
            val mapIntent = shadowOf(app).nextStartedActivity
            assertEquals(MapActivity::class.java.name, mapIntent.component!!.className)
            // Building from the captured intent gives MapActivity the extras that name the picked
            // point.
            val map = Robolectric.buildActivity(MapActivity::class.java, mapIntent).setup().visible().get()
            val name = map.findViewById<TextView>(R.id.mapDetailName)
            waitFor { name.isShown && name.text.isNotEmpty() }
            assertEquals(title, name.text.toString())
            // Only the beach bar's detail is checked for a picture.
            if (title != "Beach bar") continue
            // The point's detail shows its picture, downloaded with the trip's map files.
            waitFor { map.findViewById<ImageView>(R.id.poi_detail_image)?.drawable != null }
            assertNotNull(map.findViewById<ImageView>(R.id.poi_detail_image)?.drawable)
        }
    }
}
