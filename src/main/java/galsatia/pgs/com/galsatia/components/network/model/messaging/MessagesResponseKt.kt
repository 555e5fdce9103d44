/*
 * Maps a parsed MessageResponse onto the local Message row and turns its type string into a
 * MessageChannel.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import app.db2.Message
import app.db2.MessageChannel
import org.joda.time.DateTime

/**
 * Joda's DateTime parses receivedAt into epoch millis, so a malformed string throws; an
 * unrecognised type becomes null, and every converted message is marked as read.
 */
fun MessageResponse.toChatMessage(itineraryId: Long) = Message(
    itineraryId = itineraryId,
    backendId = backendId,
    text = message,
    type = parseMessageType(type),
    timestamp = DateTime(receivedAt).millis,
    isRead = true
)

/**
 * A null or unmatched string falls through to else and yields null.
 */
fun parseMessageType(type: String?) = when (type) {
    MessageChannel.SENT.value -> MessageChannel.SENT
    MessageChannel.RECEIVED.value -> MessageChannel.RECEIVED
    MessageChannel.NOTIFICATION.value -> MessageChannel.NOTIFICATION
    else -> null
}
