/*
 * Common view of a downloadable file, with filename and resourcePath derived from localPath and
 * url. filename takes the last segment of a non-empty localPath, and otherwise the last segment of
 * url without its query. So a null localPath with url files/map.png?v=2 gives map.png, and
 * resourcePath stays null until localPath is non-empty.
 */
package assets

/**
 * A file of an itinerary that the app downloads and opens: an [Asset] or a directory [FileAsset].
 * localPath is empty or null until the file is downloaded.
 */
interface DocumentFile {
    val id: Long
    val url: String?
    var localPath: String?

    /** The link the file is downloaded from (url). */
    val fileUrl: String?
        get() = url

    /** The name the file is shown under. */
    val filename: String?
        get() = localPath?.substringAfterLast('/')?.takeIf { it.isNotEmpty() } ?: url?.substringBefore('?')?.substringAfterLast('/')

    /** The downloaded file as the PDF viewer opens it. */
    val resourcePath: String?
        get() = localPath?.takeIf { it.isNotEmpty() }
}
