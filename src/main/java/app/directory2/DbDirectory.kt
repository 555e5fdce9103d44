/*
 * Holds one directory record with a default for every field, and a weekday bitmask where Monday is
 * bit 1 and Sunday is bit 64. Weekday.toBitmask builds the mask that isAvailableOnDay reads.
 */
package app.directory2

data class DbDirectory(
    val backendDirectoryId: Long = 0,
    val title: String = "",
    val description: String = "",
    val type: String? = "",
    val itineraryId: Long = 0,
    val level: Int = 0,
    val backgroundImage: String? = null,
    val video: String? = null,
    val parentId: Long? = null,
    val weekdaysRestriction: Int = 0,
    val position: Int = -1,
    val entityType: String = "",
    val lastUpdate: Long = 0,
){

    enum class Weekday(private val bit: Int){
        MONDAY(1),
        TUESDAY(2),
        WEDNESDAY(4),
        THURSDAY(8),
        FRIDAY(16),
        SATURDAY(32),
        SUNDAY(64);

        companion object {
            // Sums the bits of the named days into one mask
            fun toBitmask(days: List<String>): Int {
                // Names are upper-cased before lookup, so any letter case matches; a name that is
                // no Weekday constant makes valueOf throw IllegalArgumentException.
                return days.map { Weekday.valueOf(it.uppercase()).bit }.sum()
            }
        }
    }

    // day is 1-based; a restriction of 0 allows every day
    fun isAvailableOnDay(day: Int): Boolean {
        // Example: restriction 5 (Monday and Wednesday) with day 3 gives 5 shr 2 = 1, so the day
        // is allowed; day 2 gives (5 shr 1) and 1 = 0.
        return weekdaysRestriction == 0 || ((weekdaysRestriction shr (day - 1)) and 1) == 1
    }

    companion object
}
