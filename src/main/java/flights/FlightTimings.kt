/*
 * Holds a flight's 48-hour departure flag and its zoned scheduled times.
 */
package flights

import org.joda.time.DateTime

data class FlightTimings(
    val isFlightDepartureInLessThan48h: Boolean,
    val departureScheduledDateTime: DateTime,
    val arrivalScheduledDateTime: DateTime
)
