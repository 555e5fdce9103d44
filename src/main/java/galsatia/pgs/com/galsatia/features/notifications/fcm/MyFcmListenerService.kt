/*
 * Receives Firebase data pushes and acts on the "type" key: flight alerts, chat messages,
 * itinerary updates and notices, inspiration overlays, note syncs and do-not-disturb windows.
 * onMessageReceived first resolves an itinerary from the push. Each branch then saves notification
 * and message rows through the galsatiaDatabase DAOs and logs an analytics event through
 * firebaseManager. It finishes by either posting an EventBus event, when the app is in the
 * foreground, or showing a system notification through systemNotificationHelper. All collaborators
 * are field-injected in onCreate, so they are set before any push is dispatched.
 */
package galsatia.pgs.com.galsatia.features.notifications.fcm

import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.appex.smoothred.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import config.FeatureFlags
import ui.dialog.ProgressDialogHelper
import app.db2.DbItinerary
import app.db2.DbNotification
import app.db2.Message
import app.db2.MessageChannel
import app.db2.NotificationTrigger
import app.notification.FlightNotificationData as FlightReminder
import app.events.notification.FlightReminderEvent
import app.events.notification.OverlayEvent as InspirationNotificationEvent
import app.events.notification.MessagingEvent as MessagingNotificationEvent
import app.events.notification.NotificationEvent as UpdateNotificationEvent
import app.push.FcmRegistrar
import java.sql.SQLException
import javax.inject.Inject
import services.ServiceStarter
import app.logging.Logger
import app.notifications.NetworkManager
import org.joda.time.DateTime
import ui.background.LastLoggedRefStore
import app.itinerary4.ActivityTracker
import app.itinerary4.ItineraryFactory
import notification.BaseApp
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.features.journals.service.SyncJournalService

/**
 * Handles refresh and inspiration update request from backend
 */
class MyFcmListenerService : FirebaseMessagingService() {

    /**
     * Source of every DAO used here; being lateinit, it must not be read before onCreate has
     * injected it.
     */
    @set:Inject
    internal lateinit var galsatiaDatabase: GalsatiaDatabase

    /**
     * Shows the system notifications used when the app is not in the foreground.
     */
    @set:Inject
    internal lateinit var systemNotificationHelper: NetworkManager

    /**
     * Used here only for logEvent analytics calls.
     */
    @set:Inject
    internal lateinit var firebaseManager: FcmRegistrar

    /**
     * Starts the flight and itinerary refreshes and enqueues the journal sync job.
     */
    @set:Inject
    internal lateinit var serviceStarter: ServiceStarter

    /**
     * Supplies the ref code of the last logged itinerary, which is passed along with background
     * inspiration notifications.
     */
    @set:Inject
    internal lateinit var lastLoggedHolder: LastLoggedRefStore

    override fun onCreate() {
        // Injection runs before super.onCreate so the lateinit fields are set before the service
        // starts handling messages; reading them earlier throws
        // UninitializedPropertyAccessException.
        di.android.AndroidInjection.injectService(this)
        super.onCreate()
    }

