/*
 * Holds a notification parsed from JSON; the transient messageId is never read or written and
 * defaults to 0.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostNotification(
    @Transient val messageId: Long = 0L,
    @Json(name = "received_at")
    val receivedAt: String,
    val type: String?,
    val message: String,
    val data: NotificationData? = null
)
