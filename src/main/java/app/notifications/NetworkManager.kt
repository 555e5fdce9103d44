/*
 * Builds Android notifications and posts the trip ones. The foreground builders return ongoing,
 * low-priority notifications for the caller to use, while trip methods post high-priority,
 * auto-cancelling ones through show. Trip taps open screens through PendingIntents, either single
 * ones or TaskStackBuilder stacks, so Back leads to home or a parent inspiration. Each
 * PendingIntent's request code is an id narrowed with toInt. With FLAG_UPDATE_CURRENT, a later
 * notification that reuses that code and an equal intent replaces the earlier extras.
 */
package app.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import app.db2.DbItinerary
import app.db2.DbNotification
import app.notification.FlightNotificationData
import com.appex.smoothred.R
import javax.inject.Inject
import notification.BaseApp
import notification2.NotificationItem

/**
 * The system-notification helper: the foreground notifications of the refresh, download, weather
 * and journal services (channel [BaseApp.CHANNEL_ID_SYNC], id 99200 in the services), and the
 * notifications a push or an alarm shows while the app is not in front (channel
 * [BaseApp.CHANNEL_ID_TRIP]). Each kind posts under its own tag, so ids of different kinds never
 * replace each other.
 *
 * The screens a notification opens are named by class name, with the extras they read, so that
 * the background work does not depend on the screens' code (the same back stacks as
 * FlightDetailsActivity.createNotificationIntent and InspirationsActivity.createNotificationIntent).
 */
