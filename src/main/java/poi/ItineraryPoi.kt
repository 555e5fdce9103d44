/*
 * Joins an itinerary to a point. type defaults to POI and position may be null. Each PoiType's
 * value string is the form that gets stored.
 */
package poi

/**
 * A row of `poi_itinerary`: a point of interest shown in an itinerary, as a plain point, a nested
 * itinerary's point or a track.
 */
data class ItineraryPoi(
    val itineraryId: Long,
    val poiId: Long,
    val type: PoiType = PoiType.POI,
    val position: Int? = null
) {
    /**
     * The stored value of POI is the column default that MIGRATION_6_7 gives older rows.
     */
    enum class PoiType(val value: String) {
        POI("poi"),
        NESTED_POI("nested_poi"),
        TRACK("track")
    }
}
