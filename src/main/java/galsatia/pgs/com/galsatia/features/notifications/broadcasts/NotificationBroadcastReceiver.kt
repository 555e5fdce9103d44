/*
 * Forwards every received broadcast to NotificationJobIntentService and builds the intents that
 * target this receiver. One intent carries a notification id; the other carries a flight id, an
 * itinerary id and a reminder type. The extra keys must match the ones
 * NotificationJobIntentService reads.
 */
package galsatia.pgs.com.galsatia.features.notifications.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notifications.NotificationScheduler

class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        NotificationJobIntentService.enqueue(context, intent)
    }

    companion object {

        /**
         * NotificationJobIntentService treats -1 as a missing id, so an id of -1 would fall
         * through to the flight reminder check.
         */
        fun notificationIntent(context: Context, notificationId: Long): Intent {
            val notificationIntent = Intent(context, NotificationBroadcastReceiver::class.java)
            notificationIntent.putExtra("EXTRA_NOTIFICATION_ID", notificationId)
            return notificationIntent
        }

        fun flightReminderIntent(
            context: Context,
            flightId: Long,
            itineraryId: Long,
            flightNotificationType: NotificationScheduler.ReminderType
        ): Intent {
            val flightNotificationIntent = Intent(context, NotificationBroadcastReceiver::class.java)
            flightNotificationIntent.putExtra("EXTRA_FLIGHT_REMINDER_FLIGHT_ID", flightId)
            flightNotificationIntent.putExtra("EXTRA_FLIGHT_REMINDER_ITINERARY_ID", itineraryId)
            // The enum is stored by its name string, which the service reads back with
            // getStringExtra.
            flightNotificationIntent.putExtra(
                "EXTRA_FLIGHT_REMINDER_TYPE",
                flightNotificationType.name
            )
            return flightNotificationIntent
        }
    }
}