class NetworkManager @Inject constructor(
    private val context: Context,
    private val notificationManager: NotificationManager
) {

    // Foreground notifications ----------------------------------------------

    /** The itinerary refresh. */
    fun buildNotification(): Notification = foregroundNotification(R.string.notification_refresh_text)

    /** A single file download. */
    fun createForegroundNotification(): Notification = foregroundNotification(R.string.notification_download_text)

    /** The weather refresh. */
    fun createNotification(): Notification = foregroundNotification(R.string.notification_weather_text)

    /** The journal sync. */
    fun createSyncNotification(): Notification = foregroundNotification(R.string.notification_sync_text)

    /**
     * A new Notification is built on every call and is returned, not posted here. setOngoing keeps
     * it from being swiped away.
     */
    private fun foregroundNotification(textRes: Int): Notification =
        NotificationCompat.Builder(context, BaseApp.CHANNEL_ID_SYNC)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(textRes))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()

    // Trip notifications ----------------------------------------------------

    /** A message arrived for the itinerary: opens its messages, home below. */
    fun showMessageNotification(itineraryId: Long, text: String) {
        // The messages screen sits on top of home, so Back from it lands on home for the same
        // itinerary.
        val pendingIntent = TaskStackBuilder.create(context)
            .addNextIntent(homeIntent(itineraryId))
            .addNextIntent(screen(MESSAGES).putExtra("ITINERARY_ID", itineraryId))
            .getPendingIntent(itineraryId.toInt(), PendingIntent.FLAG_UPDATE_CURRENT)
        // Tag and id are fixed per itinerary, so a newer message notification replaces the earlier
        // one for that itinerary.
        show(TAG_MESSAGE, itineraryId.toInt(), context.getString(R.string.notification_message_title), text, pendingIntent)
    }

    /** An update or notify push: opens home on the itinerary. */
    fun showUpdateNotification(itineraryId: Long, text: String) {
        // This is a single-activity intent with no back stack, reusing the itinerary id as both
        // request code and notification id.
        show(TAG_UPDATE, itineraryId.toInt(), context.getString(R.string.app_name), text, homePendingIntent(itineraryId))
    }

    /** An inspiration overlay push: opens the inspiration, the last opened itinerary below. */
    fun showInspirationNotification(notificationId: Long, text: String, inspirationRefCode: String, lastOpened: DbItinerary?) {
        // lastOpened decides what lies beneath the inspiration; null leaves it alone on the stack.
        val pendingIntent = inspirationIntent(notificationId, text, inspirationRefCode, lastOpened)
        show(TAG_INSPIRATION, notificationId.toInt(), context.getString(R.string.overlay_notification_title), text, pendingIntent)
    }

    /** A flight reminder or flight-alerts push: opens the flight's details. */
    fun showFlightReminder(reminder: FlightNotificationData) {
        // SHOULD_SWITCH_ITINERARY is always true here, and the itinerary id travels under
        // EXTRA_INTENT_ID as well.
        val details = screen(FLIGHT_DETAILS)
            .putExtra("FLIGHT_ID_EXTRA_KEY", reminder.flightId)
            .putExtra("FLIGHT_NOTIFICATION_TEXT_EXTRA_KEY", reminder.notificationText)
            .putExtra("FLIGHT_NOTIFICATION_ID_EXTRA_KEY", reminder.notificationId)
            .putExtra("SHOULD_SWITCH_ITINERARY_EXTRA_KEY", true)
            .putExtra(EXTRA_INTENT_ID, reminder.itineraryId)
        // The request code is the notification id rather than the flight id, so two reminders for
        // one flight keep separate extras.
        val pendingIntent = TaskStackBuilder.create(context)
            .addNextIntent(homeIntent(reminder.itineraryId))
            .addNextIntent(details)
            .getPendingIntent(reminder.notificationId.toInt(), PendingIntent.FLAG_UPDATE_CURRENT)
        show(TAG_FLIGHT, reminder.notificationId.toInt(), context.getString(R.string.notification_dialog_title), reminder.notificationText, pendingIntent)
    }

    /** An auto-opening notification: opens the inspiration [inspirationRefCode] over the itinerary. */
    fun showAutoOpeningNotification(notificationId: Long, content: String, inspirationRefCode: String, itinerary: DbItinerary) {
        val pendingIntent = inspirationIntent(notificationId, content, inspirationRefCode, itinerary)
        show(TAG_NOTIFICATION, notificationId.toInt(), context.getString(R.string.notification_dialog_title), content, pendingIntent)
    }

    /**
     * A scheduled time or GPS notification: its link opens in the browser; without one, home
     * opens on the itinerary.
     */
    fun showNotification(itinerary: DbItinerary?, notification: DbNotification, item: NotificationItem) {
        // When there is a link, a plain ACTION_VIEW intent opens it with the notification id as
        // request code, and no app screen is involved.
        val pendingIntent = if (item.uri != null) {
            PendingIntent.getActivity(context, notification.id.toInt(), Intent(Intent.ACTION_VIEW, item.uri), PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            // The fallback chain is the itinerary's id, then the notification's own itinerary
            // field, then -1. For example, a null itinerary with notification.itinerary 12 opens
            // home on 12.
            homePendingIntent(itinerary?.id ?: notification.itinerary ?: -1L)
        }
        show(TAG_NOTIFICATION, notification.id.toInt(), context.getString(R.string.notification_dialog_title), item.content, pendingIntent)
    }

    /**
     * This is an explicit intent by fully qualified class name. The constants below must match the
     * activity classes, because the compiler does not check them.
     */
    private fun screen(className: String): Intent = Intent().setClassName(context, className)

    private fun homeIntent(itineraryId: Long): Intent = screen(HOME).putExtra(EXTRA_INTENT_ID, itineraryId)

    /** The inspiration [refCode], over the itinerary that contains it (home, or its parent inspiration). */
    private fun inspirationIntent(notificationId: Long, text: String, refCode: String, container: DbItinerary?): PendingIntent {
        val builder = TaskStackBuilder.create(context)
        if (container != null) {
            // If the container is another inspiration, the parent inspiration screen goes beneath
            // the target; otherwise home does. For example, container "A" of type INSPIRATION with
            // refCode "B" gives the stack A, then B marked IS_CHILD true.
            builder.addNextIntent(if (container.type == DbItinerary.ItineraryType.INSPIRATION && container.refNumber != refCode) {
                screen(INSPIRATIONS).putExtra("ref_number", container.refNumber).putExtra("IS_CHILD", false)
            } else {
                homeIntent(container.id)
            })
        }
        // IS_CHILD is false only when the container is the target inspiration itself. A null
        // container has no refNumber, so it yields true.
        builder.addNextIntent(screen(INSPIRATIONS)
            .putExtra("ref_number", refCode)
            .putExtra("IS_CHILD", container?.refNumber != refCode)
            .putExtra("INTENT_EXTRA_NOTIFICATION_TEXT", text)
            .putExtra("INTENT_EXTRA_NOTIFICATION_ID", notificationId))
        // The result is asserted non-null so that callers always receive a PendingIntent.
        return builder.getPendingIntent(notificationId.toInt(), PendingIntent.FLAG_UPDATE_CURRENT)!!
    }

    /**
     * For the -1 fallback in showNotification, the request code becomes -1.
     */
    private fun homePendingIntent(itineraryId: Long): PendingIntent =
        PendingIntent.getActivity(context, itineraryId.toInt(), homeIntent(itineraryId), PendingIntent.FLAG_UPDATE_CURRENT)

    /**
     * All trip notifications share this channel. BigTextStyle shows the full text when the
     * notification is expanded, and setAutoCancel removes it once tapped.
     */
    private fun show(tag: String, id: Int, title: String, text: String, pendingIntent: PendingIntent?) {
        val notification = NotificationCompat.Builder(context, BaseApp.CHANNEL_ID_TRIP)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // Posting with a tag means an equal id under a different tag adds a second notification
        // rather than replacing the first.
        notificationManager.notify(tag, id, notification)
    }

    companion object {
        /** The extra by which home learns the itinerary a notification belongs to. */
        const val EXTRA_INTENT_ID = "EXTRA_INTENT_ID"

        /**
         * Each tag keeps its own id space, so message 5 and flight reminder 5 can be shown
         * together.
         */
        const val TAG_MESSAGE = "message"
        const val TAG_UPDATE = "update"
        const val TAG_INSPIRATION = "inspiration"
        const val TAG_FLIGHT = "flight"
        const val TAG_NOTIFICATION = "notification"

        /**
         * This package prefix is shared by all the screen class names below.
         */
        private const val FEATURES = "galsatia.pgs.com.galsatia.features"
        private const val HOME = "$FEATURES.home.view.MainActivity"
        private const val MESSAGES = "$FEATURES.messages.MessagesActivity"
        private const val INSPIRATIONS = "$FEATURES.inspirations.view.InspirationsActivity"
        private const val FLIGHT_DETAILS = "$FEATURES.flights.view.details.FlightDetailsActivity"
    }
}
