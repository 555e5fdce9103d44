package app.animation

import android.view.animation.Transformation
import android.view.animation.TranslateAnimation

class OffsetTranslateAnimation(
    fromXDelta: Float, toXDelta: Float, fromYDelta: Float, toYDelta: Float
) : TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta) {

    private var startOffset = 0L
    var pinned = false

    /**
     * Example: startTime 1000, pinned at 1300 gives offset 300; at 1500 startTime becomes 1200,
     * still 300 ms in.
     */
    override fun getTransformation(currentTime: Long, outTransformation: Transformation): Boolean {

        // While pinned, the start time moves along with the clock so the animation holds its progress.
        if (pinned && startOffset == 0L) {
            // Captured once, on the first pinned frame.
            startOffset = currentTime - startTime
        }

        if (pinned) {
            startTime = currentTime - startOffset
        } else {
            startOffset = 0L
        }

        return super.getTransformation(currentTime, outTransformation)
    }
}
