package com.appex.smoothred.dnd

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ButtonAdapter
import com.appex.smoothred.R
import com.appex.smoothred.StandInScreens
import galsatia.pgs.com.galsatia.features.dnd.view.DoNotDisturbActivity
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The do-not-disturb screen of a hotel stay, reached from home after the stay's login: a request
 * for a duration is sent to the hotel (the stand-in stores it) and shows the countdown, also when
 * the screen is opened again while it waits; cancelling it clears it there.
 */
@RunWith(RobolectricTestRunner::class)
class DndCountdownTest {

    private val app = RuntimeEnvironment.getApplication()
    private val screens = StandInScreens()

    @Before
    fun start() = screens.start()

    @After
    fun stop() {
        // The fixed Joda clock applies to the whole process, so it is reset before anything else
        // runs after the test.
        DateTimeUtils.setCurrentMillisSystem()
        screens.stop()
    }

    /**
     * Only POSTs to this stay's endpoint are kept. Each recorded line carries the response status
     * after "->" and the JSON body, as the assertions below rely on.
     */
    private fun requests(path: String) = screens.backend.requests().filter { it.startsWith("POST /v3/api/itineraries/STY-4711/$path") }

    /** The stay's login with its personal-details form, as the guest fills it in; returns home. */
    private fun logIn(): Activity {
        screens.logInStay(screens.open(LoginActivity::class.java, Intent(app, LoginActivity::class.java)), "Sam Guest", "sam@guest.example")
        var next: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is caught in next inside the
        // same check that ends the wait.
        screens.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return screens.open(MainActivity::class.java, next)
    }

    /** Taps home's "Do not disturb" button and opens the screen it starts. */
    private fun openDnd(home: Activity): Activity {
        val buttons = home.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        // The menu's buttons arrive asynchronously. The test waits until the adapter holds the "Do
        // not disturb" button before it looks up its index.
        screens.waitFor { (buttons.adapter as? ButtonAdapter)?.buttons?.any { it.label == "Do not disturb" } == true }
        val index = (buttons.adapter as ButtonAdapter).buttons.indexOfFirst { it.label == "Do not disturb" }
        // findViewHolderForAdapterPosition returns null for a position that is not bound.
        // Scrolling to it and waiting makes sure there is a view to click.
        buttons.scrollToPosition(index)
        screens.waitFor { buttons.findViewHolderForAdapterPosition(index) != null }
        // This empties the queue of intents that were started earlier, so the intent caught after
        // the click is the one for the do-not-disturb screen.
        while (shadowOf(app).nextStartedActivity != null) Unit
        buttons.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        var next: Intent? = null
        screens.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(DoNotDisturbActivity::class.java.name, next!!.component!!.className)
        return screens.open(DoNotDisturbActivity::class.java, next)
    }

    @Test
    fun requestShowsTheCountdownAgainWhenReopenedAndIsStoredByTheHotelUntilCancelled() {
        val home = logIn()
        // 10:00, well before the stay's 22:00 cut-off.
        DateTimeUtils.setCurrentMillisFixed(LocalDate.now().toDateTime(LocalTime(10, 0)).millis)
        val first = openDnd(home)
        fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
        var turns = 0
        // This condition becomes true only on its 51st evaluation, so waitFor keeps idling the
        // main looper for that many rounds.
        screens.waitFor { ++turns > 50 } // lets the stay's cut-off time load
        // A fresh form: no Cancel, Send off until a span is picked; a span past the cut-off names it and keeps Send off.
        val send = first.findViewById<TextView>(R.id.dndButtonSend)
        assertTrue(send.isShown && !send.isEnabled && !first.findViewById<TextView>(R.id.dndButtonCancel).isShown)
        // A 13-hour span from 10:00 would end at 23:00, which is past the 22:00 cut-off.
        first.findViewById<TimePicker>(R.id.dndTimePicker).hour = 13
        assertEquals("Do not disturb cannot last beyond 22:00 today.", text(first, R.id.dndValidationLabel))
        assertFalse(send.isEnabled)
        // With 1 hour 30 minutes the span ends at 11:30, which is within the cut-off, so Send
        // becomes enabled.
        first.findViewById<TimePicker>(R.id.dndTimePicker).apply { hour = 1; minute = 30 }
        assertTrue(send.isEnabled)
        first.findViewById<EditText>(R.id.dndRoomNameEdit).setText("7")
        send.performClick()

        // Once the room number text is shown and filled in, the request has been accepted and the
        // countdown view is showing.
        screens.waitFor { first.findViewById<TextView>(R.id.dndRoomNumberText).isShown && text(first, R.id.dndRoomNumberText).isNotEmpty() }
        assertEquals(listOf("1", "30"), listOf(text(first, R.id.hoursText), text(first, R.id.minutesText)))
        val sent = requests("do_not_disturb_time").single()
        // 1 hour 30 minutes is 5400 seconds, which is the time value sent in the request. The
        // request line is the assertion's message, so a failure prints it.
        assertTrue(sent, sent.contains("-> 204") && sent.contains("\"time\":5400") && sent.contains("\"roomNumber\":\"7\""))

        // Back to home and in again: the request still waits for the hotel, with its countdown and Cancel.
        first.onBackPressed()
        val again = openDnd(home)
        screens.waitFor { again.findViewById<TextView>(R.id.dndRoomNumberText).isShown && text(again, R.id.dndRoomNumberText).isNotEmpty() }
        assertEquals("7", text(again, R.id.dndRoomNumberText))
        assertEquals(app.getString(R.string.dnd_status_waiting), text(again, R.id.dndStatusText))
        // The clock is still fixed at 10:00, so the end time shown is 10:00 plus 1:30, which is 11
        // : 30.
        assertEquals(listOf("1", "30", "11 : 30"), listOf(text(again, R.id.hoursText), text(again, R.id.minutesText), text(again, R.id.dndValidationTime)))

        again.findViewById<TextView>(R.id.dndButtonCancel).performClick()
        // The room input showing again means the form is back to a fresh request.
        screens.waitFor { again.findViewById<TextView>(R.id.dndRoomNameEdit).isShown }
        // Exactly one cancellation POST is expected, and the backend answered it with 204.
        assertTrue(requests("do_not_disturb_cancellation").single().contains("-> 204"))
    }
}
