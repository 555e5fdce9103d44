package app.db2

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are keyed only by the generated id, so storing the same backendId twice gives two separate
 * rows.
 */
@Entity(
	tableName = "notification"
)
/**
 * notifiedAt of -1 marks a notification never delivered; id 0 lets Room assign the key on insert.
 */
data class DbNotification(

	@PrimaryKey(autoGenerate = true)
	val id: Long = 0,

	var backendId: Long? = null,

	var content: String,
	val url: String? = null,
	val type: NotificationTrigger,
	var notifiedAt: Long = -1,
	var isRead: Boolean = false,
	var isShowed: Boolean = false,

	var itinerary: Long? = null,
	var inspiration: Long? = null,

	var locationOfDay: Int? = null,
	val latitude: Double? = null,
	val longitude: Double? = null,
	val fromDay: Long? = null,
	val toDay: Long? = null,

	val locationName: String? = null,


	// When the notification should be displayed
	var showAt: Long? = null,

	// When the notification is scheduled to be delivered
	var deliveryAt: Long? = null,

	// Start, end or absolute reference point for the timing
	val relativeTo: RelativeTo? = null,

	var createdAt: Long? = null,

	val flightId: Long? = null

) {
	/**
	 * A flight notification as ItineraryFactory builds it: title is the content, time when it was
	 * made and sortTime when it is shown.
	 */
	constructor(
		title: String,
		trigger: NotificationTrigger,
		time: Long,
		isRead: Boolean,
		itineraryId: Long,
		sortTime: Long,
		flightNumber: Long,
	) : this(
		content = title,
		type = trigger,
		isRead = isRead,
		itinerary = itineraryId,
		showAt = sortTime,
		createdAt = time,
		flightId = flightNumber,
	)
}