    /**
     * Branch order matters: FLIGHT-ALERTS, UPDATE and NOTIFY also need a resolved itinerary, so
     * without one they fall through to the last else and are logged as unhandled. For example,
     * type "UPDATE" with no "galsatiaId" matches neither NOTE nor DO-NOT-DISTURB and ends in the
     * error log.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        Logger.log(MyFcmListenerService::class.java, "Received push notification.")

        val data = message.data
        val type = data["type"]

        val itineraryId = data["galsatiaId"]
        // A missing or empty "galsatiaId" leaves itinerary null, which still lets MESSAGING,
        // OVERLAY, NOTE and DO-NOT-DISTURB pushes through; a present but non-numeric id, or a
        // database error on lookup, drops the whole push.
        val itinerary = if (itineraryId.isNullOrEmpty()) {
            null
        } else {
            // toLong rejects values such as "12a" or numbers beyond the Long range, and the early
            // return drops the push.
            val id = try {
                itineraryId!!.toLong()
            } catch (ex: NumberFormatException) {
                Logger.logError(Exception("Galsatia id was not a number"))
                return
            }

            try {
                // A valid but unknown id gives a null itinerary, which skips the branches that
                // need one.
                galsatiaDatabase.itineraryDao().findById(id)
            } catch (ex: SQLException) {
                Logger.logError(ex)
                return
            }
        }

        // The refresh starts before any notification handling, so it runs even when the push
        // carries no notificationText.
        if (type == "FLIGHT-ALERTS" && itinerary != null) {
            Logger.log(MyFcmListenerService::class.java, "Received flights update request.")
            firebaseManager.logEvent(
                R.string.ga_event_category_refresh,
                R.string.ga_event_action_refresh_flights_automatic,
                itinerary.refNumberPrefix
            )

            serviceStarter.startFlightsRefresh(itinerary.id, true)

            handleFlightNotification(data, itinerary)
        } else if (type == "MESSAGING" && data["uuid"] != null) {
            // The branch condition has already checked "uuid" for null.
            val uuid = data["uuid"]!!

            Logger.log(MyFcmListenerService::class.java, "Received message.")

            // A missing text becomes an empty string, which is still stored and shown.
            val text = data["notificationText"] ?: ""

            var itineraryId: Long? = null
            var messageId: Long? = null
            try {
                // The itinerary for a message is looked up by the push's uuid, not by "galsatiaId",
                // so the itinerary resolved above plays no part in this branch.
                val itinerary = galsatiaDatabase.itineraryDao().getByLoginId(uuid)
                if (itinerary != null) {
                    var id = itinerary.id
                    // "gwSentAt" is read as seconds and scaled to milliseconds, so "1700000000"
                    // becomes 1700000000000; a missing or non-numeric value falls back to the
                    // current time.
                    messageId = galsatiaDatabase.messageDao().insertMessageNow(Message(
                        backendId = data["entryId"],
                        itineraryId = id,
                        text = text,
                        type = MessageChannel.RECEIVED,
                        timestamp = data["gwSentAt"]?.toLongOrNull()?.times(1000) ?: DateTime.now().millis
                    ))
                    // Set only after the insert returns, so a failed insert leaves it null and no
                    // notification is raised.
                    itineraryId = id

                }
            } catch (ex: SQLException) {
                Logger.logError(ex)
            }

            // Both ids must be set, so an unknown uuid or a failed insert produces no event and no
            // system notification.
            if (itineraryId != null && messageId != null) {
                // The cast requires the application object to be a BaseApp.
                if ((application as BaseApp).isInForeground()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessagingNotificationEvent(messageId, itineraryId, text))
                } else {
                    systemNotificationHelper.showMessageNotification(itineraryId, text)
                }
            }
        } else if ((type == "UPDATE" || type == "NOTIFY") && itinerary != null) {
            Logger.log(MyFcmListenerService::class.java, "Received $type type push with id: ${itinerary.id}.")

            // The UPDATE analytics label comes from the push's "referenceNumber", not from the
            // resolved itinerary.
            if (type == "UPDATE") {
                firebaseManager.logEvent(
                    R.string.ga_event_category_refresh,
                    R.string.ga_event_action_refresh_itinerary_automatic,
                    data["referenceNumber"]
                )
            }

            val text = data["notificationText"]
            // With no text, nothing is saved or shown, but an UPDATE still triggers the refresh
            // further down.
            if (!text.isNullOrEmpty()) {
                val trigger = if (type == "NOTIFY") {
                    NotificationTrigger.NOTIFY
                } else {
                    NotificationTrigger.FORCE_UPDATE
                }

                var notificationId: Long? = null
                try {
                    // Both inserts share one try: if the notification insert throws, the message
                    // insert is skipped and notificationId stays null; if only the message insert
                    // throws, the notification is still shown.
                    notificationId = saveNotificationRecord(trigger, text, itinerary.id)
                    galsatiaDatabase.messageDao().insertMessageNow(Message(
                        itineraryId = itinerary.id,
                        notificationId = notificationId,
                        text = text,
                        type = MessageChannel.NOTIFICATION,
                        timestamp = data["gwSentAt"]?.toLongOrNull()?.times(1000) ?: DateTime.now().millis
                    ))
                } catch (ex: SQLException) {
                    Logger.logError(ex)
                }

                // Logged whether or not the records were saved.
                firebaseManager.logEvent(
                    R.string.ga_event_category_notifications,
                    if (trigger == NotificationTrigger.NOTIFY) R.string.ga_event_action_notifications_notify else R.string.ga_event_action_notifications_force_update,
                    "${itinerary.refNumberPrefix}, \"$text\""
                )

                if (notificationId != null) {
                    if ((application as BaseApp).isInForeground()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(UpdateNotificationEvent(text, notificationId, itinerary.id))
                    } else {
                        systemNotificationHelper.showUpdateNotification(itinerary.id, text)
                    }
                }
            }

            if (type == "UPDATE") {
                // The refresh path depends on whether the itinerary has a nesting configuration.
                if (!itinerary.hasNestingConfiguration()) {
                    serviceStarter.startItineraryRefresh("ITINERARY_REF_NUMBER_KEY" to itinerary.refNumber)
                } else {
                    val isUserInitialized = true
                    serviceStarter.startNestedItineraryRefresh(itinerary.refNumber, isUserInitialized, true)
                }
            }
        } else if (type == "OVERLAY") {
            // OVERLAY is handled without the itinerary resolved from "galsatiaId".
            val overlayId = data["overlayId"]
            if (overlayId.isNullOrEmpty()) {
                Logger.logError(Exception("No overlay id passed"))
                return
            }

            val id = try {
                overlayId!!.toLong()
            } catch (ex: NumberFormatException) {
                Logger.logError(Exception("Overlay id was not a number"))
                return
            }

            Logger.log(MyFcmListenerService::class.java, "Received inspiration update request with id: $id.")

            // Scheduled before the inspiration lookup, so the checking dialog appears even when
            // the overlay id matches no inspiration.
            scheduleUpdateCheckingMessage()

            // No SQLException handler surrounds the database calls in this branch, so such an
            // exception leaves onMessageReceived.
            val inspiration = galsatiaDatabase.inspirationDao().findById(id)
            if (inspiration != null) {

                // The same timestamp is used for the overlay notification row and every message
                // row derived from it.
                val time = data["gwSentAt"]?.toLongOrNull()?.times(1000)
                    ?: DateTime.now().millis

                val text = data["notificationText"] ?: ""
                val notificationId = saveOverlayNotification(inspiration.id, text, time)

                val itineraries = galsatiaDatabase.itineraryDao().getByInspirationId(inspiration.id)

                // Message rows are added only for itineraries that are not of type INSPIRATION,
                // while the refresh below starts for every linked itinerary.
                itineraries.asSequence()
                    .filter { it.type != DbItinerary.ItineraryType.INSPIRATION }
                    .forEach { insertReferencedNotification(it.id, notificationId, text, time) }

                // Runs after the message rows exist, so their notificationId already matches the
                // one carried by the event or notification.
                handleInspirationNotification(inspiration.referenceCode,  notificationId, text)

                itineraries.forEach { i ->
                    serviceStarter.startItineraryRefresh("ITINERARY_REF_NUMBER_KEY" to i.refNumber)
                }

                firebaseManager.logEvent(
                    R.string.ga_event_category_refresh,
                    R.string.ga_event_action_refresh_inspiration_automatic,
                    inspiration.referenceCode
                )
            }
        } else {
            val reference = data["referenceNumber"]
            if (type == "NOTE" && reference != null) {
                Logger.log(MyFcmListenerService::class.java, "Received notes update request.")
                if (FeatureFlags.isNotesEnabled() && !FeatureFlags.isNotesSyncPaused()) {
                    // The job is enqueued only while notes are enabled and sync is not paused; the
                    // analytics event below follows the same condition.
                    serviceStarter.enqueueJob(SyncJournalService::class.java, 798424, reference)

                    firebaseManager.logEvent(
                        R.string.ga_event_category_refresh,
                        R.string.ga_event_action_refresh_journals_automatic,
                        reference)
                }
            } else if (type == "DO-NOT-DISTURB") {
                val validUntil = data["validUntil"]
                if (validUntil != null) {
                    // result is either a Long or Unit, so the check below rejects non-numeric
                    // strings, and "> 0" rejects "0" and negative values.
                    val result = validUntil.toLongOrNull() ?: Unit
                    if (result is Long && result > 0) {
                        // With no resolved itinerary, -1L is passed as the id.
                        val id = itinerary?.id ?: -1L
                        galsatiaDatabase.doNotDisturbDao().updateValidUntil(id, result)

                        // The label is "referenceNumber", which may be null for this type.
                        firebaseManager.logEvent(
                            R.string.ga_event_category_refresh,
                            R.string.ga_event_action_donotdisturb_update,
                            reference
                        )
                    }
                }
            } else {
                // Reached for unknown types and for known types that lack the fields their branch
                // requires.
                Logger.logError(Exception("Push not handled - db itinerary ref:${itinerary?.refNumber}; id:${itinerary?.id}; push data: $data"))
            }
        }
    }

    /**
     * Tokens are ignored here; nothing is registered on refresh.
     */
    override fun onNewToken(token: String) { /* unused here */ }

