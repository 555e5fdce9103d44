/*
 * Finds which interval of an IntervalList covers a given item index, using binary search over the
 * interval start indexes in ascending order.
 */
package lazy

/**
 * Returns the position of the entry whose index matches, or else of the last entry below it. For
 * example, with starts [0, 5, 10] and target 7: mid is 1 (5 < 7), min becomes 2, and 7 < 10, so it
 * returns 1.
 */
fun <T> List<IndexedValue<T>>.binarySearch(index: Int): Int {
    var min = 0
    var max = lastIndex
    while (min < max) {
        val mid = (max - min) / 2 + min
        val midValue = this[mid]

        if (midValue.index == index)
            return mid
        else if (midValue.index < index) {
            min = mid + 1
            if (index < this[min].index)
                return mid
        } else
            max = mid - 1
    }
    return min
}

fun <T> IntervalList<T>.getIntervalIndex(index: Int): Int {
    // Indexes outside 0 until size are rejected here, so binarySearch only sees in-range targets.
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("Index $index, size $size")
    }
    return values.binarySearch(index)
}

fun <T> IntervalList<T>.getIntervalAt(index: Int): IndexedValue<T> {
    val i = getIntervalIndex(index)
    return values[i]
}
