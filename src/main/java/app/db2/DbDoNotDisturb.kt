/*
 * Do-not-disturb request for a booking and room, with a device token and a validity limit.
 */
package app.db2

data class DbDoNotDisturb(
    val requestedAt: Long,
    val time: Int,
    val bookingName: String,
    val roomNumber: String?,
    val deviceToken: String,
    val validUntil: Long,
    val itineraryId: Long
)
