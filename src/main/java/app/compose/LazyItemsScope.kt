/*
 * Receiver for adding a block of count items, each with composable content.
 */
package app.compose

import androidx.compose.runtime.Composable

interface LazyItemsScope {

    fun addItem(
        count: Int,
        key: ((index: Int) -> Any)?,
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit
    )
}
