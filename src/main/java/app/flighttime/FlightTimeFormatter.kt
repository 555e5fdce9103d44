/*
 * Formats a flight's departure and arrival times as short local clock strings, each with an
 * optional status marker. zoneFor turns the flight's offset in hours into a fixed zone.
 * formatDeparture and formatArrival use that zone, choose between the actual and the scheduled
 * time based on status and the current clock, and pass the result to toFlightTime for printing.
 * timeFor always shows the scheduled time and never adds a marker.
 */
package app.flighttime

import android.content.Context
import com.appex.smoothred.R
import app.entity.DbFlight
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

object FlightTimeFormatter {

	/**
	 * Estimated picks departureOffset and Actual picks arrivalOffset, so the type really selects
	 * the airport's zone. An offset of 2 gives 7,200,000 ms, which is a fixed UTC+02:00 zone with
	 * no daylight-saving rules.
	 */
	fun zoneFor(flight: DbFlight, type: OffsetType): DateTimeZone {
		val offset = when (type) {
			OffsetType.Estimated -> flight.departureOffset
			OffsetType.Actual -> flight.arrivalOffset
		}
		// offset is given in hours
		return DateTimeZone.forOffsetMillis((offset * 3600000).toInt())
	}

	fun formatDeparture(context: Context, flight: DbFlight): FlightTime {
		val zone = zoneFor(flight, OffsetType.Estimated)
		val actual = DateTime(flight.actualDepartureTime, zone)
		val scheduled = DateTime(flight.scheduledDepartureTime, zone)
		// Cases are tried in order, so status wins over the clock. An actual time of 0 counts as
		// unknown. A nonzero actual time in the past gets the "actual" marker. A future actual
		// time that differs from the schedule gets "estimated". Anything else shows the scheduled
		// time with a null marker.
		val (dateTime, marker) = when {
			flight.status == "Landed" -> actual to context.getString(R.string.flights_actual_text)
			flight.status == "Cancelled" -> actual to context.getString(R.string.flights_canceled_text)
			flight.actualDepartureTime != 0L && flight.actualDepartureTime < System.currentTimeMillis() -> actual to context.getString(R.string.flights_actual_text)
			flight.actualDepartureTime != 0L && flight.actualDepartureTime != flight.scheduledDepartureTime -> actual to context.getString(R.string.flights_estimated_text)
			else -> scheduled to null
		}
		return dateTime.toFlightTime(marker)
	}


	fun formatArrival(context: Context, flight: DbFlight): FlightTime {
		val zone = zoneFor(flight, OffsetType.Actual)
		val actual = DateTime(flight.actualArrivalTime, zone)
		val scheduled = DateTime(flight.scheduledArrivalTime, zone)
		// Same order as formatDeparture, except that an "Active" status also takes the "actual"
		// branch here.
		val (dateTime, marker) = when {
			flight.status == "Active" || flight.status == "Landed" -> actual to context.getString(R.string.flights_actual_text)
			flight.status == "Cancelled" -> actual to context.getString(R.string.flights_canceled_text)
			flight.actualArrivalTime != 0L && flight.actualArrivalTime < System.currentTimeMillis() -> actual to context.getString(R.string.flights_actual_text)
			flight.actualArrivalTime != 0L && flight.actualArrivalTime != flight.scheduledArrivalTime -> actual to context.getString(R.string.flights_estimated_text)
			else -> scheduled to null
		}
		return dateTime.toFlightTime(marker)
	}

	/**
	 * Ignores status and actual times, returning only the scheduled departure (Estimated) or
	 * arrival (Actual) time in that side's zone.
	 */
	fun timeFor(flight: DbFlight, offsetType: OffsetType): FlightTime {
		val time = when (offsetType) {
			OffsetType.Estimated -> flight.scheduledDepartureTime
			OffsetType.Actual -> flight.scheduledArrivalTime
		}
		val zone = zoneFor(flight, offsetType)
		return DateTime(time, zone).toFlightTime(null)
	}

	sealed class OffsetType {
		object Estimated : OffsetType()
		object Actual : OffsetType()
	}

	/**
	 * shortTime follows the default locale's short style and prints the instant in this DateTime's
	 * own zone.
	 */
	fun DateTime.toFlightTime(marker: String?): FlightTime {
		return FlightTime(marker, DateTimeFormat.shortTime().print(this))
	}

	fun formatDate(dateTime: DateTime): String {
		return dateTime.toString(DateTimeFormat.mediumDate())
	}

	/**
	 * prefix carries the marker string and is null when the scheduled time is shown.
	 */
	data class FlightTime(val prefix: String?, val time: String)
}
