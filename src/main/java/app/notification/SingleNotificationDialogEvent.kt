/*
 * Pairs an itinerary id with the NotificationItem to show.
 */
package app.notification

import notification2.NotificationItem

data class SingleNotificationDialogEvent(
    val itineraryId: Long,
    val notificationVM: NotificationItem
)
