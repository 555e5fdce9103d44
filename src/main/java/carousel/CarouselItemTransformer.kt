/*
 * Sets each card's scale and alpha from its distance to the centre, as the layout manager reports
 * it.
 */
package carousel

import android.view.View
import com.pgssoft.carousel.CarouselLayoutManager
import kotlin.math.abs
import kotlin.math.min

/**
 * Shrinks and fades each carousel card by its distance from the centre: the centred card is full
 * size and opaque, a card one place away is at 80% size and 60% opacity, and farther cards stay at
 * that floor.
 */
class CarouselItemTransformer : CarouselLayoutManager.ItemTransformer {

    override fun transformItem(child: View, itemPositionToCenterDiff: Float) {
        // For example, a difference of 0.5 gives scale 0.9 and alpha 0.8. Anything at or beyond 1
        // on either side is clamped to 0.8 and 0.6.
        val distance = min(abs(itemPositionToCenterDiff), 1f)
        val scale = 1f - distance * (1f - MIN_SCALE)
        child.scaleX = scale
        child.scaleY = scale
        child.alpha = 1f - distance * (1f - MIN_ALPHA)
    }

    private companion object {
        const val MIN_SCALE = 0.8f
        const val MIN_ALPHA = 0.6f
    }
}
