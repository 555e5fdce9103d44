/*
 * Holds one button row with its file and adds read-only aliases for the screens. url gives only
 * webpageUrl, so a button with only a file has a null url even when fileUrl is set.
 */
package app.attachment

import app.content.sync.AttachmentOwnerType
import app.content.sync.ButtonLocation
import assets.FileAsset

/**
 * A button attached to a directory entry, voucher or daily activity (a `button` row with its file,
 * as ContentRepository.observeAttachments builds it): it opens a web page (url) or a file (fileAsset).
 */
data class Attachment(
    val buttonId: Long,
    val label: String,
    val segue: String,
    val iconPath: String,
    val lastUpdate: Long,
    val fileAsset: FileAsset?,
    val webpageUrl: String?,
    val typeId: Any? = null,
    val fileUrl: String? = null,
    val type: AttachmentOwnerType,
    val itineraryId: Long
) {
    val url: String? get() = webpageUrl
    val title: String get() = label
    val name: String get() = label
    val path: String get() = iconPath
    /**
     * Returns type unchanged, because AttachmentOwnerType is a typealias of ButtonLocation.
     */
    val directoryType: ButtonLocation get() = type
}
