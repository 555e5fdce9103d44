package galsatia.pgs.com.galsatia.components.network.model

import gb.c_2

/**
 * Property names differ from JSON keys in places, so "lastUpdated" maps to lastUpdate. Nested pois
 * make the type recursive, and a child may carry its own waypoints and pois.
 */
data class POIResponse(
    @c_2("id")
    val id: Long,
    @c_2("latitude")
    val latitude: Double,
    @c_2("longitude")
    val longitude: Double,
    @c_2("infoLabel")
    val infoLabel: String?,
    @c_2("country")
    val country: String?,
    @c_2("iconId")
    val iconId: Int?,
    @c_2("iconLabel")
    val iconLabel: String?,
    @c_2("lastUpdated")
    val lastUpdate: Long,
    @c_2("longDescription")
    val longDescription: String?,
    @c_2("attachment")
    val attachment: DetailsAttachmentJson?,
    @c_2("waypoints")
    val waypoints: List<WaypointResponse>?,
    @c_2("pois")
    val pois: List<POIResponse>?,
    @c_2("color")
    val color: String?
)
