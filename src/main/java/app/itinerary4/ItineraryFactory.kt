/*
 * Builds an unread flight notification for an itinerary, using the message as its title.
 */
package app.itinerary4

import app.db2.DbNotification
import app.db2.NotificationTrigger

object ItineraryFactory {

    fun createFlightItinerary(
        message: String,
        itineraryId: Long,
        flightNumber: Long,
    ): DbNotification {

        // A single clock reading serves both time and sortTime, so the two are equal at creation.
        val now: Long =
            System.currentTimeMillis()

        return DbNotification(
            title = message,
            trigger = NotificationTrigger.FLIGHTS,
            time = now,
            isRead = false,
            itineraryId = itineraryId,
            sortTime = now,
            flightNumber = flightNumber,
        )
    }
}
