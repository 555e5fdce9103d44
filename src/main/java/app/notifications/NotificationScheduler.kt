/*
 * Schedules, cancels and shows itinerary notifications and flight reminders, using the database
 * DAOs, exact AlarmManager alarms and Play services geofences. TIME and AUTOOPENING notifications
 * become RTC_WAKEUP alarms, and GPS notifications become geofences. Both point at a broadcast
 * PendingIntent whose request code is the notification id, while flight reminders use the flight
 * id plus a per-type offset. showNotification is the display path: it loads the notification and
 * its itinerary, fills placeholders, sends an analytics event and then records the send through
 * recordNotificationSent. The scheduling entry points cancel before they register, and cancelling
 * works only because each cancel rebuilds exactly the PendingIntent that scheduling created.
 */
package app.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.appex.smoothred.R
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import app.db2.DbClient
import app.db2.DbItinerary
import app.db2.DbNotification
import app.db2.Message
import app.db2.MessageChannel
import app.db2.NotificationTrigger
import notification2.NotificationItem
import app.push.FcmRegistrar
import app.entity.DbFlight
import app.flighttime.FlightTimeFormatter
import app.itinerary3.NotificationSync
import app.itinerary3.computeNotificationTime
import java.sql.SQLException
import java.util.Locale
import app.logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import permissions.isGranted
import app.notification.FlightNotificationData as FlightReminder
import app.itinerary4.ItineraryDayCalculator
import app.itinerary4.ItineraryFactory
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.features.notifications.broadcasts.NotificationBroadcastReceiver

/**
 * Holds no state of its own beyond the injected collaborators, so every decision is made from what
 * the DAOs return at call time.
 */
