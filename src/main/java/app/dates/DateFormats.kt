package app.dates

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Date and time formats shown to the user; the locale's own styles except for the 24-hour [TIME].
 */
object DateFormats {

    /** Pattern of a time of day, for example "14:05". */
    const val TIME = "HH:mm"

    /** A date in the locale's medium style. */
    val DATE: DateTimeFormatter = DateTimeFormat.mediumDate()

    /** A date and time in the locale's medium style. */
    fun dateTime(): DateTimeFormatter = DateTimeFormat.mediumDateTime()

    /** A date in the locale's full style, with the day of the week. */
    fun fullDate(): DateTimeFormatter = DateTimeFormat.fullDate()
}
