/*
 * Holds message, notification id and itinerary id for a dialog.
 */
package app.notification

data class NotificationDialogEvent(
    val message: String,
    val notificationId: Long,
    val itineraryId: Long
)
