package app.weather.forecast

import android.content.Context
import app.weather.DayForecast
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Finds the first forecast that is not in the past and falls on 6 AM or later in the given time zone.
 */
fun List<DayForecast>.findNextForecast(dateTimeZone: DateTimeZone): DayForecast? {
    val now = DateTime.now(dateTimeZone)
    return find {
        val forecastTime = it.toDateTime(dateTimeZone)
        forecastTime.compareTo(now) >= 0
                && forecastTime.hourOfDay >= 6
    }
}

/**
 * Matches the first forecast at 12:00 or later local time, on any day, including past ones.
 */
fun List<DayForecast>.findFirstAfternoonForecast(dateTimeZone: DateTimeZone) = find {
    it.toDateTime(dateTimeZone).hourOfDay > 11
}

// Uses the day variant of the icon from 6:00 to 17:59 and the night variant otherwise.
inline fun Context.getWeatherIconId(dateHours: Int, icon: String): Int {
    val alternativeDayTimeCode = when {
        // Hours 6 through 17 map to the day icon; for example hour 18 turns "01d" into "01n".
        dateHours in (6 until 18) -> icon.replace("n", "d")
        else -> icon.replace("d", "n")
    }
    // Looks up a drawable named by an underscore plus the icon code; returns 0 when none exists.
    return resources.getIdentifier("drawable/_$alternativeDayTimeCode", null, packageName)
}

/**
 * The timestamp is in seconds and is converted to milliseconds for DateTime.
 */
fun DayForecast.toDateTime(dateTimeZone: DateTimeZone) = DateTime(timestamp * 1000, dateTimeZone)
