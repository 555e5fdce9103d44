/*
 * Converts a booking MessageItem into the itinerary list's MessageItem, turning its timestamp into
 * a DateTime.
 */
package app.itinerary6

import app.booking.MessageItem
import org.joda.time.DateTime

fun MessageItem.toMessageItem(): ListItem.MessageItem {
    return ListItem.MessageItem(
        text = this.text,
        type = this.type,
        date = DateTime(this.timestamp),
        url = this.url,
        flightId = this.flightId
    )
}
