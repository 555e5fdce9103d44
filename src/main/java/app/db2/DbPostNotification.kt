package app.db2

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is supplied by the caller, not generated, and type may be null.
 */
@Entity(tableName = "post_notifications")
data class DbPostNotification(

	@PrimaryKey
	val id: Long,
	val timestamp: Long,
	val type: NotificationTrigger?,

	val content: String,
	val url: String?,

)
