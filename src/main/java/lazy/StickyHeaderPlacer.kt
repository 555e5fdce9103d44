/*
 * Picks the sticky header for the current scroll position, measures it, and places it at the top
 * of the visible items. The first loop chooses the header, and the second loop finds where that
 * header and the next one currently sit. The header is then placed at the top unless the next
 * header pushes it up. The placed header either replaces its own entry in the list or is inserted
 * at its front.
 */
package lazy

import kotlin.math.max
import kotlin.math.min

internal fun placeStickyHeader(
    composedVisibleItems: MutableList<LazyItemInfo>,
    itemProvider: LazyItemProvider,
    headerIndexes: List<Int>,
    firstVisibleItemOffset: Int,
    headerContentTypes: Int,
    placementScope: Int
): LazyItemInfo? {
    var headerIndex: Int = -1
    var hiddenNextHeaderIndex: Int = -1
    // The visible list must not be empty, because first() throws on an empty list.
    val firstItemIndex: Int = composedVisibleItems.first().index

    // find the current sticking header and maybe the hidden being pushed header
    for (i: Int in headerIndexes.indices) {
        val index: Int = headerIndexes[i]
        if (index > firstItemIndex) {
            break
        }
        headerIndex = index
        hiddenNextHeaderIndex =
            if (i + 1 in 0..headerIndexes.lastIndex) headerIndexes[i + 1]
            else -1
    }

    var hiddenNextHeaderOffset = Integer.MIN_VALUE
    var headerOffset = Int.MIN_VALUE
    var headerItemIndex: Int = -1
    for (i in composedVisibleItems.indices) {
        val item = composedVisibleItems[i]
        if (item.index == headerIndex) {
            headerOffset = item.offset
            headerItemIndex = i
        } else if (item.index == hiddenNextHeaderIndex) {
            hiddenNextHeaderOffset = item.offset
        }
    }
    return if (headerIndex != -1) {
        val headerInfo = itemProvider.getMeasurable(ItemKeyFactory.fromIndex(headerIndex))
        // The header pins to -firstVisibleItemOffset, unless its own row is visible lower down, in
        // which case it stays at its real offset.
        val actualHeaderOffset = if (headerOffset != Int.MIN_VALUE) {
            max(-firstVisibleItemOffset, headerOffset)
        } else {
            -firstVisibleItemOffset
        }
        // The next header pushes this one up. For example, with a header size of 50 and the next
        // header at offset 30, the header is placed at min(0, 30 - 50) = -20.
        val offset = if (hiddenNextHeaderOffset != Int.MIN_VALUE) {
            min(actualHeaderOffset, hiddenNextHeaderOffset - headerInfo.size)
        } else {
            actualHeaderOffset
        }
        val headerInfoFinal = headerInfo.place(offset, headerContentTypes, placementScope)

        // If the header row is already in the list, it is replaced in place. Otherwise it is added
        // first, so it is laid out before the other items.
        if (headerItemIndex != -1) {
            composedVisibleItems[headerItemIndex] = headerInfoFinal
        } else {
            composedVisibleItems.add(0, headerInfoFinal)
        }
        headerInfoFinal
    } else {
        null
    }
}
