/*
 * Installs a window-insets listener on the view and then asks for the insets at once, so the block
 * runs without waiting for a later dispatch.
 */
package ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Calls [block] with the view and its window insets each time they are applied. */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        block(view, insets)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
