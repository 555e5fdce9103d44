/*
 * Serves as the transformation method installed by setLinkifiedText. The rewritten text replaces
 * the source only when the view is a TextView holding Spannable text.
 */
package app.ui.ext

import android.graphics.Rect
import android.text.Spannable
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import span.LinkSpan

/**
 * Linkifies the text of a [TextView] and replaces every [URLSpan] with a [LinkSpan].
 */
class LinkifyTransformationMethod : TransformationMethod {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        if (view is TextView) {
            // addLinks works on the view's current text, not on the source argument.
            Linkify.addLinks(view, Linkify.ALL)
            val text = view.text
            if (text != null && text is Spannable) {
                for (urlSpan in text.getSpans(0, view.length(), URLSpan::class.java).reversed()) {
                    // The range is read before removeSpan, because a removed span no longer
                    // reports its start and end.
                    val start = text.getSpanStart(urlSpan)
                    val end = text.getSpanEnd(urlSpan)
                    val url = urlSpan.url
                    text.removeSpan(urlSpan)
                    text.setSpan(LinkSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                return text
            }
        }
        // Views that are not TextViews, or whose text is not Spannable, get the source back
        // unchanged.
        return source
    }

    override fun onFocusChanged(
        view: View,
        sourceText: CharSequence,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
    }
}
