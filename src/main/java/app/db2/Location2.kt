/*
 * Holds one named point of an itinerary: its coordinates, an ordering position, optional PDF and
 * webpage links, a timezone name and display flags. equals checks all fourteen constructor
 * properties. hashCode combines the same ones with the multiply-by-31 scheme, so the two agree.
 * Only assetId is mutable, and changing it alters both results.
 */
package app.db2

import java.io.Serializable

/**
 * Class that represents an Itinerary location
 */
class Location2(
    val id: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val itineraryId: Long,
    val position: Long,
    val pdfUrl: String?,
    val webpageUrl: String?,
    val pdfUrlLastUpdate: String?,
    val showInMaps: Boolean,
    val showInWeather: Boolean,
    val availableOffline: Boolean,
    val timezoneName: String?,
    var assetId: Long?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Location2) {
            return false
        }

        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        // Double.compareTo follows the same total order as Double.hashCode, which keeps equals and
        // hashCode consistent. With ==, 0.0 and -0.0 would compare equal yet hash differently.
        // Here they compare unequal, while NaN equals NaN.
        if (latitude.compareTo(other.latitude) != 0) {
            return false
        }
        if (longitude.compareTo(other.longitude) != 0) {
            return false
        }
        if (itineraryId != other.itineraryId) {
            return false
        }
        if (position != other.position) {
            return false
        }
        if (pdfUrl != other.pdfUrl) {
            return false
        }
        if (webpageUrl != other.webpageUrl) {
            return false
        }
        if (pdfUrlLastUpdate != other.pdfUrlLastUpdate) {
            return false
        }
        if (showInMaps != other.showInMaps) {
            return false
        }
        if (showInWeather != other.showInWeather) {
            return false
        }
        if (availableOffline != other.availableOffline) {
            return false
        }
        if (timezoneName != other.timezoneName) {
            return false
        }
        if (assetId != other.assetId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode xors the high and low 32 bits, so an id of 5 starts result at 5. The next
        // step then gives 31 * 5 + name.hashCode().
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + itineraryId.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + (pdfUrl?.hashCode() ?: 0)
        result = 31 * result + (webpageUrl?.hashCode() ?: 0)
        result = 31 * result + (pdfUrlLastUpdate?.hashCode() ?: 0)
        // Each flag adds 1 or 0. With showInMaps true and showInWeather false, a running value r
        // becomes 31 * (31 * r + 1) + 0 before availableOffline is folded in.
        result = 31 * result + if (showInMaps) 1 else 0
        result = 31 * result + if (showInWeather) 1 else 0
        result = 31 * result + if (availableOffline) 1 else 0
        result = 31 * result + (timezoneName?.hashCode() ?: 0)
        result = 31 * result + (assetId?.hashCode() ?: 0)

        return result
    }

    /**
     * Uses the DbLocation label rather than the class name, and prints both URLs and the timezone
     * name as they are, including null.
     */
    override fun toString(): String {
        return "DbLocation(id=$id, name=$name, latitude=$latitude, longitude=$longitude, itineraryId=$itineraryId, position=$position, pdfUrl=$pdfUrl, webpageUrl=$webpageUrl, pdfUrlLastUpdate=$pdfUrlLastUpdate, showInMaps=$showInMaps, showInWeather=$showInWeather, availableOffline=$availableOffline, timezoneName=$timezoneName, assetId=$assetId)"
    }


}
