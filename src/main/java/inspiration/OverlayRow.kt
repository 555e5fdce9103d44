package inspiration

/**
 * A row of `overlay_row`: a titled row of images on an inspiration's overlay.
 */
data class OverlayRow(
    val id: Long,
    val title: String?,
    val position: Int,
    val inspirationId: Long
)
