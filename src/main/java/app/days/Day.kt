/*
 * Immutable day record; image path, label and number text may be null.
 */
package app.days

data class Day(
        val id: Long,
        val imagePath: String?,
        val label: String?,
        val number: Int,
        val numberText: Int?,
)
