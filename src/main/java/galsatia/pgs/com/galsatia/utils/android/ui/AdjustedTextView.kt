/*
 * Shrinks a text view's measured width to its widest laid-out line, so wrapped text takes no more
 * room than it needs.
 */
package galsatia.pgs.com.galsatia.utils.android.ui

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class AdjustedTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private fun maxLineWidth(layout: Layout): Float {
        var maxWidth = 0f

        for (i in 0 until layout.lineCount) {
            maxWidth = Math.max(layout.getLineWidth(i), maxWidth)
        }

        return maxWidth
    }

    /**
     * super.onMeasure builds the layout first. For example, lines of 120.3 and 98 px with 8 px
     * compound padding on each side give 121 + 16 = 137 px; the height is kept.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(ceil(maxLineWidth(getLayout())).toInt() + compoundPaddingLeft + compoundPaddingRight, getMeasuredHeight())
    }
}
