/*
 * Wraps the notification lists from one response and flattens them into DbNotification records for
 * a single itinerary. collectNotifications drops expired GPS entries and converts the rest. It
 * then appends every timed entry without filtering, adds the overlay entry if there is one, and
 * logs the final count.
 */
package galsatia.pgs.com.galsatia.components.network.model.notification

import com.google.gson.annotations.SerializedName

import app.db2.DbNotification
import app.db2.NotificationTrigger

import app.logging.Logger

data class NotificationsResponse(
        @SerializedName("gpsNotifications")
        private val gpsNotifications: List<GpsNotificationJson> = listOf(),
        @SerializedName("timedNotifications")
        private val timedNotifications: List<TimeNotificationJson> = listOf(),
        @SerializedName("overlayNotification")
        val autoOpeningNotification: TimeNotificationJson? = null
) {

    fun collectNotifications(eventId: Long, currentEpochTimeStamp: Long): List<DbNotification> =
            gpsNotifications.filter { it.toDay * 1000 > currentEpochTimeStamp }
                    .map { it.toNotification(eventId) }
                    .plus(timedNotifications.map { it.toNotification(eventId) })
                    .let {
                        autoOpeningNotification?.let {
                            // Here it is the list built so far, and the lambda parameter shadows
                            // the property. The overlay entry is converted with the AUTOOPENING
                            // trigger and appended last; with no overlay, the list is returned
                            // unchanged.
                            autoOpeningNotification -> it.plus(autoOpeningNotification.toNotification(eventId, NotificationTrigger.AUTOOPENING))
                        } ?: it
                    }
                    .also {
                        Logger.log(NotificationsResponse::class.java, "Filtered notifications list size: ${it.size}")
                    }
}
