/*
 * Gives the current trip day, or null unless isOperatorUserFeatureSbi is set and all three date
 * fields exist. Stored seconds become milliseconds for dayNumberOf.
 */
package app.itinerary4

import app.db2.DbItinerary

class ItineraryDayCalculator {
    fun calculateDayNumber(itinerary: DbItinerary): Int? {
        return if (
            itinerary.isOperatorUserFeatureSbi &&
            itinerary.departureDate != null &&
            itinerary.returnDate != null &&
            itinerary.timeZone != null
        ) dayNumberOf(
            itinerary.departureDate!! * 1000,
            itinerary.returnDate!! * 1000,
            itinerary.timeZone!!)
        else null
    }
}
