/*
 * Abstract notification-handling activity base that gives subclasses the window's decor view.
 */
package app.ui.base

import android.view.View

abstract class WindowBaseActivity : NotificationBaseActivity() {

    fun getDecorView(): View {
        return window.decorView
    }
}