    /**
     * The dialog is posted to the main looper because it touches UI, and onMessageReceived runs on
     * a background thread. Visibility is checked only when posting, not when the posted block
     * runs.
     */
    private fun scheduleUpdateCheckingMessage() {

        if (ActivityTracker.instance().hasVisibleActivity())

            Handler(Looper.getMainLooper()).post {
                showUpdateCheckingMessage()
            }
    }

    private fun showUpdateCheckingMessage() {
        // The tracked last activity is used both as the string source and as the dialog host.
        val lastActivity = ActivityTracker.instance().lastActivity()
        ProgressDialogHelper.getInstance().showRefreshDialog(lastActivity.getString(R.string.update_checking), lastActivity, true)

    }

    /**
     * Logs analytics first, then raises either an EventBus event or a system notification. The
     * last opened itinerary is looked up in both cases but passed on only in the background case.
     */
    private fun handleInspirationNotification(inspirationRefCode: String, notificationId: Long, text: String) {
        firebaseManager.logEvent(
            R.string.ga_event_category_notifications,
            R.string.ga_event_action_notifications_inspiration,
            "$inspirationRefCode, $text"
        )

        val itineraryRefCode = lastLoggedHolder.getLastLoggedRefCode()
        val lastOpenedItinerary = if (itineraryRefCode == null) null
            else galsatiaDatabase.itineraryDao().getByRefNumber(itineraryRefCode)

        if ((application as BaseApp).isInForeground()) {
            // The inspiration is read again by reference code to get its id for the event; if none
            // is found, nothing is posted.
            val inspiration = galsatiaDatabase.inspirationDao().getByReferenceCode(inspirationRefCode)
            if (inspiration != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(InspirationNotificationEvent(inspirationRefCode, inspiration.id, notificationId, text))
            }
        } else {
            systemNotificationHelper.showInspirationNotification(notificationId, text, inspirationRefCode, lastOpenedItinerary)
        }
    }

