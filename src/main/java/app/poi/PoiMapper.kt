/*
 * Converts a stored Location2 row into LocationData, building a LatLng from its latitude and
 * longitude.
 */
package app.poi

import app.db2.Location2
import com.mapbox.mapboxsdk.geometry.LatLng

fun Location2.toLocation(): LocationData = LocationData(
    id,
    name,
    LatLng(latitude, longitude),
    itineraryId,
    position,
    pdfUrl,
    webpageUrl,
    assetId
)
