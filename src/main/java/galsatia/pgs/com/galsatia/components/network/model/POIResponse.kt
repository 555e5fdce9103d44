/*
 * Holds one point of interest read from JSON via Gson: position, labels, optional attachment,
 * waypoints and nested points of the same type.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

/**
 * The property lastUpdate is filled from the JSON key lastUpdated, and pois holds further
 * POIResponse values, so points can nest more than one level deep.
 */
data class POIResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("infoLabel")
    val infoLabel: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("iconId")
    val iconId: Int?,
    @SerializedName("iconLabel")
    val iconLabel: String?,
    @SerializedName("lastUpdated")
    val lastUpdate: Long,
    @SerializedName("longDescription")
    val longDescription: String?,
    @SerializedName("attachment")
    val attachment: DetailsAttachmentJson?,
    @SerializedName("waypoints")
    val waypoints: List<WaypointResponse>?,
    @SerializedName("pois")
    val pois: List<POIResponse>?,
    @SerializedName("color")
    val color: String?
)
