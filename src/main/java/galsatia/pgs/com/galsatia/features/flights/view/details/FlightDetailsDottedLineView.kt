/*
 * Draws a horizontal dashed line through the view's vertical middle, then a filled circle in the
 * background color centered on each side edge. Sizes are read from resources once during
 * construction, and the dash height doubles as the stroke width.
 */
package galsatia.pgs.com.galsatia.features.flights.view.details

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.appex.smoothred.R

class FlightDetailsDottedLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var dottedHeight: Float = 0f
    private var dottedWidth = 0f
    private var dottedSpacing = 0f
    /**
     * Drawn after the dashes, these circles cover the line ends; centered on the edges with radius
     * half the view height, half of each circle lies outside the view and is clipped.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.default_background)
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.flight_details_dotted_line_color)
    }
    private var lineX = 0f

    init {
        loadDimensions(context)
    }

    private fun loadDimensions(context: Context) {
        context.resources.getDimensionPixelSize(R.dimen.flight_details_dotted_line_height).toFloat().let { height ->
            strokePaint.strokeWidth = height
            dottedHeight = height
        }
        dottedWidth = context.resources.getDimensionPixelSize(R.dimen.flight_details_dotted_line_width).toFloat()
        dottedSpacing = context.resources.getDimensionPixelSize(R.dimen.flight_details_dotted_line_spacing).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A field reused across draws, so it must restart at zero each time.
        lineX = 0f
        // Width 100, dash 6 and spacing 4 give dashes starting at 0, 10 … 90, ten in all; with
        // width 95 the last dash runs to 96 and is clipped.
        while (lineX < width) {
            // Dividing the Int height by a Float yields a Float, so odd heights keep the half
            // pixel.
            canvas.drawLine(
                    lineX,
                    height / 2.toFloat(),
                    lineX + dottedWidth,
                    height / 2.toFloat(),
                    strokePaint
            )
            lineX += dottedWidth + dottedSpacing
        }
        canvas.drawCircle(0f, height / 2.toFloat(), height / 2.toFloat(), fillPaint)
        canvas.drawCircle(width.toFloat(), height / 2.toFloat(), height / 2.toFloat(), fillPaint)
    }
}
