/*
 * Opens MapActivity after LoggedTrip.start, then drives the map and reads its GeoJSON sources to
 * check what was drawn. MapboxMap arrives asynchronously, so every check that depends on the map,
 * its style or a rendered image goes through waitFor, which runs the main looper. Three steps
 * follow in order: picking the "Bar" category marks the beach bar visible, taps at the marker's
 * screen position toggle its label and open its detail, and picking "Walk" makes the Compose
 * tracks sheet list the track. The steps share one activity and map, so their order matters.
 */
package com.appex.smoothred.maps

import android.content.Intent
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.appex.smoothred.R
import com.appex.smoothred.maps.LoggedTrip.Companion.waitFor
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The map screen, opened as home opens it on the trip's area: the trip's locations, POIs and track
 * drawn as sources of the (stand-in) map; a category picked in the bottom menu shows its POIs, a tap on a POI's
 * marker shows its detail, and the track entry opens the tracks sheet with the trip's track.
 */
@RunWith(RobolectricTestRunner::class)
class MapDataTest {

    /**
     * JUnit creates a new class instance for each test method, so each test gets its own
     * LoggedTrip and backend.
     */
    private val trip = LoggedTrip()

    @Before
    fun logIn() { trip.start() }

    @After
    fun stop() = trip.stop()

    /**
     * The null filter returns every feature in the source. The !! operators throw if the style has
     * not loaded or the source is absent, so callers wait for the sources first.
     */
    private fun MapboxMap.features(source: String): List<Feature> = style!!.getSourceAs<GeoJsonSource>(source)!!.querySourceFeatures(null)

    /** The texts the Compose view shows. */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    @Test
    fun drawsTheTripsPointsAndShowsAPickedCategoryAndTheTracks() {
        val app = RuntimeEnvironment.getApplication()
        // As home opens it (MapNavigator: MapActivity.start with no location).
        val activity = Robolectric.buildActivity(MapActivity::class.java, Intent(app, MapActivity::class.java)).setup().visible().get()
        // The intent has no extras, which is how the map opens from home.
        val mapView = activity.findViewById<MapView>(R.id.mapView)
        var map: MapboxMap? = null
        // The callback runs only after the main looper is idled, so the map stays null until
        // waitFor runs it.
        mapView.getMapAsync { map = it }
        // The presence of the tracks source is taken as the sign that the marker sources read
        // below are filled too.
        waitFor { map?.style?.getSource("tracks_source") != null }
        // querySourceFeatures keeps the source's order, and the assertion below depends on that
        // order.
        val poiTitles = map!!.features("poi_marker_source").map { it.getStringProperty("property_title") }
        assertEquals(listOf("Beach bar", "Clock tower", "Coast walk", "Viewpoint"), poiTitles)
        assertEquals(listOf("Sunny Bay", "Old Town"), map!!.features("location_marker_source").map { it.getStringProperty("property_title") })
        // The track is a single feature, and its poi_marker_id property is read as an integer.
        assertEquals(listOf(41), map!!.features("tracks_source").map { it.getNumberProperty("poi_marker_id").toInt() })
        // It opens on the trip's area: both locations are in view.
        fun inView(p: Point) = map!!.projection.toScreenLocation(LatLng(p.latitude(), p.longitude()))
            .let { it.x in 0f..mapView.width.toFloat() && it.y in 0f..mapView.height.toFloat() }
        // The cast throws ClassCastException if a location's geometry is not a point.
        val locations = map!!.features("location_marker_source").map { it.geometry() as Point }
        // The camera may still be moving to the trip's area, so the check is repeated. Screen
        // coordinates from 0 up to the view's width and height inclusive count as in view.
        waitFor { locations.all(::inView) }
        assertTrue(locations.all(::inView))

        // The bottom menu: the "Bar" category shows the beach bar.
        val menu = activity.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        // Only rows currently attached to the RecyclerView are searched. first throws
        // NoSuchElementException when no attached row has the label.
        fun menuEntry(label: String) = (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.poiBottomMenuItemLabel).text == label }
        menuEntry("Bar").performClick()
        fun beachBar() = map!!.features("poi_marker_source").first { it.getStringProperty("property_title") == "Beach bar" }
        // The category pick shows up as the property_visible flag on the beach bar's feature.
        waitFor { beachBar().getBooleanProperty("property_visible") }
        assertTrue(beachBar().getBooleanProperty("property_visible"))

        // Zoomed in on it (Sunny Bay's marker covers it from afar): its label shows (picked with its
        // category), a tap on its marker hides it and another shows it again; a tap on the label's
        // info button shows its detail.
        val point = beachBar().geometry() as Point
        val latLng = LatLng(point.latitude(), point.longitude())
        // The camera is centred on the bar at zoom 15.
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0))
        // Each call sends a down event and then an up event at the same point, with down time and
        // event time 0 and no meta state.
        fun tap(x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
        }
        // The position is taken after the camera move, so it is the marker's pixel position at
        // zoom 15.
        val at = map!!.projection.toScreenLocation(latLng)
        fun labelShown() = beachBar().getBooleanProperty("property_selected")
        // property_selected is already true because the category pick selected the bar.
        assertTrue(labelShown())
        tap(at.x, at.y)
        assertFalse(labelShown())
        tap(at.x, at.y)
        assertTrue(labelShown())
        // The label image is added to the style asynchronously, which is why it is waited for.
        fun label() = map!!.style!!.getImage("poi_marker_label_layer_31")
        waitFor { label() != null }
        // The label is drawn 45 dp above the marker; its 48 dp info and navigation buttons end its top row.
        val dp = activity.resources.displayMetrics.density
        // The label's right edge is at.x + width/2, and the info button's centre is 72 dp in from
        // that edge (48 dp for the navigation button plus half of the 48 dp info button).
        // Vertically, 24 dp (half a button) is added to at.y - 45 dp - height/2.
        tap(at.x + label()!!.width / 2f - 72 * dp, at.y - 45 * dp - label()!!.height / 2f + 24 * dp)
        val name = activity.findViewById<TextView>(R.id.mapDetailName)
        waitFor { name.isShown && name.text == "Beach bar" }
        assertEquals("Beach bar", name.text.toString())

        // The track entry opens the tracks sheet, which lists the trip's track.
        menuEntry("Walk").performClick()
        // The first child of composeView is cast to ViewRootForTest so its semantics tree can be
        // read.
        val compose = activity.findViewById<ViewGroup>(R.id.composeView).getChildAt(0) as ViewRootForTest
        waitFor { "Coast walk" in compose.semanticsOwner.unmergedRootSemanticsNode.texts() }
        assertTrue("Coast walk" in compose.semanticsOwner.unmergedRootSemanticsNode.texts())
    }
}
