/*
 * Immutable value of eight fields; distance may be null, and equality compares every field.
 */
package app.poi

data class PoiListItem(val id: Long, val title: String, val description: String, val iconId: Int,
                       val iconLabel: String, val iconPath: String, val distance: Double?, val distanceBasedOnUnit: String) {
}
