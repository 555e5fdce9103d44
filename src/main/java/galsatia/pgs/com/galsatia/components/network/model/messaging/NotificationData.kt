package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.JsonClass

/**
 * The data of a notification posted back to the backend: the url it opens.
 */
@JsonClass(generateAdapter = true)
data class NotificationData(
    val url: String
)
