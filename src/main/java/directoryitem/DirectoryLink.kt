/*
 * The two link targets an ActivityGroup can resolve to: a document with its asset and context, or
 * a web page URL.
 */
package directoryitem

import app.content.sync.ButtonLocation
import assets.FileAsset

sealed class DirectoryLink(): ActivityGroup() {
    data class Pdf(
        val title: String,
        val fileAsset: FileAsset?,
        val directoryType: ButtonLocation,
        val itineraryId: Long
    ) : DirectoryLink()
    data class WebPage(
        val title: String,
        val url: String
    ) : DirectoryLink()
}
