package lazy

import app.compose.LazyItemScope

data class LazyItemScopeImpl(val density: b2.d_2, val constraints: b2.b_2) : LazyItemScope {
    /**
     * Width and height come from constraints converted to dp. Equality compares only density and
     * constraints.
     */
    val widthDp = with(density) { b2.b_2.n(constraints).toDp() }
    val heightDp = with(density) { b2.b_2.m(constraints).toDp() }
}
