/*
 * Holds reference code, optional inspiration id, notification id and message.
 */
package app.notification

data class OverlayNotificationDialogEvent(
    val refCode: String,
    val inspirationId: Long?,
    val notificationId: Long,
    val message: String
)
