/*
 * Configures the toolbar's custom share and drawer ImageViews and the ActionBar's up indicator for
 * several screen modes. Each method sets visibility and icons directly and never restores what
 * another method changed, so the last call wins. Several methods replace the whole display-option
 * mask with DISPLAY_SHOW_CUSTOM.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.ActionBar
import com.appex.smoothred.R

object ToolbarStyler {

    fun setupShareToolbar(actionBar: ActionBar?, toolbar: Toolbar?, title: String?, showBack: Boolean) {
        if (toolbar == null) return
        // The toolbar layout must contain shareButton. It must also contain inspirationsName when
        // a title is given, because a missing id gives null and the next access throws.
        val shareButton = toolbar.findViewById<ImageView>(R.id.shareButton)
        shareButton.visibility = View.VISIBLE
        shareButton.setImageResource(R.drawable.ic_share_white_24dp)
        if (!title.isNullOrEmpty()) {
            toolbar.findViewById<TextView>(R.id.inspirationsName).text = title
        }
        if (showBack) {
            // The title is assigned even when it is null or empty.
            toolbar.title = title
            setBackArrow(actionBar)
        } else {
            setDrawerButton(actionBar, toolbar)
        }
    }

    /**
     * Both calls are skipped when actionBar is null.
     */
    fun setBackArrow(actionBar: ActionBar?) {
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setDrawerButton(actionBar: ActionBar?, toolbar: Toolbar) {
        val drawerButton = toolbar.findViewById<ImageView>(R.id.drawerButton)
        drawerButton.visibility = View.VISIBLE
        drawerButton.setImageResource(R.drawable.ic_action_menu)
        // Display options are replaced as a whole; DISPLAY_SHOW_CUSTOM is passed unchanged, so any
        // option not in it is cleared.
        actionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
    }

    fun setLoginToolbar(actionBar: ActionBar, toolbar: Toolbar) {
        with(actionBar) {
            setDisplayHomeAsUpEnabled(true)
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        }
        with(toolbar.findViewById<ImageView>(R.id.drawerButton)) {
            setImageResource(R.drawable.ic_action_menu_login)
            visibility = View.VISIBLE
        }
    }

    fun setBackNavigation(actionBar: ActionBar, toolbar: Toolbar, white: Boolean = false) {
        actionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(null)
        }
        toolbar.findViewById<ImageView>(R.id.drawerButton).visibility = View.GONE
        // The white flag chooses the white arrow. The default false chooses the login-style arrow.
        actionBar.setHomeAsUpIndicator(if (white) R.drawable.ic_arrow_back_white else R.drawable.ic_arrow_back_login)
    }

    fun setToolbarMode(actionBar: ActionBar, toolbar: Toolbar, drawerMode: Boolean) {
        actionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // The safe calls here let this method run on toolbars that lack either button, which the
        // other methods do not allow.
        toolbar.findViewById<ImageView>(R.id.shareButton)?.visibility = View.VISIBLE
        toolbar.findViewById<ImageView>(R.id.drawerButton)?.visibility = if (drawerMode) View.VISIBLE else View.GONE
        // Drawer mode relies on the custom drawer button. Otherwise the white back arrow becomes
        // the up indicator.
        if (drawerMode) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        } else {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
        }
    }

    /**
     * enabled defaults to true, so calling with only actionBar shows the up affordance.
     */
    fun setHomeAsUpEnabled(actionBar: ActionBar, enabled: Boolean = true) {
        actionBar.setDisplayHomeAsUpEnabled(enabled)
    }
}
