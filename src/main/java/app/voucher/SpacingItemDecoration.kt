package app.voucher

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] that adds a fixed amount of space (defined by [spacingResId]) around items.
 */
class SpacingItemDecoration(context: Context, @DimenRes private val spacingResId: Int) : RecyclerView.ItemDecoration() {
    /**
     * Resolved once in pixels at construction; later configuration changes are not picked up.
     */
    private var spacing: Int = context.resources.getDimensionPixelSize(spacingResId)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Each item gets the spacing on every side, so adjacent items end up two spacings apart,
        // e.g. 8px spacing gives 16px between items.
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
