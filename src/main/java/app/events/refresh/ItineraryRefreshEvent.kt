/*
 * Reports an itinerary refresh outcome; errorCode is null unless given.
 */
package app.events.refresh

data class ItineraryRefreshEvent(val refCode: String, val itineraryId: Long?, val success: Boolean, val errorCode: Int? = null)
