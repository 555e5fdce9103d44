/*
 * Turns a stored flight into zoned scheduled times and a flag that is true while departure is
 * under 48 hours away and arrival has not passed. Offsets are multiplied into milliseconds, so an
 * offset of 2 becomes 7200000 ms.
 */
package flights

import app.entity.DbFlight
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Hours

fun DbFlight.toFlightTimings(): FlightTimings {
    // Offsets are given in hours
    val departureZone = DateTimeZone.forOffsetMillis((departureUtcOffset * 3600000).toInt())
    val arrivalZone = DateTimeZone.forOffsetMillis((arrivalUtcOffset * 3600000).toInt())

    val departureScheduledDateTime = DateTime(
        departureScheduled,
        departureZone
    )

    val arrivalScheduledDateTime = DateTime(
        arrivalScheduled,
        arrivalZone
    )

    // The result is in whole hours, truncated, so 47h59m counts as 47. A departure already past
    // gives a negative count, which keeps the flag true until arrival.
    val hoursUntilDeparture = Hours.hoursBetween(
        DateTime.now(),
        DateTime(
            departureScheduled
        )
    ).hours
    val isFlightDepartureInLessThan48h = DateTime.now().millis < arrivalScheduledDateTime.millis && hoursUntilDeparture < 48

    return FlightTimings(
        isFlightDepartureInLessThan48h,
        departureScheduledDateTime,
        arrivalScheduledDateTime
    )
}
