/*
 * Moshi model of a reply carrying a required list of messages.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagesResponse(val messages: List<MessageResponse>)
