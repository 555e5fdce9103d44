package app.entity

/**
 * A row of `point_of_interest`. The links to itineraries and tracks are kept in `poi_itinerary`
 * (poi.ItineraryPoi) and `track_poi` (TrackPoi).
 */
data class DbPointOfInterest(
    val id: Long,
    val latitude: Double,
    val longitude: Double,
    val infoLabel: String?,
    val country: String?,
    val fileUrl: String?,
    val webpageUrl: String?,
    val iconId: Int?,
    val iconLabel: String?,
    val lastUpdate: Long,
    val longDescription: String?,
    var assetId: Long?,
    val color: String?
) {
    /** The id under the name the sync code uses. */
    val poiId: Long get() = id
}
