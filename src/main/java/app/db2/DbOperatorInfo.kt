/*
 * Room entity holding an operator's intro, contact details and social links; every text column is
 * nullable.
 */
package app.db2

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key pairs id with itineraryId, so one id may recur across itineraries.
 */
@Entity(
	tableName = "operator_info",
	primaryKeys = ["id", "itineraryId"]
)
data class DbOperatorInfo(
	val id: Long = 0,
	@ColumnInfo(index = true) val itineraryId: Long = 0L,
	val intro: String? = null,
	val name: String? = null,
	val address: String? = null,
	val phoneNumber: String? = null,
	val email: String? = null,
	val website: String? = null,
	val facebookUrl: String? = null,
	val twitterUrl: String? = null,
	val instagramUrl: String? = null
)
