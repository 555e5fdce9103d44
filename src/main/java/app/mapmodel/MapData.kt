/*
 * Snapshot of what the map shows: location items, POIs, optional selected icon and track ids, an
 * optional point to sort by, and the label flag. equals and hashCode cover all six fields, so two
 * snapshots match exactly when their contents do.
 */
package app.mapmodel

import com.mapbox.mapboxsdk.geometry.LatLng
import app.content.sync.PointOfInterest

class MapData(val locations: List<MapItem.LocationItem>,
			  val pois: List<PointOfInterest>,
			  val selectedPoiIconIds: List<Int>?,
			  val selectedTrackIds: List<Long>?,
			  val locationToSortBy: LatLng?,
			  val isShowLabelsEnabled: Boolean) {

	/**
	 * Alias for locations.
	 */
	val locationItems: List<MapItem.LocationItem> get() = locations

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MapData) return false

		// List equality compares element by element, so it relies on the elements' own equals.
		if (locations != other.locations) return false
		if (pois != other.pois) return false
		if (selectedPoiIconIds != other.selectedPoiIconIds) return false
		if (selectedTrackIds != other.selectedTrackIds) return false
		if (locationToSortBy != other.locationToSortBy) return false
		if (isShowLabelsEnabled != other.isShowLabelsEnabled) return false

		return true
	}

	override fun hashCode(): Int {
		var result = locations.hashCode()
		result = 31 * result + pois.hashCode()
		// A null list hashes to 0, while an empty list hashes to 1; null and empty also differ in
		// equals.
		result = 31 * result + (selectedPoiIconIds?.hashCode() ?: 0)
		result = 31 * result + (selectedTrackIds?.hashCode() ?: 0)
		result = 31 * result + (locationToSortBy?.hashCode() ?: 0)
		result = 31 * result + (if (isShowLabelsEnabled) 1 else 0)
		return result
	}

	override fun toString(): String {
		return "MapData(locations=$locations, pois=$pois, selectedPoiIconIds=$selectedPoiIconIds, selectedTrackIds=$selectedTrackIds, locationToSortBy=$locationToSortBy, isShowLabelsEnabled=$isShowLabelsEnabled)"
	}

}
