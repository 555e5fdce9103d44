package asset

/**
 * A row of `button_to_file_asset`: links a button to its file.
 */
data class ButtonFileAssetEntity(
    val buttonId: Long,
    val fileAssetId: Long
)
