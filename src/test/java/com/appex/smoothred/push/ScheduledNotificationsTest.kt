/*
 * Checks under Robolectric that after TripLogin.logIn the alarm manager holds the 24-hour flight
 * reminder and the time notifications, that firing one of these alarms queues
 * NotificationJobIntentService with the JobScheduler, and that running that job posts the
 * notification. It then checks that a boot broadcast queues BootJobIntentService, whose work sets
 * the alarms again. Alarms are picked out by the extras of the intents their PendingIntents carry.
 * The test runs each queued job's work itself through runJob, after first checking that the job
 * was queued.
 */
package com.appex.smoothred.push

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.appex.smoothred.journals.TripLogin
import galsatia.pgs.com.galsatia.features.notifications.broadcasts.BootJobIntentService
import galsatia.pgs.com.galsatia.features.notifications.broadcasts.NotificationJobIntentService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * Scheduled notifications: the login schedules the trip's time notifications and the
 * flight reminders (24 h and 3 h before departure); when one's time comes, its alarm's broadcast
 * queues the notification job, which shows it; after a boot the alarms are set again.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduledNotificationsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own backend, and tearDown
     * hands it back to TripLogin.stop.
     */
    private val backend = TripLogin.startBackend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric shadow of the alarm manager: the test reads its scheduledAlarms list and
     * delivers alarms with fireAlarm.
     */
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    /**
     * The JobScheduler's pending jobs show which job service a broadcast queued.
     */
    private val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    /**
     * Runs after each test even when the test fails, so the backend never outlives it.
     */
    @After
    fun tearDown() = TripLogin.stop(backend)

    @Test
    fun aTimeNotificationAndAFlightReminderShowAtTheirTimesAndAreSetAgainAfterABoot() {
        TripLogin.logIn()
        // Returns the first scheduled alarm whose saved intent has the extra with the given value;
        // first throws NoSuchElementException when none matches, which fails the test at this
        // point.
        fun alarm(extra: String, value: Any) = alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.extras?.get(extra) == value }
        val reminder = alarm("EXTRA_FLIGHT_REMINDER_TYPE", "TWENTY_FOUR_HOURS")
        // The reminder must trigger 24 * 3,600,000 = 86,400,000 ms before 1,906,531,200,000, which
        // gives 1,906,444,800,000.
        assertEquals(1906531200_000L - 24 * 3600_000L, reminder.triggerAtTime)
        // Takes the earliest of the alarms that carry EXTRA_NOTIFICATION_ID; the boat text
        // asserted below comes from it.
        val boat = alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.hasExtra("EXTRA_NOTIFICATION_ID") }.minBy { it.triggerAtTime }
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Both alarms go through the same path in turn, the reminder first.
        for (due in listOf(reminder, boat)) {
            // Clearing the jobs first means the check below can only pass on a job queued by this
            // alarm's broadcast.
            jobs.cancelAll()
            // Robolectric's alarm manager keeps its own clock apart from the wall clock the app
            // schedules by: the alarm is delivered as its time comes.
            alarms.fireAlarm(due)
            // Runs the broadcast that was posted to the main looper, so its receiver has run
            // before the job check.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(jobs.allPendingJobs.any { it.service.className == NotificationJobIntentService::class.java.name })
            // The job's work is the same intent the alarm carried, extras included.
            runJob(NotificationJobIntentService::class.java, shadowOf(due.operation).savedIntent)
        }
        // Flight notifications are told apart by the tag "flight"; "android.text" is the key
        // Notification.EXTRA_TEXT names, and !! fails on a notification without text.
        val flight = shown.activeNotifications.filter { it.tag == "flight" }.map { it.notification.extras.getString("android.text")!! }
        // single() also requires exactly one active flight notification after both alarms; the
        // list is printed if it fails.
        assertTrue(flight.toString(), flight.single().contains("101"))
        // Only this one text may be active under the tag "notification".
        assertEquals(listOf("Your boat leaves at 9:00 from the harbour."),
            shown.activeNotifications.filter { it.tag == "notification" }.map { it.notification.extras.getString("android.text") })

        // A reboot loses the alarms; the boot broadcast sets the ones still ahead again.
        ShadowAlarmManager.reset()
        // Cleared again so that only the boot broadcast's job can pass the next check.
        jobs.cancelAll()
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(jobs.allPendingJobs.any { it.service.className == BootJobIntentService::class.java.name })
        runJob(BootJobIntentService::class.java, Intent(Intent.ACTION_BOOT_COMPLETED))
        // After ShadowAlarmManager.reset, every alarm listed here was set by the boot job; !!
        // fails on an alarm without extras.
        val again = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.extras!! }
        // The flight id is compared with 62L, so the extra must be stored as a Long; an Int 62
        // would not be equal.
        assertTrue(again.toString(), again.any { it.get("EXTRA_FLIGHT_REMINDER_TYPE") == "THREE_HOURS" && it.get("EXTRA_FLIGHT_REMINDER_FLIGHT_ID") == 62L })
        assertTrue(again.toString(), again.any { it.containsKey("EXTRA_NOTIFICATION_ID") })
    }

    /** Runs the queued work of the job service [type] with [work], as the job scheduler does (on a worker thread). */
    private fun runJob(type: Class<out Service>, work: Intent) {
        // create() runs onCreate only, so the service starts with no work of its own.
        val service = Robolectric.buildService(type).create().get()
        // getDeclaredMethod finds only methods declared on the class itself, not inherited ones;
        // isAccessible opens the method to the call.
        val handle = type.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        // Runs the work on an io thread and blocks until it ends; an exception thrown by the work
        // is rethrown from blockingAwait and fails the test.
        Completable.fromAction { handle.invoke(service, work) }.subscribeOn(Schedulers.io()).blockingAwait()
    }
}
