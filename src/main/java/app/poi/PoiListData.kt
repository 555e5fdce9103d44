/*
 * Holds one itinerary's POI screen data as loaded by the repository: points of interest,
 * locations, saved selections and distance unit.
 */
package app.poi

import app.content.sync.PointOfInterest
import app.itinerary4.DistanceUnit

data class PoiListData(
    val pois: List<PointOfInterest>,
    val locations: List<LocationData>,
    val dailyLocationId: Long?,
    val selectedPoiIconIds: List<Int>?,
    val selectedLocationId: Long?,
    val distanceUnit: DistanceUnit
)
