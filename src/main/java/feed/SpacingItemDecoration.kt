/*
 * Gives every RecyclerView item the same spacing on all four sides, read once in pixels from a
 * dimension resource when the decoration is built.
 */
package feed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(context: Context, private val spacingResId : Int) : RecyclerView.ItemDecoration() {

    private var spacingPx: Int = context.resources.getDimensionPixelSize(spacingResId)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacingPx, spacingPx, spacingPx, spacingPx)
    }
}
