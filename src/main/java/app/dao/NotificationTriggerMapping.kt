/*
 * Maps each stored NotificationTrigger to the NotificationType whose value is sent to the backend,
 * one to one.
 */
package app.dao

import app.db2.NotificationTrigger

fun NotificationTrigger.toNotificationType(): NotificationType {
    // The when has no else branch, so adding a NotificationTrigger constant stops compilation here
    // until it is mapped.
    return when (this) {
        NotificationTrigger.GPS -> NotificationType.GPS
        NotificationTrigger.TIME -> NotificationType.TIME
        NotificationTrigger.OVERLAY -> NotificationType.OVERLAY
        NotificationTrigger.FORCE_UPDATE -> NotificationType.FORCE_UPDATE
        NotificationTrigger.FLIGHTS -> NotificationType.FLIGHTS
        NotificationTrigger.AUTOOPENING -> NotificationType.AUTOOPENING
        NotificationTrigger.NOTIFY -> NotificationType.NOTIFY
    }
}
