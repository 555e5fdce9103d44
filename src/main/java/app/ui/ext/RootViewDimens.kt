/*
 * Records the root view's size once, after its first global layout, in process-wide fields, and
 * derives a 16:9 image height from the width. Until observeRootView has run and a layout pass has
 * happened, the getters return 0.
 */
package app.ui.ext

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import app.logging.Logger

object RootViewDimens {

    var width = 0
        private set
    var height = 0
        private set

    fun observeRootView(rootView: View) {
        val listener = RootViewLayoutListener(rootView)
        rootView.viewTreeObserver
            .addOnGlobalLayoutListener(listener)
    }

    private class RootViewLayoutListener(private val rootView: View) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            width = rootView.width
            height = rootView.height
            Logger.debug(
                RootViewLayoutListener::class.java,
                "RootView dimens h=$height,w=$width"
            )
            // The listener removes itself after the first callback, so later size changes, such as
            // rotation, are not recorded.
            HtmlUtils.removeLayoutListener(rootView, this)
        }
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }

    /** A header image as wide as the root view, in a 16:9 frame. */
    fun getPopularImageWidth(): Int = width

    /**
     * Integer division truncates: a width of 1080 gives 9720 / 16 = 607.
     */
    fun getPopularImageHeight(): Int = width * 9 / 16
}
