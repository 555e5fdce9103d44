package dates

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/** The medium date format of the user's locale, as the flight screens show dates. */
fun dateFormatter(): DateTimeFormatter = DateTimeFormat.mediumDate()
