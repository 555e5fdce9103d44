/*
 * Measures the wrapped content with a raised minimum width and height, applied only on axes where
 * the parent sets no minimum, then reports the content's own size. Equality and hashing use only
 * the two Dp values.
 */
package app.ui.sizing

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Applies [minWidth] / [minHeight] only where the incoming minimum constraint is zero,
 * clamped to the incoming maximum.
 */
class MinSizeModifier(
    val minWidth: Dp,
    val minHeight: Dp,
    inspectorInfo: InspectorInfo.() -> Unit
) : LayoutModifier, InspectorValueInfo(inspectorInfo) {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Example: minWidth 48.dp at density 2 gives 96px; with an incoming minWidth of 0 and
        // maxWidth of 80, the new minimum is 80. An incoming minimum above 0, or Dp.Unspecified,
        // keeps the parent's minimum, and negative values are raised to 0.
        val placeable = measurable.measure(
            Constraints(
                minWidth = if (minWidth != Dp.Unspecified && constraints.minWidth == 0) minWidth.roundToPx().coerceAtMost(constraints.maxWidth).coerceAtLeast(0) else constraints.minWidth,
                maxWidth = constraints.maxWidth,
                minHeight = if (minHeight != Dp.Unspecified && constraints.minHeight == 0) minHeight.roundToPx().coerceAtMost(constraints.maxHeight).coerceAtLeast(0) else constraints.minHeight,
                maxHeight = constraints.maxHeight
            )
        )
        // The reported size is the placeable's, placed at the origin, so no offset or padding is
        // added.
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    /**
     * inspectorInfo is ignored, so two modifiers with the same sizes compare equal.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? MinSizeModifier ?: return false
        return minWidth == otherModifier.minWidth &&
                minHeight == otherModifier.minHeight
    }

    override fun hashCode(): Int {
        var result = minWidth.hashCode()
        result = 31 * result + minHeight.hashCode()
        return result
    }
}
