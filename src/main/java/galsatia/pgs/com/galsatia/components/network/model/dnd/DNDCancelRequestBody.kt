/*
 * Carries a booking name, a device token and the request time to send.
 */
package galsatia.pgs.com.galsatia.components.network.model.dnd

data class DNDCancelRequestBody(
    val bookingName: String,
    val deviceToken: String,
    val requestedAt: Long
)
