/*
 * Adds side space only to the first and last carousel items.
 */
package carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the first and the last card of the horizontal carousel by half of the free width, so that
 * either end card can scroll to the centre.
 */
class CarouselItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // Only a positive fixed width is used, so match_parent and wrap_content fall back to
        // measuredWidth. For example, a parent of 1080 and a card of 800 give 140 on the outer
        // side. A card wider than the parent gives 0.
        val itemWidth = view.layoutParams?.width?.takeIf { it > 0 } ?: view.measuredWidth
        val sidePadding = ((parent.width - itemWidth) / 2).coerceAtLeast(0)
        if (position == 0) outRect.left = sidePadding
        if (position == state.itemCount - 1) outRect.right = sidePadding
    }
}
