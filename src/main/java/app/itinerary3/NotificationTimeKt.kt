package app.itinerary3

import app.db2.DbItinerary
import app.db2.DbNotification
import app.db2.DbUserData
import app.db2.RelativeTo
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Calculates the time for given notification trigger.
 *
 * Returns null for time triggers of stay type when user data is not present.
 *
 * @param notification Notification for whose trigger time is to be calculated.
 * @param itinerary Itinerary to which the notification belongs to and which provides some of the data needed.
 * @param userData User data object with user specific trip data needed for stay types with fixed check-in/checkout.
 * @return Milliseconds for scheduled notification or null if it cannot be calculated.
 */
internal fun computeNotificationTime(
    notification: DbNotification,
    itinerary: DbItinerary,
    userData: DbUserData?
                                    ): Long? {
    // Trip start/end in timestamps.
    val (start, end) = when (itinerary.type) {
        // For STAY trips, start and end come from the user timestamps minus the check-in time,
        // divided by 1000. For other trips they come from the itinerary dates unchanged.
        DbItinerary.ItineraryType.STAY -> {
            // Stay trips basic dates are based on user data not on general itinerary.
            // Without both stay dates no time can be calculated.
            if (userData?.startTimestamp == null || userData.endTimestamp == null) {
                // A STAY trip is missing a start or an end, so no trigger time can be calculated.
                return null
            }
            // A missing check-in time falls back to "12:00".
            val checkinTime = (itinerary.checkInTime ?: "12:00")
                    .let { LocalTime.parse(it).millisOfDay }
            (userData.startTimestamp - checkinTime) / 1000 to (userData.endTimestamp - checkinTime) / 1000
        }
        else -> itinerary.departureDate to itinerary.returnDate
    }

    // Timestamp for relative notifications, otherwise ignored.
    val relative = if (notification.relativeTo == RelativeTo.END) end else start
    // A null relativeTo gives 0, not null. An ABSOLUTE notification with no deliveryAt also gives
    // 0.
    return when (notification.relativeTo) {
        null -> 0L
        // Absolute type notifications, has fixed timestamp regardless of trip field time/dates.
        RelativeTo.ABSOLUTE -> notification.deliveryAt?.let { LocalDateTime(it * 1000).toDateTime().millis } ?: 0L
        // showAt and deliveryAt are asserted non-null here, so a START or END notification missing
        // either one throws.
        RelativeTo.START, RelativeTo.END -> {
            if (itinerary.type == DbItinerary.ItineraryType.STAY && userData != null) {
                // Stay type: offsets are applied in the itinerary's time zone.
                DateTime((relative ?: 0L) * 1000)
                        .withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone(itinerary.timeZone)))
                        .toLocalDateTime()
                        .plusDays(notification.showAt!!.toInt())
                        .plusSeconds(notification.deliveryAt!!.toInt())
                        .toDateTime().millis
            } else {
                // Days since epoch are determined in the itinerary's time zone.
                // The raw offset is given in milliseconds, thus it is divided by 1000.
                val days = ((relative ?: 0L) + TimeZone.getTimeZone(itinerary.timeZone).rawOffset / 1000).toInt() / 86400
                // Truncates to midnight of that day. For example, relative 90000 with a zero
                // offset gives day 1 and startOfDay 86400. Adding showAt 2 and deliveryAt 3600
                // gives (86400 + 172800 + 3600) * 1000 ms.
                val startOfDay = days * 86400L
                val time = (startOfDay + notification.showAt!! * 86400 + notification.deliveryAt!!) * 1000
                // Shift by the offset of the default time zone.
                time - DateTime.now().zone.getOffset(time)
            }
        }
    }
}
