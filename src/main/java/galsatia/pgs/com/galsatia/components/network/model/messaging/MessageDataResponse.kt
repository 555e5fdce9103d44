/*
 * Message payload holding only a nullable url, read and written by MessageDataResponseJsonAdapter.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageDataResponse(val url: String?)
