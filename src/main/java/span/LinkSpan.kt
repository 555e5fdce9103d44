/*
 * URLSpan whose click passes its url and the clicked view's context to openUrl instead of
 * URLSpan's default handling.
 */
package span

import android.text.style.URLSpan
import android.view.View
import app.links.openUrl

/**
 * A link in linkified text that opens through the app's own URL handling (custom tab, Facebook or
 * the in-app web view) instead of a plain ACTION_VIEW intent.
 */
class LinkSpan(url: String) : URLSpan(url) {

    override fun onClick(widget: View) {
        openUrl(widget.context, url)
    }
}
