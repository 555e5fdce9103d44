/*
 * Delivers one data message per push type to MyFcmListenerService after TripLogin.logIn, then
 * checks the effects of each. The first test pushes UPDATE, NOTIFY, MESSAGING, FLIGHT-ALERTS,
 * OVERLAY, NOTE and DO-NOT-DISTURB with no activity open. For each, it reads notifications by tag,
 * started services, pending JobScheduler jobs and database rows. The overlay tap comes last
 * because opening InspirationsActivity brings the app to the foreground. The second test opens a
 * screen first, so a MESSAGING push shows a dialog instead of a notification, and its positive
 * button starts MessagesActivity.
 */
package com.appex.smoothred.push

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.db2.DbDoNotDisturb
import app.db2.MessageChannel
import app.db2.NotificationTrigger
import com.appex.smoothred.journals.TripLogin
import com.google.firebase.messaging.RemoteMessage
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService
import galsatia.pgs.com.galsatia.features.flights.services.FlightsRefreshService
import galsatia.pgs.com.galsatia.features.gallery.view.GalleryActivity
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity
import galsatia.pgs.com.galsatia.features.messages.MessagesActivity
import galsatia.pgs.com.galsatia.features.journals.service.SyncJournalService
import galsatia.pgs.com.galsatia.features.notifications.fcm.MyFcmListenerService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The seven push types, each delivered to the app's messaging service as a data message
 * while the app is in the background: each posts its notification and stores, refreshes or
 * schedules what it names (a tap on the overlay's notification opens Inspirations). In the
 * foreground the screen shows a dialog instead.
 */
@RunWith(RobolectricTestRunner::class)
class PushTypesTest {

    /**
     * Each test instance starts its own server, which tearDown stops.
     */
    private val backend = TripLogin.startBackend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The getter reads the component at each use, after the login has set it up.
     */
    private val database get() = BaseApp.appComponent.galsatiaDatabase

    @After
    fun tearDown() = TripLogin.stop(backend)

    @Test
    fun eachPushTypeShowsItsNotificationAndUpdatesWhatItNames() {
        // Most of the pushes below refer to the trip's id, reference, login id or inspiration id.
        val trip = TripLogin.logIn()
        // Building the service without starting an activity keeps the app in the background.
        val service = Robolectric.buildService(MyFcmListenerService::class.java).create().get()
        // Firebase delivers data messages on a worker thread.
        fun push(vararg data: Pair<String, String>) = io { service.onMessageReceived(RemoteMessage(mapOf(*data))) }
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Notifications are matched by tag, and their body is read from the "android.text" extra.
        fun shown(tag: String) = notifications.activeNotifications.filter { it.tag == tag }.map { it.notification.extras.getString("android.text") }
        // Each call removes the next started service intent from the queue.
        fun startedService() = shadowOf(app).nextStartedService
        val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        push("type" to "UPDATE", "galsatiaId" to "${trip.id}", "notificationText" to "Your trip was updated", "referenceNumber" to trip.refNumber)
        assertEquals(listOf("Your trip was updated"), shown("update"))
        // The UPDATE push must have started exactly this refresh intent first.
        val refresh = startedService()
        assertEquals(ItineraryRefreshService::class.java.name, refresh.component!!.className)
        assertEquals(trip.refNumber, refresh.getStringExtra("ITINERARY_REF_NUMBER_KEY"))
        // The request count is recorded first, so that only requests made by the refresh are
        // searched.
        val requestsBefore = backend.requests().size
        Robolectric.buildService(ItineraryRefreshService::class.java, refresh).create().startCommand(0, 1)
        // A GET mentioning TRIP1 shows the refresh reached the server.
        TripLogin.waitFor("the refresh from the stand-in") { backend.requests().drop(requestsBefore).any { it.startsWith("GET") && "TRIP1" in it } }

        push("type" to "NOTIFY", "galsatiaId" to "${trip.id}", "notificationText" to "Pool closes at six")
        // NOTIFY posts under the same "update" tag, so contains is used because the earlier text
        // may still be there.
        assertTrue(shown("update").contains("Pool closes at six"))
        // The NOTIFY text is also stored as a notification row with the NOTIFY trigger.
        assertEquals(listOf("Pool closes at six"), io { database.notificationDao().getNotificationsByTrigger(trip.id, NotificationTrigger.NOTIFY).map { it.content } })

        // A MESSAGING push addresses the trip by its login id in "uuid", not by its galsatiaId.
        push("type" to "MESSAGING", "uuid" to trip.loginId!!, "entryId" to "gw-9", "notificationText" to "Your taxi is here")
        assertEquals(listOf("Your taxi is here"), shown("message"))
        // The text is stored as a received message for the trip.
        assertTrue(io { database.messageDao().getMessages(trip.id) }!!.any { it.text == "Your taxi is here" && it.type == MessageChannel.RECEIVED })

        push("type" to "FLIGHT-ALERTS", "galsatiaId" to "${trip.id}", "flightId" to "62", "notificationText" to "XA 101 leaves from gate B6")
        assertEquals(listOf("XA 101 leaves from gate B6"), shown("flight"))
        // A flight alert schedules FlightsRefreshService through JobScheduler instead of starting
        // it directly.
        assertTrue(jobs.allPendingJobs.any { it.service.className == FlightsRefreshService::class.java.name })

        // The overlay is addressed by the trip's inspiration id.
        push("type" to "OVERLAY", "overlayId" to "${trip.inspiration}", "notificationText" to "New ideas for your trip")
        assertEquals(listOf("New ideas for your trip"), shown("inspiration"))
        // The overlay push also starts a service carrying the trip's reference.
        assertEquals(trip.refNumber, startedService().getStringExtra("ITINERARY_REF_NUMBER_KEY"))

        push("type" to "NOTE", "referenceNumber" to trip.refNumber)
        // A NOTE push only schedules SyncJournalService, with no notification checked.
        assertTrue(jobs.allPendingJobs.any { it.service.className == SyncJournalService::class.java.name })

        // A do-not-disturb row must already exist for the push to update its validUntil.
        io { database.doNotDisturbDao().insert(DbDoNotDisturb(1L, 30, "Alex", "7", "token", 0L, trip.id)) }
        push("type" to "DO-NOT-DISTURB", "galsatiaId" to "${trip.id}", "validUntil" to "1906531200", "referenceNumber" to trip.refNumber)
        // The stored validUntil must equal the pushed number exactly, read as a Long.
        assertEquals(1906531200L, io { database.doNotDisturbDao().observeByItineraryId(trip.id).blockingFirst() }!!.validUntil)

        // Last, as it brings the app to the foreground: a tap on the overlay's notification opens
        // the inspiration, which shows the push's text.
        val tapped = shadowOf(notifications.activeNotifications.first { it.tag == "inspiration" }.notification.contentIntent).savedIntents.last()
        Robolectric.buildActivity(InspirationsActivity::class.java, tapped).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The last AlertDialog shown is taken as the inspiration's overlay dialog.
        val overlayDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertEquals("New ideas for your trip", overlayDialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun inTheForegroundAMessagePushShowsItsDialogWhichOpensTheConversation() {
        val trip = TripLogin.logIn()
        // setup drives the activity through resume, so the app counts as in the foreground.
        val screen = Robolectric.buildActivity(GalleryActivity::class.java, Intent(app, GalleryActivity::class.java)).setup().get()
        val service = Robolectric.buildService(MyFcmListenerService::class.java).create().get()

        io { service.onMessageReceived(RemoteMessage(mapOf("type" to "MESSAGING", "uuid" to trip.loginId!!, "notificationText" to "Your taxi is here"))) }
        // Idling the looper runs the dialog display that the worker-thread delivery posted.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your taxi is here", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // In the foreground, no notification is posted at all.
        assertTrue(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications.isEmpty())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The conversation is started from the open screen, not from the application.
        assertEquals(MessagesActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /**
     * The result is wrapped in an Optional, because an RxJava Single cannot emit null.
     * orElse(null) turns an empty result back into null.
     */
    private fun <T : Any> io(block: () -> T?): T? = Single.fromCallable { java.util.Optional.ofNullable(block()) }
        .subscribeOn(Schedulers.io()).blockingGet().orElse(null)
}
