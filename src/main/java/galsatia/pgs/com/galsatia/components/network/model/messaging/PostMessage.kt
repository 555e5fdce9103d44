/*
 * Holds message text and a send time, serialized under content and sent_at. When sent_at is
 * omitted, sentAt defaults to the current time as a Joda ISO string, taken at construction.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class PostMessage(
        @Json(name = "content") val text: String,
        @Json(name = "sent_at") val sentAt: String = DateTime().toDateTimeISO().toString()
)
