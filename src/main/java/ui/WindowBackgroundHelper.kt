/*
 * Prepares a login screen's window and views so that a scrolling form sits over the activity's
 * background image.
 */
package ui

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ScrollView

/**
 * Styles a login screen that is drawn over the login activity's background image.
 */
object WindowBackgroundHelper {

    /**
     * Takes the screen's root view, the content column and the activity's window. A root that
     * isn't a ScrollView is left as it is.
     */
    fun applyStyle(root: View, background: View, window: Window) {
        // The keyboard resizes the window, so the scrolling root keeps the field and its button
        // reachable above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        (root as? ScrollView)?.isFillViewport = true
        // The content column stays see-through, so the activity's background image shows.
        background.setBackgroundColor(Color.TRANSPARENT)
    }
}
