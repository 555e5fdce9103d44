/*
 * Room entity holding one label per screen name per itinerary.
 */
package app.db2

import androidx.room.Entity

@Entity(tableName = "screen_label", primaryKeys = ["itineraryId", "screen"])
data class DbScreenLabel(
	val itineraryId: Long,
	val screen: String,
	val label: String
)
