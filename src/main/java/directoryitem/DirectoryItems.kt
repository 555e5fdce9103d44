/*
 * Turns an itinerary item and its attachments into an ActivityGroup and opens it. fromPair decides
 * between the item's details screen and a direct link, and createItem builds that link from one
 * attachment. open sends each group kind to the details activity, the document viewer or the URL
 * opener, while openEntry opens an attachment directly without building a group.
 */
package directoryitem

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.itinerary4.DocumentUtils
import app.links.UrlOpener
import app.attachment.Attachment
import galsatia.pgs.com.galsatia.features.directories.directory.view.DirectoryDetailsActivity

/**
 * A non-blank URL takes priority over a file asset, so an attachment with both becomes a WebPage.
 * With neither, the item's own details group is returned.
 */
internal fun createItem(attachment: Attachment, item: ItineraryItem): ActivityGroup {
    return when {
        !attachment.url.isNullOrBlank() ->
            DirectoryLink.WebPage(attachment.title, attachment.url!!)
        attachment.fileAsset != null ->
            DirectoryLink.Pdf(
                attachment.title,
                attachment.fileAsset,
                attachment.directoryType,
                attachment.itineraryId
            )
        else -> ItemGroup(item)
    }
}

internal fun openEntry(attachment: Attachment, context: androidx.fragment.app.FragmentActivity) {
    // Unlike createItem, a URL made only of spaces counts as present here and goes to the URL
    // opener.
    if (attachment.url.isNullOrEmpty()) {
        DocumentUtils.openDocument(context, attachment.fileAsset, attachment.title, attachment.itineraryId, attachment.directoryType)
    } else {
        UrlOpener.openUrl(context, attachment.url, attachment.title)
    }
}

fun Pair<ItineraryItem, List<Attachment>>.fromPair(): ActivityGroup {
    val item = this.first
    val attachments = this.second
    // A single attachment on an item without own content is opened directly instead of the details screen
    return when {
        // A locked DirectoryItem always gets the details screen, even when it has exactly one
        // attachment.
        item is DirectoryItem && item.isLocked() -> ItemGroup(item)
        attachments.size == 1 &&
                item.description.isBlank() &&
                !item.hasVideo -> createItem(attachments.first(), item)
        else -> ItemGroup(item)
    }
}

fun ActivityGroup.open(context: AppCompatActivity, launcher: ActivityResultLauncher<Intent>? = null) {
    val group = this
    when(group) {
        is ItemGroup -> DirectoryDetailsActivity.start(context, group.item, launcher = launcher)
        is DirectoryLink.Pdf -> DocumentUtils.openDocument(context, group.fileAsset, group.title, group.itineraryId, group.directoryType)
        is DirectoryLink.WebPage -> UrlOpener.openUrl(context, group.url, group.title)
    }
}
