package com.appex.smoothred.maps

import android.os.Looper
import app.content.sync.PointOfInterest.PoiType
import app.entity.DbPointOfInterest
import app.entity.TrackPoi
import app.entity.Waypoint
import app.mapmodel.BundleData
import app.maps.MapViewModel
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import notification.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import poi.ItineraryPoi

/**
 * The map's data (MapViewModel over the app's repository and MapDataLoader, as MapActivity draws
 * it): the itinerary's points with a track, its nested point and waypoints; choosing the track
 * fits the map to its route.
 */
@RunWith(RobolectricTestRunner::class)
class MapDataTest {

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun loadsThePointsAndTracksAndFitsTheMapToAChosenTrack() {
        val component = BaseApp.appComponent
        val database = component.galsatiaDatabase
        Completable.fromAction {
            fun poi(id: Long, label: String, icon: Int) =
                DbPointOfInterest(id, 32.65 + id / 1000.0, -16.91, label, null, null, null, icon, label, 1, null, null, null)
            database.pointOfInterestDao().insert(poi(1, "Cathedral", 4))
            database.pointOfInterestDao().insert(poi(10, "Levada walk", 9))
            database.pointOfInterestDao().insert(poi(11, "Waterfall", 6))
            database.itineraryPoiDao().insertItineraryPoi(ItineraryPoi(7, 1, ItineraryPoi.PoiType.POI, 0))
            database.itineraryPoiDao().insertItineraryPoi(ItineraryPoi(7, 10, ItineraryPoi.PoiType.TRACK, 1))
            database.trackPoiDao().insert(TrackPoi(10, 11))
            database.waypointDao().insertWaypoints(listOf(Waypoint(trackId = 10, latitude = 32.70, longitude = -16.90, position = 0),
                Waypoint(trackId = 10, latitude = 32.71, longitude = -16.89, position = 1)))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        val viewModel = MapViewModel(component.schedulerProvider, component.itineraryRepository)

        viewModel.applyBundleData(BundleData(), false)
        viewModel.loadMap(7, false)
        waitFor { viewModel.getMapDataLiveData().value != null }
        val pois = viewModel.getMapDataLiveData().value!!.first.pois
        assertEquals(listOf(1L, 10L), pois.map { it.id })
        val track = pois.single { it.type == PoiType.TRACK }
        assertEquals(listOf("Waterfall" to PoiType.NESTED_POI), track.nestedPois.map { it.infoLabel to it.type })
        assertEquals(2, track.waypoints.size)
        assertEquals(listOf(10L), viewModel.getTracksLiveData().value!!.tracks.map { it.track.id })

        viewModel.toggleTrack(10)
        assertEquals(4, viewModel.getRouteLatLngsLiveData().value!!.getContentIfNotHandled()!!.size)
    }
}
