/*
 * Wraps three extension functions on point-of-interest lists as plain internal functions. Each one
 * passes its arguments through unchanged.
 */
package app.itinerary4

import app.content.sync.PointOfInterest
import app.mapmodel.MapItem.PoiDetailItem
import com.mapbox.mapboxsdk.geometry.LatLng

// The helpers of TrackUtils.kt in the plain-call form the map view model uses.

internal fun createPoiDetailItems(pois: List<PointOfInterest>, currentLocation: LatLng?) = pois.withDistances(currentLocation)

/**
 * visibleIconLabels may be null and is handed on exactly as given.
 */
internal fun createPoiIconItems(pois: List<PointOfInterest>, visibleIconLabels: List<Int>?, selectedTracks: List<PointOfInterest>) =
    pois.buildTrackItems(visibleIconLabels, selectedTracks)

internal fun sortPoiDetailItems(items: List<PoiDetailItem>) = items.groupAndSortRoutes()
