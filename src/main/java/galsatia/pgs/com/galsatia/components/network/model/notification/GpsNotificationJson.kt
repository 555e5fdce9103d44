/*
 * Parses a GPS-triggered notification, adding a location and a day range to the shared base
 * fields, and turns it into a DbNotification. Only toDay can be read from outside the class, and
 * NotificationsResponse uses it to filter entries before conversion.
 */
package galsatia.pgs.com.galsatia.components.network.model.notification

import com.google.gson.annotations.SerializedName

import app.db2.DbNotification
import app.db2.NotificationTrigger

class GpsNotificationJson : BaseNotificationJson() {

    @SerializedName("latitude")
    private var latitude: Double = 0.toDouble()

    @SerializedName("longitude")
    private var longitude: Double = 0.toDouble()

    @SerializedName("locationName")
    private var locationName: String? = null

    @SerializedName("fromDay")
    private var fromDay: Long = 0

    @SerializedName("toDay")
    var toDay: Long = 0
        private set

    /**
     * Builds a GPS-type record tied to the given itinerary id. A null content becomes an empty
     * string, while url is passed through unchanged, even when it is null.
     */
    fun toNotification(eventId: Long): DbNotification {
        return DbNotification(
            backendId = id,
            type = NotificationTrigger.GPS,
            latitude = latitude,
            longitude = longitude,
            locationName = locationName,
            fromDay = fromDay,
            toDay = toDay,
            itinerary = eventId,
            content = content ?: "",
            url = url
        )
    }

    /**
     * Prints only the location and day fields, leaving out id, content, url and locationName.
     */
    override fun toString() = "GpsNotificationJson{" +
            "latitude=" + latitude +
            ", longitude=" + longitude +
            ", fromDay=" + fromDay +
            ", toDay=" + toDay +
            '}'.toString()
}
