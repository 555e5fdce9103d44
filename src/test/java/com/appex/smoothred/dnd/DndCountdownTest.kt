package com.appex.smoothred.dnd

import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import app.db2.DbUserData
import com.appex.smoothred.R
import com.appex.smoothred.maps.LoggedTrip
import com.appex.smoothred.maps.LoggedTrip.Companion.waitFor
import galsatia.pgs.com.galsatia.features.dnd.view.DoNotDisturbActivity
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The do-not-disturb screen of a hotel stay: a request for a duration is sent to the hotel (the
 * stand-in stores it) and shows the countdown; cancelling it clears it there.
 */
@RunWith(RobolectricTestRunner::class)
class DndCountdownTest {

    private val stay = LoggedTrip("STY-ROOM7")

    @Before
    fun logIn() {
        stay.start()
        // The guest's personal details, as the stay's login form keeps them.
        stay.component.galsatiaDatabase.userDataDao().insertUserData(DbUserData(itineraryId = stay.itinerary.id, name = "Sam Guest", email = "sam@guest.example"))
            .subscribeOn(Schedulers.io()).blockingGet()
        // 10:00, well before the stay's 22:00 cut-off.
        DateTimeUtils.setCurrentMillisFixed(LocalDate.now().toDateTime(LocalTime(10, 0)).millis)
    }

    @After
    fun stop() {
        DateTimeUtils.setCurrentMillisSystem()
        stay.stop()
    }

    private fun requests(path: String) = stay.backend.requests().filter { it.startsWith("POST /v3/api/itineraries/${stay.itinerary.refNumber}/$path") }

    @Test
    fun requestShowsTheCountdownAndIsStoredByTheHotelUntilCancelled() {
        val activity = Robolectric.buildActivity(DoNotDisturbActivity::class.java).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        waitFor { false } // lets the stay's cut-off time load
        activity.findViewById<TimePicker>(R.id.dndTimePicker).apply { hour = 1; minute = 30 }
        activity.findViewById<EditText>(R.id.dndRoomNameEdit).setText("7")
        activity.findViewById<TextView>(R.id.dndButtonSend).performClick()

        waitFor { activity.findViewById<TextView>(R.id.dndRoomNumberText).isShown && text(R.id.dndRoomNumberText).isNotEmpty() }
        assertEquals("7", text(R.id.dndRoomNumberText))
        assertEquals(listOf("1", "30"), listOf(text(R.id.hoursText), text(R.id.minutesText)))
        assertEquals(listOf("11 : 30"), listOf(text(R.id.dndValidationTime)))
        val sent = requests("do_not_disturb_time").single()
        assertTrue(sent, sent.contains("-> 204") && sent.contains("\"time\":5400") && sent.contains("\"roomNumber\":\"7\""))

        activity.findViewById<TextView>(R.id.dndButtonCancel).performClick()
        waitFor { activity.findViewById<TextView>(R.id.dndRoomNameEdit).isShown }
        assertTrue(requests("do_not_disturb_cancellation").single().contains("-> 204"))
    }
}
