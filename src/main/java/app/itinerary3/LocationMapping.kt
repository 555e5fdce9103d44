package app.itinerary3

import app.db.poi.DbPointOfInterest
import app.db.poi.Waypoint
import galsatia.pgs.com.galsatia.components.network.model.POIResponse
import galsatia.pgs.com.galsatia.components.network.model.WaypointResponse

/**
 * Both url fields are null when the response has no attachment.
 */
fun POIResponse.poiToEntity(locationId: Long?) = DbPointOfInterest (
    poiId = id,
    latitude = latitude,
    longitude = longitude,
    infoLabel = infoLabel,
    country = country,
    fileUrl = attachment?.fileUrl,
    webPageUrl = attachment?.webpageUrl,
    iconId = iconId,
    iconInfoLable = iconLabel,
    lastUpdate = lastUpdate,
    longDescription = longDescription,
    locationId = locationId,
    color = color
)

/**
 * The waypoint is tied to the nested itinerary, not to a location.
 */
fun WaypointResponse.waypointToEntity(nestedItineraryId: Long) = Waypoint(
    latitude = latitude,
    longitude = longitude,
    position = position,
    nestedItineraryId = nestedItineraryId
)
