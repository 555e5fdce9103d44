package galsatia.pgs.com.galsatia.components.network.model

import gb.c_2

/**
 * Waypoints carry a position field, so their order comes from position rather than list order.
 */
data class WaypointResponse(
    @c_2("longitude")
    val longitude: Double,
    @c_2("latitude")
    val latitude: Double,
    @c_2("position")
    val position: Int
)
