package app.notification

/**
 * Data class, so two events with identical fields compare equal.
 */
data class MessageDialogEvent(
    val id: Long,
    val itineraryId: Long,
    val text: String
)
