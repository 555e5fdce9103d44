/*
 * Supplies fixed date patterns and formats timestamps or DateTime values with them through the
 * top-level helpers.
 */
package app.content.sync

import org.joda.time.DateTime

object DateFormatter {

    fun formatTimestamp(
        timestamp: Long,
        zoneId: String,
    ): String {
        // This call resolves to the three-argument top-level function, not to this member.
        return formatTimestamp(isoDateFormat(), timestamp, zoneId)
    }

    fun formatUserDate(date: DateTime): String {
        return userDetailsDateFormat().print(date)
    }

    fun userDetailsDateFormat() = formatterFor("dd-MM-yyyy")

    fun isoDateFormat() = formatterFor("yyyy-MM-dd")

    fun fileNameDateFormat() = formatterFor("yyyyMMdd_HHmmss")
}
