/*
 * Date helpers for the UI: whole-day differences, relative "time ago" labels built from plural
 * resources, the dates of a daily schedule in a given zone, and conversion between seconds and
 * milliseconds. generateTimeAgo and getDayForDaily take epoch seconds and turn them into
 * milliseconds with convertToMillis.
 */
package galsatia.pgs.com.galsatia.utils

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import com.appex.smoothred.R
import app.dates.DateFormats
import java.util.TimeZone
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Interval

@Keep
object TimeMath {

    /**
     * Unit codes that pick the plural resource in getDateSuffix.
     */
    private const val TYPE_DAY = 0
    private const val TYPE_HOUR = 1
    private const val TYPE_MINUTE = 2

    @SuppressLint("SwitchIntDef")
    private fun getDateSuffix(context: Context, value: Long, type: Int): String? {
        return when (type) {
            TYPE_DAY -> context.resources.getQuantityString(R.plurals.day_plural, value.toInt(), value)
            TYPE_HOUR -> context.resources.getQuantityString(R.plurals.hour_plural, value.toInt(), value)
            TYPE_MINUTE -> context.resources.getQuantityString(R.plurals.minute_plural, value.toInt(), value)
            else -> null
        }
    }

    /**
     * Both ends are cut to midnight in the default zone before subtracting, and rounding absorbs
     * DST days: a 23-hour day gives 23/24 ≈ 0.96, which rounds to 1.
     */
    fun daysBetween(startDate: Long, endDate: Long): Int {
        val startDateTime = DateTime(startDate).withTimeAtStartOfDay()
        val endDateTime = DateTime(endDate).withTimeAtStartOfDay()
        // milliseconds per day
        val days = (endDateTime.millis - startDateTime.millis) / 86_400_000f
        return days.roundToInt()
    }

    fun generateTimeAgo(context: Context, currentDate: DateTime, converter: Long): String {

        var difference: Long = 0
        var type = TYPE_DAY
        val past = DateTime(convertToMillis(converter))

        // A time after currentDate leaves difference at 0, so it shows the just-now text.
        if (!past.isAfter(currentDate)) {
            val interval = Interval(past, currentDate)
            val duration = interval.toDuration()

            // The largest whole unit wins: 90 minutes has standardDays 0 and standardHours 1, so
            // it becomes one hour; anything under a minute keeps difference at 0.
            when {
                duration.standardDays > 0 -> {
                    difference = duration.standardDays
                    type = TYPE_DAY
                }
                duration.standardHours > 0 -> {
                    difference = duration.standardHours
                    type = TYPE_HOUR
                }
                duration.standardMinutes > 0 -> {
                    difference = duration.standardMinutes
                    type = TYPE_MINUTE
                }
            }
        }

        val timeAgo: String = when {
            difference == 0L -> context.getString(R.string.just_now)
            // Exactly one day uses the yesterday text instead of the day plural.
            type == TYPE_DAY && difference == 1L -> context.resources.getString(R.string.date_yesterday)
            else -> getDateSuffix(context, difference, type) + " " + context.resources.getString(R.string.ago)
        }
        return "${DateFormats.dateTime().print(past)} - $timeAgo"
    }

    /**
     * day is 1-based: day 1 prints the date of seconds itself in that zone, and day 3 the date two
     * days later. An unknown zone ID falls back to GMT.
     */
    fun getDayForDaily(day: Int, seconds: Long, timeZoneString: String): String {
        val dt = DateTime(convertToMillis(seconds), DateTimeZone.forTimeZone(TimeZone.getTimeZone(timeZoneString)))
        val dtNextDay = dt.plusDays(day - 1)
        return DateFormats.fullDate().print(dtNextDay)
    }

    fun convertFromMillis(milliseconds: Long): Long {
        return milliseconds / 1000
    }

    fun convertToMillis(seconds: Long): Long {
        return seconds * 1000
    }

    fun formatTimeText(time: Long): String {
        return if (time < 10) {
            "0$time"
        } else {
            time.toString()
        }
    }
}
