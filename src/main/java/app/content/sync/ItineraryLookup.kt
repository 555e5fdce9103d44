/*
 * Models a lookup outcome: NotFound keeps the reference number, while ItineraryResult carries the
 * DbItinerary.
 */
package app.content.sync

import app.db2.DbItinerary

sealed class ItineraryLookup {
    data class NotFound(val refNumber: String) : ItineraryLookup()

    /**
     * The paths and autoOpeningRefCode fields default to null when not given.
     */
    data class ItineraryResult(
        val itinerary: DbItinerary,
        val newlyLogged: Boolean,
        val paths: Pair<String, String>? = null,
        val autoOpeningRefCode: String? = null
    ) : ItineraryLookup()
}
