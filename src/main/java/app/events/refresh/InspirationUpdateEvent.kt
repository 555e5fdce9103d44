package app.events.refresh

/**
 * An Event which carries the outcome of an inspiration update operation
 */
data class InspirationUpdateEvent(
    val refCode: String?,
    val success: Boolean,
    val updated: Boolean
)