    /**
     * Saves a notification row and a linked message row, logs analytics, then raises a
     * FlightReminder. A missing text returns silently, while a missing or non-numeric flight id is
     * logged as an error.
     */
    private fun handleFlightNotification(data: Map<String, String>, itinerary: DbItinerary) {
        val text = data["notificationText"]
        if (text.isNullOrEmpty()) return

        val flightId = data["flightId"]
        if (flightId.isNullOrEmpty()) {
            Logger.logError(Exception("No flight id passed"))
            return
        }

        val flightIdNumber = try {
            flightId!!.toLong()
        } catch (ex: NumberFormatException) {
            Logger.logError(Exception("Flight id was not a number"))
            return
        }

        var notificationId: Long?  = null
        try {
            notificationId = saveFlightNotification(text, itinerary.id, flightIdNumber)
        } catch (ex: SQLException) {
            Logger.logError(ex)
        }

        // The message row needs the notification id, so it is written only after that insert
        // succeeds.
        if (notificationId != null) {
            try {
                galsatiaDatabase.messageDao().insertMessageNow(Message(
                    itineraryId = itinerary.id,
                    notificationId = notificationId,
                    text = text,
                    type = MessageChannel.NOTIFICATION,
                    timestamp = data["gwSentAt"]?.toLongOrNull()?.times(1000) ?: DateTime.now().millis
                ))
            } catch (ex: SQLException) {
                Logger.logError(ex)
            }
        }

        // Logged even if saving failed.
        firebaseManager.logEvent(
            R.string.ga_event_category_notifications,
            R.string.ga_event_action_notifications_flights,
            "${itinerary.refNumberPrefix}, \"$text\""
        )

        // A reminder is raised only when a notification row was saved.
        if (notificationId != null) {
            val reminder = FlightReminder(text, notificationId, flightIdNumber, itinerary.id)

            if ((application as BaseApp).isInForeground()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(FlightReminderEvent(reminder))
            } else {
                systemNotificationHelper.showFlightReminder(reminder)
            }
        }
    }

