/*
 * Lays out a lazy vertical list by passing its parameters to LazyListLayout, with defaults for a
 * plain top-to-bottom column.
 */
package app.compose

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lazy.LazyListLayout

/**
 * The verticalArrangement default follows reverseLayout: Top normally and Bottom when reversed, so
 * items gather at the end the list starts from. Arguments are passed by position, so their order,
 * with horizontalAlignment before verticalArrangement, must match LazyListLayout's parameter list.
 */
@Composable
fun ContentSlot(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    content: LazyItemsScope.() -> Unit
) {
    // Vertical list layout
    LazyListLayout(
        modifier,
        state,
        contentPadding,
        reverseLayout,
        true,
        flingBehavior,
        horizontalAlignment,
        verticalArrangement,
        content = content
    )
}
