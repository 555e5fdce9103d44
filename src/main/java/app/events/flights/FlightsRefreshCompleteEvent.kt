/*
 * Event reporting whether refreshing flights for one itinerary succeeded.
 */
package app.events.flights

data class FlightsRefreshCompleteEvent(val itineraryId: Long, val isSuccessful: Boolean)
