/*
 * Holds an optional index-to-key function and an index-based content factory for one group of
 * items.
 */
package lazy

import androidx.compose.runtime.Composable
import app.compose.LazyItemScope

internal class ItemDescriptor(
    val key: ((Int) -> Any)?,
    val content: LazyItemScope.(index: Int) -> @Composable () -> Unit
)
