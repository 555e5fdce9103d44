/*
 * Parses HTML into Spanned text across API levels, and removes a global layout listener only while
 * its observer is alive.
 */
package app.ui.ext

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewTreeObserver

object HtmlUtils {

    fun toSpanned(text: String): Spanned {
        // From API 24 the legacy mode flag keeps the block spacing of the older single-argument
        // call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }
    }

    fun removeLayoutListener(view: View, layoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
        // A ViewTreeObserver that is no longer alive throws IllegalStateException when used, hence
        // the check.
        if (view.viewTreeObserver.isAlive) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }
}
