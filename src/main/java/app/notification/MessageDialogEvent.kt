/*
 * Holds notification id, itinerary id and message for a dialog.
 */
package app.notification

data class MessageDialogEvent(
    val notificationId: Long,
    val itineraryId: Long,
    val message: String
)
