/*
 * Turns a vertical fling of at least 5000 pixels per second into a call to flingMethod, passing 1
 * for positive velocityY and 0 otherwise; horizontal velocity is ignored.
 */
package gesture

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class FlingGestureListener(private val flingMethod: (Int) -> Unit) : GestureDetector.SimpleOnGestureListener() {

    companion object {
        private const val FLING_THRESHOLD = 5000
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        var returnValue = false
        // toInt truncates, so 4999.9 counts as 4999 and stays below the threshold.
        val absFlingVelocity: Int = abs(velocityY.toInt())
        if (absFlingVelocity >= FLING_THRESHOLD) {
            val swipeUp: Boolean = velocityY.toInt() > 0
            if (swipeUp) {
                flingMethod.invoke(1)
            } else {
                flingMethod.invoke(0)
            }
            returnValue = super.onFling(e1, e2, velocityX, velocityY)
        }
        return returnValue
    }
}
