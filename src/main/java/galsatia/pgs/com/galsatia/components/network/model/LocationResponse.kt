package galsatia.pgs.com.galsatia.components.network.model

import gb.c_2
import galsatia.pgs.com.galsatia.components.network.model.nesting.NestedItineraryResponse

/**
 * Keys come from the c_2 annotations, so renaming a property leaves the wire name unchanged.
 * Nullable fields may be absent; nesting is null for a location without a nested itinerary.
 */
data class LocationResponse(
        @c_2("id") val id: Long,
        @c_2("latitude") val latitude: Double,
        @c_2("longitude") val longitude: Double,
        @c_2("name") val name: String,
        @c_2("location") val location: String?,
        @c_2("pdfUrlLastUpdate") val pdfUrlLastUpdate: String?,
        @c_2("attachment") val attachment: DetailsAttachmentJson?,
        @c_2("position") val position: Long,
        @c_2("showInMaps") val showInMaps: Boolean,
        @c_2("showInWeather") val showInWeather: Boolean,
        @c_2("availableOffline") val availableOffline: Boolean,
        @c_2("timezoneName") val timezoneName: String,
        @c_2("nesting") val nestedItinerary: NestedItineraryResponse?
)
