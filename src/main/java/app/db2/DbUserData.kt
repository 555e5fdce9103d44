package app.db2

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The id alone is not unique; rows are also keyed by itinerary, which is indexed.
 */
@Entity(
	tableName = "user_data",
	primaryKeys = ["id", "itineraryId"]
)
data class DbUserData(
	val id: Long = 0,
	@ColumnInfo(index = true) val itineraryId: Long = 0L,
	val name: String? = null,
	val email: String? = null,
	val startTimestamp: Long? = null,
	val endTimestamp: Long? = null
) {
	/** The stay's dates (startTimestamp, endTimestamp), as push registration names them. */
	val startDate: Long? get() = startTimestamp
	val endDate: Long? get() = endTimestamp
}
