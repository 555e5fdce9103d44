/*
 * Moshi model of one chat message: the four strings are required, notificationType and data
 * default to null, and entry_id and received_at map to backendId and receivedAt.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageResponse(
    @Json(name = "entry_id") val backendId: String,
    @Json(name = "received_at") val receivedAt: String,
    val type: String,
    val message: String,
    @Json(name = "notification_type")
    val notificationType: String? = null,
    val data: MessageDataResponse? = null
)
