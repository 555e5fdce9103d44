package app.entity

/**
 * A row of `waypoint`: one point of a track's line, ordered by position.
 */
data class Waypoint(
    val id: Long = 0,
    val trackId: Long,
    val latitude: Double,
    val longitude: Double,
    val position: Int
)
