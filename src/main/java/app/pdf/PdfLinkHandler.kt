package app.pdf

import app.links.UrlOpener
import com.github.barteksc.pdfviewer.PDFView
import g6.b_2
import i6.a_2
import ve.e_2

class PdfLinkHandler(private val pdfView: PDFView) : b_2 {
    override fun a(hit: a_2) {
        val url = hit.a().c()
        val pageIdx = hit.a().b()

        // A non-empty URL takes precedence over the page target.
        if (url != null && url.length > 0) {
            openLink(url)
        } else if (pageIdx != null) {
            // An internal link jumps to its target page instead of opening anything.
            pdfView.G(pageIdx.toInt())
        }
    }

    fun openLink(urlString: String) {
        var mediaLink = urlString
        // Case-insensitive replace turns a "Tel:" or "TEL:" prefix into lowercase "tel:".
        if (mediaLink.startsWith("Tel:") || mediaLink.startsWith("TEL:")) {
            mediaLink = mediaLink.replace(
                "tel:", "tel:", true
            )
        } else if (e_2("\\+*([0-9]{6,}[\\- \\.]*)?(\\([0-9]{6,}\\)[\\- \\.]*)?([0-9][0-9\\- \\.]{6,}[0-9])").b(
                mediaLink
            )
        ) {
            // Text that matches the phone pattern gets a "tel:" scheme, unless it already has one
            // in any case.
            if (!mediaLink.startsWith("tel:", true)) {
                mediaLink = "tel:$mediaLink"
            }
        }

        val context = pdfView.context
        UrlOpener.openUrl(context, mediaLink)
    }
}
