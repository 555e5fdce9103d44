/*
 * Converts a FormData into the database row and the network request that carry the same booking
 * fields. Dates become epoch milliseconds for the row and yyyy-MM-dd strings for the request, and
 * a null date stays null.
 */
package app.content.sync

import app.booking2.FormData
import app.db2.DbUserData
import org.joda.time.DateTime
import galsatia.pgs.com.galsatia.components.network.model.FormRequest

fun FormData.toUserData(itineraryId: Long): DbUserData {
    return DbUserData(
        itineraryId = itineraryId,
        name = name,
        email = email,
        startTimestamp = startDate?.millis,
        endTimestamp = endDate?.millis
    )
}

fun FormData.toFormRequest(): FormRequest {
    return FormRequest(
        bookingName = name,
        email = email,
        startDate = startDate?.let { formatIsoDate(it) },
        endDate = endDate?.let { formatIsoDate(it) },
        operatorCode = operatorCode
    )
}

fun DateTime.toISOString(): String = formatIsoDate(this)

/**
 * The pattern keeps only the calendar date in the DateTime's own zone and drops the time.
 */
private fun formatIsoDate(date: DateTime): String = date.toString("yyyy-MM-dd")
