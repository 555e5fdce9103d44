/*
 * Carries one stored point of interest with its type; toPointOfInterest turns it into a
 * PointOfInterest and replaces a null iconId with -1.
 */
package app.content.sync

import poi.ItineraryPoi.PoiType

data class DbPointOfInterestWithType(
    val id: Long,
    val latitude: Double,
    val longitude: Double,
    val infoLabel: String?,
    val country: String?,
    val fileUrl: String?,
    val webpageUrl: String?,
    val iconId: Int?,
    val iconLabel: String?,
    val lastUpdate: Long,
    val longDescription: String?,
    var assetId: Long?,
    val color: String?,
    val type: PoiType
)
