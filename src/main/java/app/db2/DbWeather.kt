/*
 * Room entity caching weather as raw JSON per location and itinerary.
 */
package app.db2

import androidx.room.Entity

@Entity(
	tableName = "weather",
	primaryKeys = ["locationId", "itineraryId"]
)
data class DbWeather(
	val locationId: Long,
	val itineraryId: Long,
	val json: String
)
