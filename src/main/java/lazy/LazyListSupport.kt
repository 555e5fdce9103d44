/*
 * Rebuilds the lazy-list pieces that the copied code expects on top of compose-foundation's public
 * API. LazyListLayout adapts a LazyItemsScope content lambda into a LazyListScope block and passes
 * it to LazyColumn or LazyRow. IntervalList is the contract that ListSearch reads. ParentSizeScope
 * turns the parent's pixel constraints into dp sizes for the fillParent modifiers.
 */
package lazy

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import app.compose.LazyItemScope
import app.compose.LazyItemsScope

// What the copied lazy-list code (ContentSlot, ListSearch, LazyItemScopeImpl) names from compose-foundation's internals,
// built on foundation 1.0.0's public API.

/**
 * The list layout ContentSlot calls (foundation's internal LazyList, in its argument order), built on
 * the public LazyColumn / LazyRow: each LazyItemsScope.addItem of [content] becomes LazyListScope.items.
 */
@Composable
internal fun LazyListLayout(
    modifier: Modifier,
    state: LazyListState,
    contentPadding: PaddingValues,
    reverseLayout: Boolean,
    isVertical: Boolean,
    flingBehavior: FlingBehavior,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: LazyItemsScope.() -> Unit
) {
    // On every run of the list content, the receiving LazyListScope is wrapped in a new
    // LazyItemsScope. Each addItem call therefore goes straight into items with the same count,
    // key and content, and nothing is buffered.
    val listContent: LazyListScope.() -> Unit = {
        val listScope = this
        object : LazyItemsScope {
            override fun addItem(
                count: Int,
                key: ((index: Int) -> Any)?,
                itemContent: @Composable LazyItemScope.(index: Int) -> Unit
            ) = listScope.items(count, key, itemContent)
        }.content()
    }
    // Only the arrangement and alignment pair that matches the orientation is used. A vertical
    // list takes verticalArrangement and horizontalAlignment, a horizontal one takes the other
    // two, and the unused pair is ignored.
    if (isVertical)
        // The arguments are positional and follow the public LazyColumn parameter order, so
        // reordering them changes which value lands where.
        LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment, flingBehavior, listContent)
    else
        LazyRow(modifier, state, contentPadding, reverseLayout, horizontalArrangement, verticalAlignment, flingBehavior, listContent)
}

/** The interval list that ListSearch searches: its item count and its intervals, sorted by start index. */
interface IntervalList<T> {
    val size: Int
    val values: List<IndexedValue<T>>
}

/**
 * foundation's fillParentMaxSize/Width/Height for an item of a list measured with [constraints] (what
 * foundation's own LazyItemScopeImpl does); LazyItemScopeImpl delegates LazyItemScope to it.
 */
internal class ParentSizeScope(density: Density, constraints: Constraints) : LazyItemScope {
    /**
     * The pixel bounds are converted to dp once, at construction, with the given density; changed
     * constraints need a new scope.
     */
    private val maxWidth = with(density) { constraints.maxWidth.toDp() }
    private val maxHeight = with(density) { constraints.maxHeight.toDp() }

    /**
     * With fraction 0.5, a 360dp by 640dp parent gives a 180dp by 320dp item.
     */
    override fun Modifier.fillParentMaxSize(fraction: Float) = size(maxWidth * fraction, maxHeight * fraction)

    override fun Modifier.fillParentMaxWidth(fraction: Float) = width(maxWidth * fraction)

    override fun Modifier.fillParentMaxHeight(fraction: Float) = height(maxHeight * fraction)
}
