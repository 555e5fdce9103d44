package app.directory2

/**
 * A row of `directory_to_file_asset`: links a directory item to one of its files.
 */
data class DirectoryFileAssetEntity(
    val directoryId: Long,
    val fileAssetId: Long
)
