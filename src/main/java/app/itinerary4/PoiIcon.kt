/*
 * Defines the two kinds of icon menu item, each with an id and a selection flag.
 */
package app.itinerary4

import app.content.sync.PointOfInterest.PoiType

/**
 * isSelected is a var, so callers can change an item's selection in place.
 */
sealed class PoiIcon(open val id: Int, open var isSelected: Boolean) {
    data class PoiIconItem(
        override val id: Int,
        val label: String,
        val localPath: String,
        override var isSelected: Boolean,
        val type: PoiType,
    ) : PoiIcon(id, isSelected)

    data class StaticIconItem(
        override val id: Int,
        val labelResId: Int,
        val iconResId: Int,
        override var isSelected: Boolean,
    ) : PoiIcon(id, isSelected)
}
