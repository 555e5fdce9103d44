package app.itinerary6

import app.db2.MessageChannel
import org.joda.time.DateTime

/** A row of the conversation list: a message, or the date above the first message of a day. */
sealed class ListItem {

    /** One message, with the url or flight of the notification it came from, if any. */
    data class MessageItem(
        val text: String?,
        val type: MessageChannel?,
        val date: DateTime,
        val url: String?,
        val flightId: Long?
    ) : ListItem()

    /** The day the following messages were sent on. */
    data class Separator(val date: DateTime) : ListItem()
}
