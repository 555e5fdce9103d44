/*
 * Handles taps on links in a PDFView: a link with a URI is opened outside the viewer, and
 * otherwise a target page makes the view jump there. openLink first rewrites phone-number text
 * into a lowercase tel: link, then hands it to UrlOpener.
 */
package app.pdf

import app.links.UrlOpener
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.link.LinkHandler
import com.github.barteksc.pdfviewer.model.LinkTapEvent

class PdfLinkHandler(private val pdfView: PDFView) : LinkHandler {
    override fun handleLinkEvent(hit: LinkTapEvent) {
        val url = hit.link.uri
        val pageIdx = hit.link.destPageIdx

        // A non-empty URI wins over a page target.
        if (url != null && url.length > 0) {
            openLink(url)
        } else if (pageIdx != null) {
            pdfView.jumpTo(pageIdx.toInt())
        }
    }

    fun openLink(urlString: String) {
        var mediaLink = urlString
        // Replacing "tel:" with ignoreCase lowers the prefix, e.g. "TEL:123" becomes "tel:123".
        if (mediaLink.startsWith("Tel:") || mediaLink.startsWith("TEL:")) {
            mediaLink = mediaLink.replace(
                "tel:", "tel:", true
            )
        } else if (Regex("\\+*([0-9]{6,}[\\- \\.]*)?(\\([0-9]{6,}\\)[\\- \\.]*)?([0-9][0-9\\- \\.]{6,}[0-9])").matches(
                mediaLink
            )
        ) {
            // A match such as "555-123-4567" becomes "tel:555-123-4567".
            if (!mediaLink.startsWith("tel:", true)) {
                mediaLink = "tel:$mediaLink"
            }
        }

        val context = pdfView.context
        UrlOpener.openUrl(context, mediaLink)
    }
}
