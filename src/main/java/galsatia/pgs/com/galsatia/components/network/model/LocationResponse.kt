package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName
import galsatia.pgs.com.galsatia.components.network.model.nesting.NestedItineraryResponse

/**
 * Keys come from the SerializedName annotations, so renaming a property leaves the wire name unchanged.
 * Nullable fields may be absent; nesting is null for a location without a nested itinerary.
 */
data class LocationResponse(
        @SerializedName("id") val id: Long,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("name") val name: String,
        @SerializedName("location") val location: String?,
        @SerializedName("pdfUrlLastUpdate") val pdfUrlLastUpdate: String?,
        @SerializedName("attachment") val attachment: DetailsAttachmentJson?,
        @SerializedName("position") val position: Long,
        @SerializedName("showInMaps") val showInMaps: Boolean,
        @SerializedName("showInWeather") val showInWeather: Boolean,
        @SerializedName("availableOffline") val availableOffline: Boolean,
        @SerializedName("timezoneName") val timezoneName: String,
        @SerializedName("nesting") val nestedItinerary: NestedItineraryResponse?
)
