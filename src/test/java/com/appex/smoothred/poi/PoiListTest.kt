package com.appex.smoothred.poi

import android.os.Looper
import app.db2.Location2
import app.entity.DbPointOfInterest
import app.itinerary4.DistanceUnit
import app.poi.PoiListViewModel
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
 * The POI list (PoiListViewModel over the app's repository and MapDataLoader, as PoiListActivity
 * shows it): the itinerary's points sorted by their distance from the chosen location, relabelled
 * when the unit changes and reordered when another location is chosen.
 */
@RunWith(RobolectricTestRunner::class)
class PoiListTest {

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun sortsThePointsByDistanceFromTheChosenLocation() {
        val component = BaseApp.appComponent
        val database = component.galsatiaDatabase
        Completable.fromAction {
            listOf(
                DbPointOfInterest(1, 32.6500, -16.9100, "Cathedral", null, null, null, 4, "Sights", 1, null, null, null),
                DbPointOfInterest(2, 32.7400, -16.7000, "Airport", null, null, null, 5, "Transport", 1, null, null, null),
                DbPointOfInterest(3, 32.6600, -16.9200, "Market", null, null, null, 4, "Sights", 1, null, null, null),
            ).forEachIndexed { position, poi ->
                database.pointOfInterestDao().insert(poi)
                database.itineraryPoiDao().insertItineraryPoi(ItineraryPoi(7, poi.id, ItineraryPoi.PoiType.POI, position))
            }
            database.locationDao().insert(Location2(71, "Airport hotel", 32.7350, -16.7050, 7, 0, null, null, null, true, true, false, null, null))
            database.locationDao().insert(Location2(72, "Old town", 32.6490, -16.9090, 7, 1, null, null, null, true, true, false, null, null))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        val viewModel = PoiListViewModel(component.schedulerProvider, component.itineraryRepository)
        fun shown() = viewModel.filteredPois.value.orEmpty().map { it.title to it.distanceBasedOnUnit }

        viewModel.loadPoiList(7)
        waitFor { viewModel.filteredPois.value != null }
        // No stored choice: the last location (the old town) is the one to sort by.
        assertEquals(listOf("Cathedral", "Market", "Airport"), shown().map { it.first })
        assertEquals("145 m", shown().first().second)

        viewModel.setDistanceUnit(7, DistanceUnit.MILES)
        waitFor { shown().first().second.endsWith("ft") }
        assertEquals("477 ft", shown().first().second)

        viewModel.selectLocation(7, 71)
        waitFor { shown().first().first == "Airport" }
        assertEquals(listOf("Airport", "Cathedral", "Market"), shown().map { it.first })
    }
}
