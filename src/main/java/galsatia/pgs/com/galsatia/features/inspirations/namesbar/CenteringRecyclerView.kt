/*
 * Scrolls a chosen item so that it sits in the middle of this list's visible area, with either a
 * LinearLayoutManager or a StaggeredGridLayoutManager. scrollToCenter computes an offset from the
 * width of one on-screen child and passes it to the layout manager. For a staggered grid it
 * repeats that step in a posted pass once layout has run. The last computed offset is kept in
 * centerOffset and reused when no child is available or the orientation is not horizontal.
 */
package galsatia.pgs.com.galsatia.features.inspirations.namesbar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.jvm.internal.Ref

class CenteringRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Second pass for staggered grids: if the target position lies in the visible range after
         * layout, the offset is recomputed from the freshly laid-out children and the scroll is
         * repeated.
         */
        private fun centerItemAfterLayout(
            recyclerView: CenteringRecyclerView,
            position: Int,
            offset: Ref.IntRef,
            layoutManager: LayoutManager,
            editable: Boolean
        ) {
            for (i in recyclerView.firstVisiblePosition until recyclerView.lastVisiblePosition) {
                if (i == position) {
                    val manager = layoutManager as StaggeredGridLayoutManager
                    offset.element = recyclerView.computeCenterOffset(manager.getOrientation(), editable, position)
                    manager.scrollToPositionWithOffset(position, offset.element)
                }
            }
        }
    }

    /**
     * Last computed offset in pixels; it starts at 0 and is returned unchanged whenever it cannot
     * be recomputed.
     */
    private var centerOffset = 0

    /**
     * For a staggered grid this is the smallest first-visible position among all spans.
     */
    private val firstVisiblePosition: Int
        get() {
            val layoutManager = layoutManager
            return if (layoutManager is LinearLayoutManager) {
                layoutManager.findFirstVisibleItemPosition()
            } else {
                (layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null).sortedArray()[0]
            }
        }

    /**
     * For a staggered grid this is the largest last-visible position among all spans.
     */
    private val lastVisiblePosition: Int
        get() {
            val layoutManager = layoutManager
            return if (layoutManager is LinearLayoutManager) {
                layoutManager.findLastVisibleItemPosition()
            } else {
                val indices = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                val positions = indices.sortedArray()
                positions[positions.size - 1]
            }
        }

    fun scrollToCenter(position: Int, editable: Boolean) {
        val layoutManager = layoutManager
        if (layoutManager is LinearLayoutManager) {
            val manager: LinearLayoutManager = layoutManager
            manager.scrollToPositionWithOffset(position, this.computeCenterOffset(manager.getOrientation(), editable, position))
        } else {
            if (layoutManager !is StaggeredGridLayoutManager) {
                throw UnsupportedOperationException("unsupported layout manager")
            }
            val offset = Ref.IntRef()
            val manager2: StaggeredGridLayoutManager = layoutManager
            offset.element = this.computeCenterOffset(manager2.getOrientation(), editable, position)
            manager2.scrollToPositionWithOffset(position, offset.element)
            // Posted so it runs after the layout triggered by the first scroll, when the children
            // reflect the new position.
            post { centerItemAfterLayout(this, position, offset, layoutManager, editable) }
        }
    }

    /**
     * The first argument receives the layout manager's orientation, and the offset is only
     * recomputed when it is 0 (horizontal). The offset is half the list's visible width minus half
     * the reference child's width; for example, a visible width of 1080 and a child width of 200
     * give 540 - 100 = 440.
     */
    private fun computeCenterOffset(firstVisibleItem: Int, editable: Boolean, position: Int): Int {
        // Child used as the reference for the offset
        val index = if (editable) {
            if (this.childCount < 4) 0 else 1
        } else if (position == 1) {
            1
        } else {
            if (childCount == 3) 2 else 1
        }
        var view: View? = this.getChildAt(index)
        // Falls back to the first child; with no children at all, the cached offset is returned.
        if (view == null) {
            view = this.getChildAt(0)
            view ?: return centerOffset
        }

        val mid: Int

        var textBound = Rect()
        // Every child is assumed to be a TextView, and any other view type throws
        // ClassCastException here.
        val textView: TextView = view as TextView
        val textPaint = textView.paint
        val text: String = textView.text.toString()
        textPaint.getTextBounds(text, 0, text.length, textBound)
        val r = Rect()
        // Calc Mid point for Text View
        mid = textView.width / 2
        if (this.getGlobalVisibleRect(r)) {
            //Calc Mid point for Nav Bar View
            if (firstVisibleItem == 0) {
                centerOffset = r.width() / 2 - mid
            }
        } else {
            //Calc Mid point for Nav Bar View
            if (firstVisibleItem == 0) {
                centerOffset = width / 2 - mid
            }
        }

        return centerOffset
    }
}
