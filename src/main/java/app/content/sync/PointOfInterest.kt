/*
 * Describes a map point that implements GeoPoint, with optional labels, links and asset, plus
 * child points and waypoints. Its type separates plain points, nested points and tracks.
 */
package app.content.sync

import assets.Asset

data class PointOfInterest(
    val id: Long,
    override val latitude: Double,
    override val longitude: Double,
    val infoLabel: String? = null,
    val country: String? = null,
    val fileUrl: String? = null,
    val webpageUrl: String? = null,
    val iconId: Int,
    val iconLabel: String? = null,
    val lastUpdate: Long = 0,
    val longDescription: String? = null,
    val dbAsset: Asset?,
    val iconPath: String,
    val color: String? = null,
    val nestedPois: List<PointOfInterest> = emptyList(),
    val waypoints: List<Waypoint> = emptyList(),
    val type: PoiType,
) : GeoPoint {
    /**
     * Child entries in nestedPois use this same class.
     */
    enum class PoiType {
        POI, NESTED_POI, TRACK
    }
}
