package itinerary

import app.db.itinerary.DbNestedItinerary
import app.db2.DbClient
import app.db2.DbDaily
import app.db2.DbItinerary
import app.trip.TripSearch

/**
 * An itinerary with what the screens show beside it: the user's trip search, the nesting it was
 * opened through and its parent, the dailies that have a location, whether any GPS notification
 * is set, and its clients.
 */
data class ItineraryData(
    val itinerary: DbItinerary,
    val tripSearch: TripSearch? = null,
    val nestedItinerary: DbNestedItinerary? = null,
    val parent: DbItinerary? = null,
    val dailiesWithLocation: List<DbDaily> = emptyList(),
    val hasAnyGpsNotifications: Boolean = false,
    val clients: List<DbClient> = emptyList()
)
