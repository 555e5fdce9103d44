/*
 * Holds the same fields as DNDCancelRequestBody plus time, roomNumber and bundleId; the last two
 * have defaults, so callers may omit them.
 */
package galsatia.pgs.com.galsatia.components.network.model.dnd

data class DNDRequestBody(
    val bookingName: String,
    val deviceToken: String,
    val requestedAt: Long,
    val time: Int,
    val roomNumber: String? = "",
    val bundleId: String = "com.example.app"
)
