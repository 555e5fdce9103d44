/*
 * Helpers to show views and to fade out a pair of arrows, with the fade duration and start delay
 * read from integer resources.
 */
package app.ui.ext

import android.view.View
import android.view.ViewPropertyAnimator
import com.appex.smoothred.R

fun View.showView() {
    alpha = 1f
    visibility = View.VISIBLE
}

/**
 * invisible picks INVISIBLE, which keeps layout space, over GONE after the fade; both arrows use
 * the left arrow's resources.
 */
fun hideArrows(leftArrow: View, rightArrow: View, invisible: Boolean = false) {
    val animationLength =
            leftArrow.resources.getInteger(R.integer.arrow_hiding_animation_length).toLong()
    val delayLength = leftArrow.resources.getInteger(R.integer.arrow_hiding_delay_length).toLong()
    leftArrow.animateHide(animationLength, delayLength, invisible)
    rightArrow.animateHide(animationLength, delayLength, invisible)
}

private fun View.hideAfterAnimation(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.GONE
}

private fun View.animateHide(
        animationLength: Long, delayLength: Long, invisible: Boolean
): ViewPropertyAnimator {
    // The animator starts on its own on the next frame. showView resets alpha to 1, so a faded
    // view can appear again.
    return animate().alpha(0f)
            .setDuration(animationLength)
            .setStartDelay(delayLength)
            .withEndAction { hideAfterAnimation(invisible) }
}
