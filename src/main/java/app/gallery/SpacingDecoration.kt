/*
 * Adds the same pixel gap on all four sides of every item, so two neighbouring items end up twice
 * the dimension apart.
 */
package app.gallery

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(context: Context, @DimenRes private val spacingRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * Resolved once, when the decoration is built.
     */
    private var spacingPx = context.resources.getDimensionPixelSize(spacingRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacingPx, spacingPx, spacingPx, spacingPx)
    }
}
