/*
 * Mutable holder of an item index, an IntOffset timestamp and its measured items.
 */
package lazy

import androidx.compose.ui.unit.IntOffset

class ItemMeasureState {
    var index = 0
    var timestamp = IntOffset.Zero
    val items = mutableListOf<MeasuredItem>()

    constructor(index: Int) {
        this.index = index
    }
}
