package assets

/**
 * A row of `file_assets`: a file of a directory item or a button, linked through
 * `directory_to_file_asset` and `button_to_file_asset`. localPath is empty until it is downloaded.
 */
data class FileAsset(
    val fileAssetId: Long = 0,
    val url: String,
    val type: String,
    var localPath: String = ""
)
