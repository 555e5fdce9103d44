/*
 * Finds today's trip day number and the day card for a given number.
 */
package app.itinerary4

import app.itinerary7.DayCard
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import galsatia.pgs.com.galsatia.utils.TimeMath

/**
 * Counts calendar days from departure to today, both taken at local midnight in departureTz, and
 * returns that count plus one. A count that is zero, negative or above totalDays gives 1. Example:
 * departure on day 100 and today on day 103 of the same year gives 4.
 */
fun dayNumberOf(departureDate: Long, returnDate: Long, departureTz: String): Int {
    val totalDays = TimeMath.daysBetween(departureDate, returnDate)
    if (totalDays == 0) return 1

    val datetime1 = DateTime(departureDate, DateTimeZone.forTimeZone(TimeZone.getTimeZone(departureTz))).withTimeAtStartOfDay()//on departure at local time
    val datetime2 = DateTime(DateTimeZone.forTimeZone(TimeZone.getTimeZone(departureTz))).withTimeAtStartOfDay()

    val daysA = datetime1.dayOfYear().get()
    val daysB = datetime2.dayOfYear().get()
    val monthA = datetime1.getYear()
    val monthB = datetime2.getYear()


    return when {
        monthA != monthB -> {
            when {
                monthB > monthA -> {
                    // add up the lengths of the months from departure up to the current month
                    var mid = 0
                    var j = monthA
                    var dt = datetime1
                    // Sums year lengths from departure's year up to today's: day 360 of a 365-day
                    // year to day 3 of the next gives 3 + 365 - 360 = 8.
                    while (j < monthB) {
                        mid += dt.dayOfYear().getMaximumValue()
                        dt = dt.plusYears(1)
                        j++
                    }
                    daysB + mid - daysA
                }
                else -> 0
            }
        }
        else -> daysB - daysA
    }.let {
        when {
            it < 0 -> 1
            it == 0 -> 1
            it > totalDays -> 1
            else -> it + 1
        }
    }
}

/**
 * Keeps the lowest-index card for each day number, then returns the last one, in first-seen order,
 * whose number is at most targetNumber. With no such card it falls back to the first card, and an
 * empty list throws.
 */
fun findDayByNumber(daysList: List<DayCard>, targetNumber: Int): DayCard {
    val filteredDays = daysList.filter { it.dayNumber != null }
    val groupedByNumber = filteredDays.groupBy { it.dayNumber }

    val leastIndexedDays = groupedByNumber.mapValues { (_, days) ->
        days.sortedBy { it.index }.take(1)
    }.flatMap { it.value }

    return leastIndexedDays.findLast { it.dayNumber!! <= targetNumber } ?: daysList[0]
}
