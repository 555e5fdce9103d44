package flights

import app.entity.DbFlight
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Hours

fun DbFlight.toFlightTimings(): FlightTimings {
    // Offsets are given in hours
    val zoneOffset1 = DateTimeZone.forOffsetMillis((departureUtcOffset * 3600000).toInt())
    val zoneOffset2 = DateTimeZone.forOffsetMillis((arrivalUtcOffset * 3600000).toInt())

    val departureScheduledDateTime = DateTime(
        departureScheduled,
        zoneOffset1
    )

    // The returned arrival is the actual arrival, not the scheduled one.
    val arrivalActualDateTimeWithOffset2 = DateTime(
        arrivalActual,
        zoneOffset2
    )

    val arrivalScheduledDateTimeWithOffset2 = DateTime(
        arrivalScheduled,
        zoneOffset2
    )

    // Measured against the raw departure instant, so the zone does not change the hour count; a
    // past departure gives a negative count.
    val hoursUntilDeparture = Hours.hoursBetween(
        DateTime.now(),
        DateTime(
            departureScheduled
        )
    ).hours
    // True only while the scheduled arrival is still ahead and departure is under 48 whole hours
    // away, including departures already past.
    val isFlightDepartureInLessThan48h = DateTime.now().millis < arrivalScheduledDateTimeWithOffset2.millis && hoursUntilDeparture < 48

    return FlightTimings(
        isFlightDepartureInLessThan48h,
        departureScheduledDateTime,
        arrivalActualDateTimeWithOffset2
    )
}
