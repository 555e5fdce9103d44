package app.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable

// The compose-foundation 1.0.0 lazy-list types that the copies in app.compose and lazy name, under their names.

/** The receiver of an item's content: foundation's LazyItemScope (fillParentMaxSize/Width/Height). */
typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope

/** The scroll state of a lazy list: foundation's LazyListState. */
typealias LazyItemsState = LazyListState

/** An item key: Compose lazy lists take any object as a key. */
typealias LazyKey = Any

/** foundation's rememberLazyListState() at its defaults (first item, no offset). */
@Composable
fun rememberLazyItemsState(): LazyItemsState = rememberLazyListState()
