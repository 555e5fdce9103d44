/*
 * Holds one message's text, channel, timestamp, link and optional flight.
 */
package app.booking

import app.db2.MessageChannel

data class Message(
    val text: String?,
    val type: MessageChannel?,
    val timestamp: Long,
    val url: String?,
    val flightId: Long?
)
