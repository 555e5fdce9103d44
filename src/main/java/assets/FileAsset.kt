/*
 * A file_assets row as a DocumentFile. id maps fileAssetId, and path reads localPath with null
 * turned into an empty string.
 */
package assets

/**
 * A row of `file_assets`: a file of a directory item or a button, linked through
 * `directory_to_file_asset` and `button_to_file_asset`. localPath is empty until it is downloaded.
 */
data class FileAsset(
    val fileAssetId: Long = 0,
    override val url: String,
    val type: String,
    override var localPath: String? = ""
) : DocumentFile {
    /**
     * Returns fileAssetId, so DocumentFile users see the row's own key as its id.
     */
    override val id: Long
        get() = fileAssetId

    /** The type under the name the file code uses. */
    val assetType: String get() = type

    /** The downloaded file's path (localPath), empty until it is downloaded, as the repositories name it. */
    var path: String
        get() = localPath.orEmpty()
        set(value) { localPath = value }
}