    /**
     * The row is built by ItineraryFactory from the text and ids; the inserted row's id is
     * returned.
     */
    private fun saveFlightNotification(text: String, itineraryId: Long, flightId: Long): Long {
        val flightItinerary = ItineraryFactory.createFlightItinerary(text, itineraryId, flightId)
        return galsatiaDatabase.notificationDao().insert(flightItinerary)
    }

    private fun saveNotificationRecord(type: NotificationTrigger, text: String, itineraryId: Long): Long {
        // notifiedAt and createdAt both use the device clock, unlike overlay records, which use
        // the gateway send time.
        val currentTimestamp = System.currentTimeMillis()
        val notification = DbNotification(
            content = text,
            type = type,
            notifiedAt = currentTimestamp,
            isRead = false,
            itinerary = itineraryId,
            createdAt = currentTimestamp
        )

        return galsatiaDatabase.notificationDao().insert(notification)
    }

    /**
     * Adds one NOTIFICATION message to an itinerary, linked to an existing notification row and
     * stamped with the gateway time.
     */
    private fun insertReferencedNotification(itineraryId: Long, notificationId: Long, text: String, gatewaySentAt: Long) {

        val notification = Message(
            itineraryId = itineraryId,
            notificationId = notificationId,
            text = text,
            type = MessageChannel.NOTIFICATION,
            timestamp = gatewaySentAt
        )
        galsatiaDatabase.messageDao().insertMessageNow(notification)
    }

    /**
     * Stores an OVERLAY notification tied to an inspiration rather than an itinerary and returns
     * the inserted id; both of its timestamps come from the gateway send time.
     */
    private fun saveOverlayNotification(inspirationId: Long, text: String, gatewaySentAt: Long): Long {
        val notification = DbNotification(
            content = text,
            type = NotificationTrigger.OVERLAY,
            notifiedAt =gatewaySentAt,
            inspiration = inspirationId,
            createdAt = gatewaySentAt
        )

        return galsatiaDatabase.notificationDao().insert(notification)
    }

    companion object {
        /**
         * Matches only intents whose action is "ACTION_ITINERARY_UPDATE".
         */
        val ITINERARY_UPDATE_FILTER = IntentFilter("ACTION_ITINERARY_UPDATE")
    }
}
