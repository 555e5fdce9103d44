/*
 * Gives the map screen short extension-property names for members of PointOfInterest, GeoPoint,
 * PoiIcon and MapItem. Each one reads the underlying member on every access, and selected also
 * writes it.
 */
package app.maps

import app.content.sync.GeoPoint
import app.content.sync.PointOfInterest
import app.content.sync.Waypoint
import app.itinerary4.PoiIcon
import app.mapmodel.MapItem
import assets.Asset
import com.mapbox.mapboxsdk.geometry.LatLng

// The names the map screen gives the fields of its points, icons and items.

internal val PointOfInterest.children: List<PointOfInterest> get() = nestedPois
internal val PointOfInterest.url: String? get() = webpageUrl
internal val PointOfInterest.asset: Asset? get() = dbAsset
internal val PointOfInterest.name: String? get() = infoLabel
internal val PointOfInterest.description: String? get() = longDescription
internal val PointOfInterest.trackPoints: List<Waypoint> get() = waypoints
/**
 * This converts on every read, so each access builds a fresh LatLng.
 */
internal val GeoPoint.latLng: LatLng get() = toLatLng()

/**
 * The setter writes isSelected on the icon itself, so the change is visible wherever that PoiIcon
 * is shared.
 */
internal var PoiIcon.selected: Boolean
    get() = isSelected
    set(value) { isSelected = value }

internal val MapItem.url: String? get() = webpageUrl
internal val MapItem.assetId: Long? get() = dbAssetId

/** A fixed filter chip, with the argument names the map view model uses. */
internal fun StaticIconItem(id: Int, title: Int, res: Int, selected: Boolean) =
    PoiIcon.StaticIconItem(id = id, labelResId = title, iconResId = res, isSelected = selected)
