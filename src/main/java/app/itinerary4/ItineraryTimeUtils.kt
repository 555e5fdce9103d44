/*
 * Computes time windows for itineraries and stays, then uses them to decide whether a menu button
 * shows at a given time and whether an itinerary needs a refresh. isButtonVisible first applies
 * the personal-detail and no-date rules. It then picks the stay or itinerary range, shifts the
 * button's boundaries by their offsets in seconds and tests now against the result.
 */
package app.itinerary4

import app.db.itinerary.DbNestedItinerary
import app.db2.DbDaily
import app.db2.DbItinerary
import app.db2.MenuButton
import app.sections.SectionType
import itinerary.ItineraryData
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Keeps departure's time of day in the itinerary's zone and moves it by whole calendar days; a
 * null departure starts from the epoch.
 */
private fun getDayStartMillis(itinerary: DbItinerary, daysFromDeparture: Int): Long {
    val departure = DateTime(
        (itinerary.departureDate ?: 0L) * 1000,
        DateTimeZone.forTimeZone(TimeZone.getTimeZone(itinerary.timeZone))
    )
    val targetDay = departure.plusDays(daysFromDeparture)
    return targetDay.millis
}

/**
 * Dailies for days 3 to 5 give a range from departure plus 2 days to departure plus 5 days. With
 * no dailies, the parent's own dates are used, scaled from seconds.
 */
fun getStayDayRange(parent: DbItinerary, dailiesWithLocation: List<DbDaily>): Pair<Long, Long> {
    return if (dailiesWithLocation.isNotEmpty()) {
        val startDay = getDayStartMillis(parent, dailiesWithLocation.first().day - 1)
        val endDay = getDayStartMillis(parent, dailiesWithLocation.last().day)
        Pair(startDay, endDay)
    } else {
        Pair(
            (parent.departureDate ?: 0L) * 1000,
            (parent.returnDate ?: 0L) * 1000
        )
    }
}

fun isButtonVisible(buttonDb: MenuButton, itineraryData: ItineraryData, now: Long): Boolean{
    if(buttonDb.segue == SectionType.MESSAGING.label && itineraryData.isStayWithoutEnd() && buttonDb.requirePersonalDetails == true) return false
    else if(buttonDb.hasNoDates() && buttonDb.requirePersonalDetails!=true) return true
    else if (buttonDb.hasRelativeDates() && itineraryData.isStayWithoutEnd() && buttonDb.requirePersonalDetails == true) return false

    val (itineraryStart, itineraryEnd) = if (itineraryData.itinerary.type == DbItinerary.ItineraryType.STAY) {
        if (itineraryData.parent != null) {
            getStayDayRange(itineraryData.parent!!, itineraryData.dailiesWithLocation)
        } else {
            // Without a parent, the trip search times are used as they are, with no scaling.
            Pair(
                (itineraryData.tripSearch?.fromTime ?: 0L),
                (itineraryData.tripSearch?.toTime ?: 0L)
            )
        }
    } else {
        Pair(
            (itineraryData.itinerary.departureDate ?: 0L) * 1000,
            (itineraryData.itinerary.returnDate ?: 0L) * 1000,
        )
    }

    // A startAt of -3600 relative to "startDate" makes the button appear one hour before the range
    // starts. A null offset makes the boundary 0, whatever the base.
    val startAbs = addSeconds(pickBoundary(buttonDb.startAtRelativeTo, itineraryStart, itineraryEnd), buttonDb.startAt)
    val endAbs = addSeconds(pickBoundary(buttonDb.endAtRelativeTo, itineraryStart, itineraryEnd), buttonDb.endAt)

    return when {
        // With no endAt only the start counts, strictly after it. With no startAt only the end
        // counts. With both, now must fall in the half-open window from start to end.
        buttonDb.endAt == null -> now > startAbs
        buttonDb.startAt == null -> now < endAbs
        else -> startAbs <= now && now < endAbs
    }
}

/**
 * Any label other than "startDate", including an empty one, selects the end.
 */
private fun pickBoundary(relative: String?, itineraryStart: Long, itineraryEnd: Long): Long = when (relative) {
    null -> 0L
    "startDate" -> itineraryStart
    else -> itineraryEnd
}

private fun MenuButton.hasRelativeDates(): Boolean {
    return !startAtRelativeTo.isNullOrEmpty() && !endAtRelativeTo.isNullOrEmpty()
}

private fun ItineraryData.isStayWithoutEnd() = this.itinerary.type == DbItinerary.ItineraryType.STAY && this.tripSearch != null && this.tripSearch!!.toTime == null

private fun MenuButton.hasNoDates(): Boolean {
    return startAtRelativeTo.isNullOrEmpty() && endAtRelativeTo.isNullOrEmpty() && startAt == null && endAt == null
}

/**
 * The difference is compared to refreshDelaySeconds as it stands, so now and lastRefreshTimestamp
 * must be in the delay's unit.
 */
fun DbItinerary.isStale(isForceRefresh: Boolean, refreshDelaySeconds: Int, now: Long): Boolean{
    return isForceRefresh ||
            lastRefreshTimestamp == null ||
            now - lastRefreshTimestamp!! > refreshDelaySeconds
}

private fun addSeconds(base: Long, seconds: Int?): Long = if (seconds == null) 0L else base + seconds.toLong() * 1000

object ItineraryTimeUtils {

    fun isStale(itinerary: DbItinerary, isForceRefresh: Boolean, refreshDelay: Int, now: Long): Boolean =
        itinerary.isStale(isForceRefresh, refreshDelay, now)
    /**
     * The dates a stay nested in [parent] is registered for, in milliseconds: the parent's
     * departure and return dates, since the nesting row keeps no dates of its own.
     */
    fun getDateRange(parent: DbItinerary, nestedItinerary: DbNestedItinerary?): Pair<Long, Long> =
        getStayDayRange(parent, emptyList())
}
