/*
 * Snapshots a view's padding when the listener is installed. On each insets dispatch it calls the
 * supplied function with the view, the insets and that snapshot. It returns the insets unchanged,
 * so they are not consumed. requestInsetsWhenAttached makes sure a dispatch is requested even when
 * the view is not attached yet.
 */
package app.ui2

import android.view.View
import android.view.WindowInsets

fun View.applyInsetsListener(f: (v: View, insets: WindowInsets, InitialPadding) -> Unit) {

    // The padding is captured once, before any insets arrive, so later dispatches always start
    // from the original values.
    val initialPadding = getInitialPadding()

    // This replaces any insets listener already set on the view.
    setOnApplyWindowInsetsListener { view, insets -> view.dispatchInsets(insets, f, initialPadding) }

    requestInsetsWhenAttached()
}

private fun View.getInitialPadding(): InitialPadding = InitialPadding(
        left = paddingLeft,
        top = paddingTop,
        right = paddingRight,
        bottom = paddingBottom)

fun View.requestInsetsWhenAttached() {
    // An attached view is asked directly. Otherwise the request waits until the view is attached.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself, so only the first attach triggers a request.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

private inline fun View.dispatchInsets(insets: WindowInsets, listener: (View, WindowInsets, InitialPadding) -> Unit, initialPadding: InitialPadding): WindowInsets {
    listener(this, insets, initialPadding)
    return insets
}
