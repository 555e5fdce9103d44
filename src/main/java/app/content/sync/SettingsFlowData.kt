/*
 * Groups an itinerary with optional trip search data and optional background and logo paths.
 */
package app.content.sync

import app.db2.DbItinerary
import app.trip.TripSearch

data class SettingsFlowData(
    val userData: TripSearch?,
    val itinerary: DbItinerary,
    val backgroundPath: String?,
    val logoPath: String?,
)
