/*
 * One JSON-mapped route point with coordinates and an integer position, used in the waypoints list
 * of POIResponse.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

data class WaypointResponse(
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("position")
    val position: Int
)
