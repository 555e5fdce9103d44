package app.db2

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The generated key lets the same refCode be stored more than once.
 */
@Entity(tableName = "reference_history")
data class DbReferenceHistory(

	@PrimaryKey(autoGenerate = true)
	val id: Long = 0,
	val refCode: String,
	var insertTime: Long,
	val isInspiration: Boolean

)
