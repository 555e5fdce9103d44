package app.notification

/**
 * Data class, so equality and hashCode compare all four IDs and text.
 */
data class FlightNotificationData(
    val notificationText: String,
    val notificationId: Long,
    val flightId: Long,
    val itineraryId: Long
) {
    /** The text, as the reminder dialogs read it. */
    val message: String get() = notificationText
}
