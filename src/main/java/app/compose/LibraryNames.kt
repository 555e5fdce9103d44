package app.compose

// The compose-foundation 1.0.0 lazy-list types that the copies in app.compose and lazy name, under their names.

/** The receiver of an item's content: foundation's LazyItemScope (fillParentMaxSize/Width/Height). */
typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope

/** An item key: Compose lazy lists take any object as a key. */
typealias LazyKey = Any