class NotificationScheduler constructor(
    private val applicationContext: Context,
    private val galsatiaDatabase: GalsatiaDatabase,
    private val alarmManager: AlarmManager,
    private val firebaseManager: FcmRegistrar,
    private val dailyUtils: ItineraryDayCalculator) {

    /**
     * Marks a shown notification as sent. It stamps notifiedAt with the current millis, stores the
     * content as a NOTIFICATION message and, for GPS notifications, removes the geofence.
     * notification.itinerary must be non-null: the !! on the message insert throws a
     * NullPointerException, and the SQLException catch does not handle it.
     */
    fun recordNotificationSent(notification: DbNotification, notificationItem: NotificationItem): Triple<DbItinerary?, DbNotification, NotificationItem> {
        val itinerary = notification.itinerary?.let { galsatiaDatabase.itineraryDao().findById(it.toLong()) }

        try {
            galsatiaDatabase.notificationDao().updateNotifiedAt(notification.id.toInt(), System.currentTimeMillis())
            galsatiaDatabase.messageDao().insertMessageNow(Message(itineraryId = notification.itinerary!!,
                    notificationId = notification.id,
                    text = notification.content,
                    type = MessageChannel.NOTIFICATION,
                    timestamp = DateTime.now().millis))

            if (notification.type == NotificationTrigger.GPS) {
                // The geofence request id is the notification id as a string, the same id
                // registerGeofence used, so a GPS notification is not triggered again once shown.
                LocationServices.getGeofencingClient(applicationContext).removeGeofences(listOf(notification.id.toString()))
                        .addOnCompleteListener { Logger.logDebug(javaClass, "Canceled gps notifications " + notification.id) }
            }
        } catch (e: SQLException) {
            // Database failures are only logged, and the Triple is still returned, so the caller
            // cannot tell whether the send was recorded.
            Logger.logException(e)
        }

        return Triple(itinerary, notification, notificationItem)
    }

    /**
     * Returns null in three cases: the notification is missing, its itinerary is missing, or its
     * type is not GPS, TIME or AUTOOPENING. Only when a result comes back has the send been
     * recorded.
     */
    fun showNotification(notificationId: Long): Triple<DbItinerary?, DbNotification, NotificationItem>? {
        val notification = galsatiaDatabase.notificationDao().getNotification(notificationId)

        if (notification == null) {
            Logger.logException(Exception(Exception("Couldn't find notification for id: " + notificationId)))
            return null
        }

        Logger.logDebug(NotificationScheduler::class.java, "Display notification: " + notification)

        val itinerary: DbItinerary?
        itinerary = notification.itinerary?.let { galsatiaDatabase.itineraryDao().findById(it.toLong()) }

        if (itinerary == null) {
            Logger.logException(Exception("Couldn't find itinerary for notification: " + notification))
            return null
        }

        // toNotificationItem rewrites notification.content in place for GPS and TIME types, so the
        // message later stored by recordNotificationSent carries the substituted text.
        val item = toNotificationItem(notification, itinerary, galsatiaDatabase.clientDao().getClients(itinerary.id))

        // The check looks for the bare word, but the replacement targets the bracketed tag. Every
        // path that cannot find a location ends with an empty string, so the tag is removed rather
        // than shown.
        if (notification.content.contains("LOCATION_OF_DAY")) {
            var locationOfDay: String
            try {
                // A null day number, for example one outside the trip, leaves the location empty.
                val day = dailyUtils.calculateDayNumber(itinerary)
                if (day != null) {
                    val daily = galsatiaDatabase.dailyDao().getByItineraryAndDay(itinerary.id, day.toInt())
                    val dailyLocationId = daily?.locationId
                    if (dailyLocationId != null) {
                        locationOfDay = galsatiaDatabase.locationDao().findLocationById(dailyLocationId)?.name ?: ""
                    } else {
                        locationOfDay = ""
                    }
                } else {
                    locationOfDay = ""
                }
            } catch (e: SQLException) {
                Logger.logError(NotificationScheduler::class.java, "Notification has a LOCATION_OF_DAY tag but daily doesn't have a location of day.")
                Logger.logException(e)
                locationOfDay = ""
            }

            // Only item.message gets the location. notification.content, which becomes the stored
            // message text, still holds the tag.
            item.message = item.message.replace("[LOCATION_OF_DAY]", locationOfDay)
        }

        // Maps the trigger type to an analytics action string resource. Any other type is logged
        // and the method returns null without recording the send.
        var ga_event_action: Int? = null
        when (item.type) {
            NotificationTrigger.GPS -> ga_event_action = R.string.ga_event_action_notifications_gps
            NotificationTrigger.TIME -> ga_event_action = R.string.ga_event_action_notifications_time
            NotificationTrigger.AUTOOPENING -> ga_event_action = R.string.ga_event_action_notifications_auto_opening
            else -> Logger.logException(Exception("Incorrect notification type: " + notification))
        }

        if (ga_event_action != null) {
            // The event label is the itinerary's ref prefix followed by the quoted message, for
            // example ABC, "Welcome to Rome".
            firebaseManager.trackItineraryEvent(R.string.ga_event_category_notifications, ga_event_action,
                    itinerary.refNumberPrefix + ", \"" + item.message + "\"")
            return recordNotificationSent(notification, item)
        }
        return null
    }

    /**
     * Builds the display item from the notification after placeholder substitution. AUTOOPENING
     * content is passed through unchanged.
     */
    fun toNotificationItem(dbNotification: DbNotification, dbItinerary: DbItinerary, clients: List<DbClient>): NotificationItem {
        var url: Uri? = null
        if (!dbNotification.url.isNullOrEmpty()) {
            try {
                // A parse failure is only logged and leaves url null, so the item is still created
                // without a link.
                url = Uri.parse(dbNotification.url)
            } catch (e: Exception) {
                Logger.logException(e)
            }

        }

        if (dbNotification.type == NotificationTrigger.GPS || dbNotification.type == NotificationTrigger.TIME) {
            replacePlaceholders(dbNotification, dbItinerary, clients)
        }
        return NotificationItem(dbNotification.id, dbNotification.content, url, dbNotification.type)
    }

    /**
     * Builds, stores and tracks the text of one flight reminder. Returns null when the flight is
     * missing or its status is exactly "Cancelled".
     */
    fun createFlightReminder(flightId: Long, itineraryId: Long, reminderType: String?): FlightReminder? {
        val flight = galsatiaDatabase.flightDao().findById(flightId)
        if (flight == null) {
            Logger.logException(Exception("Flight was null"))
            return null
        }

        if (flight.status == "Cancelled") {
            Logger.logException(Exception("Flight was canceled: " + flight))
            return null
        }

        // Departure instant in the departure airport's fixed offset: an offset of 2 gives
        // UTC+02:00. It is used only for the date in the 24-hour text.
        val dtDeparture = DateTime(flight.departureTime, DateTimeZone.forOffsetHours(flight.departureAirportTimeOffset.toInt()))

        val timeText = FlightTimeFormatter.formatDeparture(applicationContext, flight).time

        // A reminderType matching neither enum name leaves the text empty, yet a notification
        // record and a message are still saved with that empty text.
        var text = ""
        if (reminderType == ReminderType.THREE_HOURS.name) {
            text = String.format(Locale.getDefault(), applicationContext.getString(R.string.flight_3h_reminder_text), flight.flightNumber, flight.departureCityName, flight.arrivalCityName, timeText)
        } else if (reminderType == ReminderType.TWENTY_FOUR_HOURS.name) {
            text = String.format(Locale.getDefault(), applicationContext.getString(R.string.flight_24h_reminder_text), flight.flightNumber, flight.departureCityName, flight.arrivalCityName, timeText, FlightTimeFormatter.formatDate(dtDeparture))
        }

        // The inserted row id links the message below to this notification and is returned in the
        // FlightReminder.
        val notificationId = saveNotificationRecord(text, itineraryId, flightId)

        galsatiaDatabase.messageDao().insertMessageNow(Message(itineraryId = itineraryId,
                notificationId = notificationId,
                text = text,
                type = MessageChannel.NOTIFICATION,
                timestamp = DateTime.now().millis))

        // The analytics action is the 24-hour one for both reminder types.
        firebaseManager.trackItineraryEvent(R.string.ga_event_category_notifications, R.string.ga_event_action_notifications_flights_24h_reminder, text)

        return FlightReminder(text, notificationId, flightId, itineraryId)
    }

    /**
     * Inserts a notification row built by ItineraryFactory.createFlightItinerary and returns the
     * id the DAO assigns.
     */
    fun saveNotificationRecord(text: String, itineraryId: Long, flightId: Long): Long {
        val notification = ItineraryFactory.createFlightItinerary(text, itineraryId, flightId)
        return galsatiaDatabase.notificationDao().insert(notification)
    }

    /**
     * Notification sceduling
     */

    fun cancelNotifications(itineraryId: Long, activityOrDate: Boolean = true, location: Boolean = true) {
        // The location flag clears both the alarm keyed by itinerary id and the geofences.
        // activityOrDate clears the time-based alarms.
        if (location) {
            cancelGpsAlarm(itineraryId)
            cancelGpsNotifications(itineraryId)
        }

        if (activityOrDate) {
            cancelTimeNotifications(itineraryId)
        }
    }

    /**
     * The request code is the itinerary id and the intent has no extras. The AlarmManager cancel
     * matches a PendingIntent with the same request code and an intent equal under
     * Intent.filterEquals.
     */
    fun cancelGpsAlarm(itineraryId: Long) {
        val intent = Intent(applicationContext, NotificationBroadcastReceiver::class.java)
        val deletePendingIntent = PendingIntent.getBroadcast(applicationContext,
                itineraryId.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(deletePendingIntent)
    }

    fun cancelGpsNotifications(itineraryId: Long) {
        // Uses findAllByItineraryAndType, so geofences are removed for every GPS notification of
        // the itinerary, and not only the pending ones.
        val geofenceIds = galsatiaDatabase.notificationDao().findAllByItineraryAndType(itineraryId, NotificationTrigger.GPS).map { it -> it.id.toString() }

        if (geofenceIds.isNotEmpty()) LocationServices.getGeofencingClient(applicationContext).removeGeofences(geofenceIds)
                .addOnCompleteListener { Logger.logDebug(javaClass, "Canceled gps notifications " + geofenceIds) }
    }

    fun cancelTimeNotifications(itineraryId: Long) {
        // Iterates pending TIME and AUTOOPENING notifications together. Each PendingIntent is
        // rebuilt with the same intent factory and request code as in scheduleTimeNotifications,
        // which is what lets cancel find the alarm.
        for (notification in galsatiaDatabase.notificationDao().findPendingByItineraryAndType(itineraryId, NotificationTrigger.TIME) +
                galsatiaDatabase.notificationDao().findPendingByItineraryAndType(itineraryId, NotificationTrigger.AUTOOPENING)) {
            val notificationIntent = NotificationBroadcastReceiver.notificationIntent(applicationContext, notification.id)
            val pendingNotificationIntent = PendingIntent.getBroadcast(applicationContext, notification.id.toInt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            alarmManager.cancel(pendingNotificationIntent)

            Logger.logDebug(NotificationScheduler::class.java, "Canceled #" + notification.id)
        }
    }

    /**
     * Cancel runs first, so reminders of flights no longer attached to the itinerary do not keep
     * their alarms. Scheduling then re-adds one alarm per current flight and reminder type.
     */
    fun resetFlightNotifications(itineraryId: Long) {
        cancelAllFlightReminders(itineraryId)
        scheduleFlightsForItinerary(itineraryId)
    }

    fun cancelAllFlightReminders(itineraryId: Long) {
        for (flight in galsatiaDatabase.flightDao().findByItineraryId(itineraryId)) {
            cancelFlightReminders(flight, itineraryId)
        }
    }

    /**
     * A missing flight is only warned about, and its alarms, if any, stay set.
     */
    fun cancelFlightReminderById(flightId: Long, itineraryId: Long) {
        val flight = galsatiaDatabase.flightDao().findById(flightId)
        if (flight == null) {
            Logger.logWarn(NotificationScheduler::class.java, "Couldn't find flight for id: " + flightId)
            return
        }

        cancelFlightReminders(flight, itineraryId)
    }

    /**
     * The request code is flight id plus the type offset. Flight 42 gives 20042 for THREE_HOURS
     * and 10042 for TWENTY_FOUR_HOURS, which must equal what scheduleFlightReminder used.
     */
    fun cancelFlightReminders(flight: DbFlight, itineraryId: Long) {
        for (reminderType in ReminderType.values()) {
            val intent = NotificationBroadcastReceiver.flightReminderIntent(applicationContext, flight.id, itineraryId, reminderType)
            val pendingIntentReminder = PendingIntent.getBroadcast(applicationContext,
                    flight.id.toInt() + reminderType.offset,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)

            Logger.logDebug(NotificationScheduler::class.java, "Canceled flight notification for: " + flight)
            alarmManager.cancel(pendingIntentReminder)
        }
    }

    /**
     * Cancels with the same flags before registering, so notifications deleted since the last run
     * lose their alarms and geofences.
     */
    fun scheduleNotifications(itinerary: DbItinerary, activityOrDate: Boolean = true, location: Boolean = true) {
        cancelNotifications(itinerary.id, activityOrDate, location)
        scheduleItineraryNotifications(itinerary, activityOrDate, location)
    }

    fun scheduleFlightsForItinerary(itineraryId: Long) {
        for (flight in galsatiaDatabase.flightDao().findByItineraryId(itineraryId)) {
            scheduleAllReminders(flight, itineraryId)
        }
    }

    fun scheduleAllReminders(dbFlight: DbFlight, itineraryId: Long) {
        for (reminderType in ReminderType.values()) {
            scheduleFlightReminder(dbFlight, itineraryId, reminderType)
        }
    }

    /**
     * Creates the same PendingIntent that cancelFlightReminders rebuilds. setFlightAlarm decides
     * whether it is set or only cancelled.
     */
    fun scheduleFlightReminder(flight: DbFlight, itineraryId: Long, reminderType: ReminderType) {
        val intent = NotificationBroadcastReceiver.flightReminderIntent(applicationContext, flight.id, itineraryId, reminderType)
        val pendingIntentReminder = PendingIntent.getBroadcast(applicationContext,
                flight.id.toInt() + reminderType.offset,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        setFlightAlarm(flight, pendingIntentReminder, reminderType)
    }

    /** Removes the geofences of every pending GPS notification (on logout). */
    fun removeGpsNotifications() {
        // Unlike cancelGpsNotifications, this covers pending GPS notifications of every itinerary
        // and leaves alarms untouched.
        val geofenceIds = galsatiaDatabase.notificationDao().findPendingByType(NotificationTrigger.GPS).map { it.id.toString() }
        if (geofenceIds.isNotEmpty()) LocationServices.getGeofencingClient(applicationContext).removeGeofences(geofenceIds)
    }

    /**
     * Re-adds geofences for every pending GPS notification. Without location permission nothing is
     * registered, and only a warning is logged.
     */
    fun registerAllGpsNotifications() {
        if (!isGranted(applicationContext)) {
            Logger.logWarn(NotificationScheduler::class.java, "Location permissions not granted")
            return
        }

        for (notification in galsatiaDatabase.notificationDao().findPendingByType(NotificationTrigger.GPS)) {
            registerGeofence(notification)
        }
    }

    fun scheduleGpsNotificationsForItinerary(itineraryId: Long) {
        if (!isGranted(applicationContext)) {
            Logger.logWarn(NotificationScheduler::class.java, "Location permissions not granted")
            return
        }

        for (notification in galsatiaDatabase.notificationDao().findPendingByItineraryAndType(itineraryId, NotificationTrigger.GPS)) {
            registerGeofence(notification)
        }
    }

    /**
     * fromDay and toDay are epoch seconds and must be non-null, as must latitude and longitude.
     * Outside the window, no geofence is added.
     */
    fun registerGeofence(dbNotification: DbNotification) {
        Logger.logDebug(NotificationScheduler::class.java, "registering id:" + dbNotification.id + " gps notifications")
        // The window is half-open: registered when fromDay*1000 <= now < toDay*1000.
        if (dbNotification.fromDay!! * 1000L <= System.currentTimeMillis() &&
                dbNotification.toDay!! * 1000L > System.currentTimeMillis()) {
            // The geofence has a 20000 m radius and uses transition type GEOFENCE_TRANSITION_ENTER. Its
            // request id is the notification id, so `recordNotificationSent` and
            // `cancelGpsNotifications` can remove it by that string.
            val geofence = Geofence.Builder()
                    .setCircularRegion(dbNotification.latitude!!, dbNotification.longitude!!, 20000f)
                    .setRequestId(dbNotification.id.toString())
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                    .setExpirationDuration(DateTime(dbNotification.toDay!! * 1000).minus(System.currentTimeMillis()).getMillis())
                    .build()

            // INITIAL_TRIGGER_ENTER makes the geofence fire at once if the device is already
            // inside the circle when it is added.
            val geofencingRequest = GeofencingRequest.Builder()
                    .addGeofence(geofence)
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).build()

            val notificationIntent = NotificationBroadcastReceiver.notificationIntent(applicationContext, dbNotification.id)
            val pendingNotificationIntent = PendingIntent.getBroadcast(applicationContext, dbNotification.id.toInt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            Logger.logDebug(NotificationScheduler::class.java, "Setting gps notificationId #" + dbNotification.id + " on " + dbNotification.latitude.toString() + " : " + dbNotification.longitude.toString())

            val geofencingClient = LocationServices.getGeofencingClient(applicationContext)
            // Removes any geofences tied to this PendingIntent first, and adds the new one only
            // after that completes. Re-registering therefore replaces the old geofence instead of
            // adding a second one.
            geofencingClient.removeGeofences(pendingNotificationIntent).addOnCompleteListener { geofencingClient.addGeofences(geofencingRequest, pendingNotificationIntent) }
        }

        // Logged even when the time window skipped registration.
        Logger.logDebug(NotificationScheduler::class.java, "Geofences has been added to API")
    }

    /**
     * The two flags choose time alarms and geofences independently. Both default to true.
     */
    fun scheduleItineraryNotifications(itinerary: DbItinerary, activityOrDate: Boolean = true, location: Boolean = true) {
        if (activityOrDate) {
            scheduleTimeNotifications(itinerary)
        }
        if (location) {
            scheduleGpsNotificationsForItinerary(itinerary.id)
        }
    }

    fun scheduleTimeNotifications(itinerary: DbItinerary) {
        // User data is read once per itinerary and reused for every notification's time
        // calculation.
        val userData = galsatiaDatabase.userDataDao().getUserData(itinerary.id)

        for (notification in galsatiaDatabase.notificationDao().findPendingByItineraryAndType(itinerary.id, NotificationTrigger.TIME) +
                galsatiaDatabase.notificationDao().findPendingByItineraryAndType(itinerary.id, NotificationTrigger.AUTOOPENING)) {

            Logger.logDebug(NotificationScheduler::class.java, "Registering id:" + notification.id + " time notification.")

            when (notification.type) {
                NotificationTrigger.TIME, NotificationTrigger.AUTOOPENING -> {
                    // A null time means no moment could be derived, so the notification is skipped
                    // without an alarm.
                    val time = computeNotificationTime(notification, itinerary, userData)
                        ?: continue

                    // LocalDateTime.now().toDate() uses the default time zone, so the comparison
                    // is between two epoch-millisecond instants. Past times are skipped, not fired
                    // late.
                    if (time < LocalDateTime.now().toDate().time) {
                        Logger.info("notification was past: " + notification + " ")
                        continue
                    }

                    val timeText = DateTime(time).toString()
                    Logger.logDebug(NotificationScheduler::class.java, "Setting alarm notificationId #" + notification.id + " on " + timeText + ", " + time)

                    val notificationIntent = NotificationBroadcastReceiver.notificationIntent(applicationContext, notification.id)
                    // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with this request code
                    // and updates its extras. Setting the alarm again therefore moves the earlier
                    // alarm rather than adding another.
                    val pendingIntent = PendingIntent.getBroadcast(applicationContext,
                            notification.id.toInt(),
                            notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT)
                    // setExactAndAllowWhileIdle fires at the exact time, even in Doze.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
                }
                else -> Logger.logException(Exception("notification should be of TIME type"))
            }
        }
    }

    /**
     * Flights
     */

    fun setFlightAlarm(flight: DbFlight, pendingIntentReminder: PendingIntent, reminderType: ReminderType) {
        // Lead time subtracted from departure: 1,700,000,000,000 minus 10,800,000 for THREE_HOURS
        // gives 1,699,989,200,000.
        val timeToShow = flight.departureTime - reminderType.millis

        // A reminder time already passed, or a cancelled flight, only clears any alarm left from
        // an earlier schedule.
        if (timeToShow > System.currentTimeMillis() && flight.status != "Cancelled") {
            val timeText = DateTime(timeToShow).toString()
            Logger.logDebug(NotificationSync::class.java, "Setting alarm for flights reminder on " + timeText + ", flight id: #" + flight.id + ", timeToShow: " + timeToShow)
            // Cancelled before setting, so the alarm exists at most once under this PendingIntent.
            alarmManager.cancel(pendingIntentReminder)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeToShow, pendingIntentReminder)
        } else {
            alarmManager.cancel(pendingIntentReminder)
        }
    }

    /**
     * Mutates dbNotification.content in place. A second call on the same object changes nothing
     * further, since the tags are already gone.
     */
    fun replacePlaceholders(dbNotification: DbNotification, dbItinerary: DbItinerary, clients: List<DbClient>) {
        val clientname = dbItinerary.clientName
        val content = dbNotification.content

        // Looks for the client whose fullName equals the itinerary's clientName. It uses that
        // client's friendlyName, or the clientName if friendlyName is null. With no match it falls
        // back to leadName, then to "".
        var clientFriendlyName = clients.firstOrNull { c -> c.fullName == clientname }?.let { it.friendlyName ?: clientname }
        if (clientFriendlyName == null) {
            clientFriendlyName = dbItinerary.leadName ?: ""
        }

        dbNotification.content = content.replace("[USERNAME]", clientFriendlyName)

        // Only GPS notifications get a location name, so [LOCATION] in a TIME notification becomes
        // empty.
        val locationText = if (dbNotification.type == NotificationTrigger.GPS) {
            dbNotification.locationName ?: ""
        } else ""

        dbNotification.content = dbNotification.content.replace("[LOCATION]", locationText)
        dbNotification.content = dbNotification.content.replace("[FIELD1]",
                dbItinerary.destination ?: "")
        dbNotification.content = dbNotification.content.replace("[FIELD2]",
                dbItinerary.holidayType ?: "")
        dbNotification.content = dbNotification.content.replace("[FIELD3]",
                dbItinerary.leadName ?: "")
        dbNotification.content = dbNotification.content.replace("[FIELD4]",
                dbItinerary.leadSurname ?: "")
    }

    /**
     * millis is the lead time before departure. offset is added to the flight id to form a
     * separate alarm request code for each type.
     */
    enum class ReminderType constructor(val millis: Long, val offset: Int) {
        /**
         * 3 * 60 * 60 * 1000 = 10,800,000 ms. It is computed as Int, which is within range, before
         * widening to Long.
         */
        THREE_HOURS((3 * 60 * 60 * 1000).toLong(), 20000),
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, which also fits in an Int.
         */
        TWENTY_FOUR_HOURS((24 * 60 * 60 * 1000).toLong(), 10000);
    }

    companion object
}
