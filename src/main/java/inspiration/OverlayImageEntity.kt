package inspiration

/**
 * A row of `overlay_image`: one image of an overlay row; assetId points at its downloaded file.
 */
data class OverlayImageEntity(
    val id: Long,
    val position: Int,
    val imageLastUpdate: Long,
    val description: String?,
    val imageUrl: String?,
    val overlayRowId: Long,
    var assetId: Long? = null
)
