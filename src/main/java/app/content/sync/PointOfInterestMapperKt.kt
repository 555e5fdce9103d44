/*
 * Converts database point-of-interest and nested-itinerary records into map model objects,
 * attaching the asset, icon path, nested POIs, waypoints, images and features that the caller
 * supplies. Most fields are passed by position, so the argument order must match the
 * PointOfInterest constructor.
 */
package app.content.sync

import app.db.itinerary.DbNestedItinerary
import app.mapmodel.Feature2
import app.mapmodel.NestedItinerary
import assets.Asset
import app.media.Image
import app.entity.DbPointOfInterest
import poi.ItineraryPoi.PoiType

fun DbPointOfInterestWithType.toPointOfInterest(asset: Asset?, iconPath: String, nestedPois: List<PointOfInterest>, waypoints: List<Waypoint>): PointOfInterest {
    // This when is exhaustive over the stored enum, so a new PoiType value stops compilation until
    // it is mapped here.
    val pt = when (this.type) {
        PoiType.POI -> PointOfInterest.PoiType.POI
        PoiType.NESTED_POI -> PointOfInterest.PoiType.NESTED_POI
        PoiType.TRACK -> PointOfInterest.PoiType.TRACK
    }

    return PointOfInterest(
        id,
        latitude,
        longitude,
        infoLabel,
        country,
        fileUrl,
        webpageUrl,
        iconId ?: -1,
        iconLabel,
        lastUpdate,
        longDescription,
        asset,
        iconPath,
        color,
        nestedPois,
        waypoints,
        pt,
    )
}

/**
 * Nested POIs and waypoints are left to the PointOfInterest defaults, and the type defaults to
 * POI.
 */
fun DbPointOfInterest.fromDbPointOfInterest(asset: Asset?, iconPath: String, type: PointOfInterest.PoiType = PointOfInterest.PoiType.POI): PointOfInterest {
    return PointOfInterest(
        id,
        latitude,
        longitude,
        infoLabel,
        country,
        fileUrl,
        webpageUrl,
        iconId ?: -1,
        iconLabel,
        lastUpdate,
        longDescription,
        asset,
        iconPath,
        color,
        type = type,
    )
}

/**
 * The nullable receiver lets callers pass a missing itinerary straight through and get null back.
 */
fun DbNestedItinerary?.toTrack(images: List<Image>, features: List<Feature2>): NestedItinerary? =
    if (this == null) null else NestedItinerary(
        nestedItineraryId,
        shortDescription,
        longDescription,
        images,
        features,
    )
