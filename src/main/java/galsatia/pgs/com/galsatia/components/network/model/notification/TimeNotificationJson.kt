/*
 * Parses a time-triggered notification, which carries show and delivery times and an optional
 * relativeTo string, and converts it to a DbNotification. NotificationsResponse also uses this
 * class for its overlay entry, which it converts with a different trigger type.
 */
package galsatia.pgs.com.galsatia.components.network.model.notification

import com.google.gson.annotations.SerializedName

import app.db2.DbNotification
import app.db2.NotificationTrigger
import app.db2.RelativeTo

class TimeNotificationJson : BaseNotificationJson() {

    @SerializedName("showAt")
    private var showAt: Long = 0

    @SerializedName("deliveryAt")
    private var deliveryAt: Long = 0

    private var relativeTo: String? = null

    fun toNotification(eventId: Long, type: NotificationTrigger = NotificationTrigger.TIME) = DbNotification(
            backendId = id,
            type = type,
            showAt = showAt,
            deliveryAt = deliveryAt,
            relativeTo = when (relativeTo) {
                // Only a null string maps to null. Any non-null string that matches neither END's
                // nor ABSOLUTE's value falls back to START.
                null -> null
                RelativeTo.END.value -> RelativeTo.END
                RelativeTo.ABSOLUTE.value -> RelativeTo.ABSOLUTE
                else -> RelativeTo.START
            },
            itinerary = eventId,
            content = content ?: "",
            url = url
    )

    override fun toString() = "TimeNotificationJson{" +
            "showAt=" + showAt +
            ", deliveryAt=" + deliveryAt +
            '}'.toString()
}
