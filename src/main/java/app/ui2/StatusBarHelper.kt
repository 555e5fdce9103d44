/*
 * Lets a view draw beneath the system bars and pushes its top padding down by the bar height
 * whenever insets arrive. systemBarTop is shared mutable state. It stays -1 until the first insets
 * dispatch and then holds the latest top inset.
 */
package app.ui2

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets

object StatusBarHelper {
    var systemBarTop = -1

    fun applyEdgeToEdge(window: Window?, view: View?) {
        // Below API 30 the legacy flags request a layout behind the system bars. On API 30 and
        // above this method does not change any window flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        view?.applyInsetsListener(InsetsPaddingListener::applyInsetPadding)
    }

    private object InsetsPaddingListener {

        fun applyInsetPadding(v: View, insets: WindowInsets, padding: InitialPadding) {
            systemBarTop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.systemBars()).top
            } else {
                @Suppress("DEPRECATION")
                insets.systemWindowInsetTop
            }

            // The inset is added to the padding captured at install time, not to the current
            // padding, so repeated dispatches do not stack. With an initial top of 8 and an inset
            // of 24, every dispatch sets 32. The other three sides keep whatever padding the view
            // currently has.
            val paddingTop = padding.top + systemBarTop
            val paddingLeft = v.paddingLeft
            val paddingRight = v.paddingRight
            val paddingBottom = v.paddingBottom

            v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }
}
