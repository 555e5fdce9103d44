/*
 * Watches only the given right drawer and calls onLeftSwipe once each time it is pulled past an
 * eighth of the way open. It arms again only after the drawer has closed fully.
 */
package gesture

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class SwipeDrawerListener(
    private val rightDrawer: View,
    private val onLeftSwipe: () -> Unit
) : DrawerLayout.DrawerListener {

    /**
     * Comparing with the previous offset tells an opening movement from a closing one.
     */
    private var lastSlideOffset: Float = 0f
    private var hasPassedThreshold = false

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (drawerView != rightDrawer) return

        if (slideOffset > lastSlideOffset) {
            // Drawer is being pulled in; fire once past the threshold
            if (slideOffset > (1f / SWIPE_STEPS) && !hasPassedThreshold) {
                // With SWIPE_STEPS at 8 the limit is 0.125, so the offsets 0.1, 0.2 and 0.6 fire
                // once, at 0.2.
                hasPassedThreshold = true
                onLeftSwipe()
            }
        } else if (hasPassedThreshold && slideOffset == 0f) {
            // Reset when drawer closed
            hasPassedThreshold = false
        }

        lastSlideOffset = slideOffset
    }

    override fun onDrawerOpened(drawerView: View) {}
    override fun onDrawerClosed(drawerView: View) {}
    override fun onDrawerStateChanged(newState: Int) {}

    companion object {
        private const val SWIPE_STEPS = 8
    }
}
