package app.booking

import app.db2.MessageChannel

/**
 * A message as the conversation screen lists it: its text, channel and time, and the url and
 * flight of the notification it came from, if any.
 */
data class MessageItem(
    val text: String?,
    val type: MessageChannel?,
    val timestamp: Long,
    val url: String?,
    val flightId: Long?
)
