/*
 * Maps POI and waypoint network responses to their stored entities, as extension functions plus
 * top-level forms with explicit JVM names.
 */
package app.itinerary3

import app.entity.DbPointOfInterest
import app.entity.Waypoint
import galsatia.pgs.com.galsatia.components.network.model.POIResponse
import galsatia.pgs.com.galsatia.components.network.model.WaypointResponse

/**
 * The locationId argument is stored as the entity's assetId. fileUrl and webpageUrl are null when
 * the response has no attachment.
 */
fun POIResponse.poiToEntity(locationId: Long?) = DbPointOfInterest (
    id = id,
    latitude = latitude,
    longitude = longitude,
    infoLabel = infoLabel,
    country = country,
    fileUrl = attachment?.fileUrl,
    webpageUrl = attachment?.webpageUrl,
    iconId = iconId,
    iconLabel = iconLabel,
    lastUpdate = lastUpdate,
    longDescription = longDescription,
    assetId = locationId,
    color = color
)

/**
 * position is copied unchanged, and the nested itinerary id becomes trackId.
 */
fun WaypointResponse.waypointToEntity(nestedItineraryId: Long) = Waypoint(
    latitude = latitude,
    longitude = longitude,
    position = position,
    trackId = nestedItineraryId
)

// The forms ItineraryPoiSynchronizer calls: the response first, then the POI's asset id or the
// track's id.
@JvmName("toPoiEntity")
fun poiToEntity(poi: POIResponse, assetId: Long?) = poi.poiToEntity(assetId)

@JvmName("toWaypointEntity")
fun waypointToEntity(waypoint: WaypointResponse, trackId: Long) = waypoint.waypointToEntity(trackId)
