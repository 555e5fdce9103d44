/*
 * Turns epoch-millisecond timestamps into text using Joda-Time pattern formatters, and resolves
 * the zone ID through java.util.TimeZone first.
 */
package app.content.sync

import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

internal fun formatterFor(pattern: String) = DateTimeFormat.forPattern(pattern)

/**
 * An unrecognised zoneId falls back to GMT through TimeZone.getTimeZone. For example, 0 formatted
 * with yyyy-MM-dd in UTC gives 1970-01-01.
 */
fun formatInZone(formatter: DateTimeFormatter, timestamp: Long, zoneId: String) =
        formatter.print(
                DateTime(
                        timestamp,
                        DateTimeZone.forTimeZone(
                                TimeZone.getTimeZone(zoneId)
                        )
                )
        )

fun formatTimestamp(formatter: DateTimeFormatter, timestamp: Long, zoneId: String) =
        formatInZone(formatter, timestamp, zoneId)
