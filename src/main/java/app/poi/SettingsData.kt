/*
 * Values that PoiListViewModel.postSettings hands to the settings screen.
 */
package app.poi

import app.itinerary4.DistanceUnit

data class SettingsData(val locations: List<LocationData>, val selectedLocationId: Long?, val selectedDistanceUnit: DistanceUnit)
