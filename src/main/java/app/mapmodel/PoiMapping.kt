/*
 * Turns a point of interest into a POI detail item, with a missing label becoming empty and a
 * missing icon label "Other".
 */
package app.mapmodel

import app.content.sync.PointOfInterest

fun PointOfInterest.toPoiDetailItem(distance: Double?): MapItem.PoiDetailItem {
    return MapItem.PoiDetailItem(
        id,
        infoLabel ?: "",
        toLatLng(),
        longDescription,
        fileUrl,
        webpageUrl,
        iconId,
        iconLabel ?: "Other",
        dbAsset,
        distance,
        type
    )
}
