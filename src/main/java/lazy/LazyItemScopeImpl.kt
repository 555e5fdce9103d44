/*
 * Gives item content a LazyItemScope by delegating to ParentSizeScope, and exposes the maximum
 * width and height of the constraints converted from pixels to dp.
 */
package lazy

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import app.compose.LazyItemScope

data class LazyItemScopeImpl(val density: Density, val constraints: Constraints) : LazyItemScope by ParentSizeScope(density, constraints) {
    val widthDp = with(density) { constraints.maxWidth.toDp() }
    val heightDp = with(density) { constraints.maxHeight.toDp() }
}
