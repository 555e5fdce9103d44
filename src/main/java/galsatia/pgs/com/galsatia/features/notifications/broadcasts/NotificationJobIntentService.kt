/*
 * Turns a forwarded broadcast into either a stored notification or a flight reminder. Either one
 * is shown as an in-app event when the app is visible and as a system notification otherwise. A
 * notification id selects the first path: showNotification returns a result with three parts. Its
 * first part may be null, its second holds the trigger type, content, id and itinerary, and its
 * third is passed on unchanged. Without a notification id, a flight id selects the reminder path
 * built by createFlightReminder. In-app events go to the default EventBus, and system
 * notifications go through NetworkManager.
 */
package galsatia.pgs.com.galsatia.features.notifications.broadcasts

import android.content.Context
import android.content.Intent
import notification.BaseApp
import app.db2.NotificationTrigger
import app.events.notification.FlightReminderEvent as FlightReminderReceived
import app.events.notification.OverlayEvent as OverlayNotificationReceived
import app.events.notification.SingleNotificationEvent as SingleNotificationReceived
import app.logging.Logger
import app.notifications.NetworkManager
import app.notifications.NotificationScheduler
import androidx.core.app.JobIntentService
import app.content.sync.ItineraryRepository
import ui.background.LastLoggedRefStore
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

class NotificationJobIntentService : JobIntentService() {

    companion object {

        /**
         * Job id 10003 keeps this queue apart from the 10001 used by BootJobIntentService.
         */
        fun enqueue(context: Context, work: Intent) {
            JobIntentService.enqueueWork(
                context,
                NotificationJobIntentService::class.java,
                10003,
                work
            )
        }
    }

    @Inject
    lateinit var notificationsHelper: NotificationScheduler

    @Inject
    lateinit var systemNotificationHelper: NetworkManager

    @Inject
    lateinit var galsatiaDatabase: GalsatiaDatabase

    @Inject
    lateinit var lastLoggedHolder: LastLoggedRefStore

    @Inject
    lateinit var galsatiaRepository: ItineraryRepository

    override fun onHandleWork(intent: Intent) {
        Logger.log(NotificationJobIntentService::class.java, "Notification broadcast received.")
        // -1 marks a missing notification id.
        val notificationId = intent.getLongExtra("EXTRA_NOTIFICATION_ID", -1)
        if (notificationId != -1L) {
            Logger.log(NotificationJobIntentService::class.java, "notificationId: $notificationId")
            // A null result ends the work, with nothing shown or posted.
            notificationsHelper.showNotification(notificationId)?.run {

                val isAppVisible = (this@NotificationJobIntentService.applicationContext as BaseApp).isAppVisible()
                if (isAppVisible) {
                    // When the app is visible, a missing itinerary or lead name is only logged as
                    // an exception, and no event is posted.
                    if (second.itinerary == null) {
                        Logger.logException(Exception("Itinerary is null in notification: ${second.content}"))
                    } else if (first?.leadName == null) {
                        Logger.logException(Exception("Lead name is null in notification: ${second.content}"))
                    } else {
                        Logger.log(NotificationJobIntentService::class.java, "Activity is visible, sending event to show dialog.")
                        if (second.type == NotificationTrigger.AUTOOPENING) {
                            var content = second.content
                            // Only the in-app overlay replaces empty content with default text;
                            // the system path passes second.content as it is.
                            if (content.isEmpty()) content = "New information available"

                            // The overlay needs a stored inspiration. If first, its inspiration or
                            // the database row is missing, nothing is posted.
                            val inspirationId = first?.inspiration?.toLong()
                            if (inspirationId != null) {
                                val inspiration = galsatiaDatabase.inspirationDao()
                                    .findById(inspirationId)
                                if (inspiration != null) {
                                    EventBus.getDefault().post(
                                        OverlayNotificationReceived(
                                            inspiration.referenceCode,
                                            inspiration.id,
                                            second.id,
                                            content
                                        )
                                    )
                                }
                            }
                        } else {
                            // first is non-null here, because a null first makes first?.leadName
                            // null, and the branch above already handled that case.
                            EventBus.getDefault().post(SingleNotificationReceived(first!!.id, third))
                        }
                    }
                } else {
                    Logger.log(NotificationJobIntentService::class.java, "Showing system notification: ${second.content}")
                    if (second.type == NotificationTrigger.AUTOOPENING) {
                        // With a null first, an auto-opening notification is not shown at all.
                        first?.run {
                            val inspirationId = first?.inspiration?.toLong()
                            if (inspirationId != null) {
                                // The current itinerary is switched only when the notification
                                // belongs to an itinerary other than the last logged one. The
                                // blocking call blockingGet() waits until that switch finishes.
                                if (first?.refNumber != lastLoggedHolder.getLastLoggedRefCode()) {
                                    try {
                                        galsatiaRepository.setCurrentItinerary(first?.id, null, false).blockingGet()
                                    } catch (ex: Exception) {
                                        // ignored, the notification is shown anyway
                                    }
                                }

                                val inspiration = galsatiaDatabase.inspirationDao()
                                    .findById(inspirationId)
                                // No system notification is shown when the inspiration row or its
                                // reference code is missing.
                                inspiration?.referenceCode?.let {
                                    systemNotificationHelper.showAutoOpeningNotification(second.id, second.content, it, first!!)
                                }
                            }
                        }
                    } else {
                        // For other trigger types, first is passed as it is, even when null.
                        systemNotificationHelper.showNotification(first, second, third)
                    }
                }
            }
        } else {
            // Reached only when no notification id was given. A missing itinerary id defaults to
            // -1, and a missing type arrives as null.
            val flightId = intent.getLongExtra("EXTRA_FLIGHT_REMINDER_FLIGHT_ID", -1)
            if (flightId != -1L) {
                val itineraryId = intent.getLongExtra("EXTRA_FLIGHT_REMINDER_ITINERARY_ID", -1)
                val type = intent.getStringExtra("EXTRA_FLIGHT_REMINDER_TYPE")
                // A null reminder means nothing is posted or shown.
                notificationsHelper.createFlightReminder(flightId, itineraryId, type)?.let {
                    val isAppVisible = BaseApp.instance().isAppVisible()
                    if (isAppVisible) {
                        EventBus.getDefault().post(FlightReminderReceived(it))
                    } else {
                        systemNotificationHelper.showFlightReminder(it)
                    }
                }
            } else {
                // Neither extra was present, so only an exception is logged.
                Logger.logException(Exception("No notificationId or flightId"))
            }
        }
    }

    /**
     * Injection comes before super.onCreate so the injected fields are set before onHandleWork
     * runs.
     */
    override fun onCreate() {
        di.android.AndroidInjection.injectService(this)
        super.onCreate()
    }
}
