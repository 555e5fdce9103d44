package app.entity

/**
 * A row of `track_poi`: a point of interest hung on a track (a point of interest of type TRACK).
 */
data class TrackPoi(
    val trackId: Long,
    val poiId: Long
)
