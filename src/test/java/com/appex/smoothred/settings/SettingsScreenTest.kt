package com.appex.smoothred.settings

import android.view.View
import android.widget.EditText
import android.widget.CompoundButton
import android.widget.TextView
import com.appex.smoothred.R
import com.appex.smoothred.maps.LoggedTrip
import com.appex.smoothred.maps.LoggedTrip.Companion.waitFor
import galsatia.pgs.com.galsatia.features.settings.view.SettingsActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The settings screen shows the current itinerary's settings: its notification switch and traveller name. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    private val trip = LoggedTrip()

    @Before
    fun logIn() {
        trip.start()
        // The traveller picked on the home screen (its renameDocument: the client name, then the holder refreshed).
        trip.component.galsatiaDatabase.itineraryDao().updateClientName(trip.itinerary.id, "Alex Sample")
            .andThen(trip.component.itineraryHolder.refreshAsCompletable()).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @After
    fun stop() = trip.stop()

    @Test
    fun showsTheItinerarySettingsAndStoresTheNotificationSwitch() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = activity.findViewById<CompoundButton>(R.id.settingsNotificationCardSwitch)
        val name = activity.findViewById<EditText>(R.id.settingsNameCardInput)
        waitFor { name.isShown }
        assertTrue(switch.isShown)
        assertTrue(switch.isChecked)
        assertEquals("Alex", name.text.toString())
        // A trip has no hotel cards; the cards shown have their texts.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settingsHotelCardFirst).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settingsHotelCardSecond).visibility)
        for (id in listOf(R.id.settingsNameCardHeader, R.id.settingsNameCardDescription, R.id.settingsNotificationCardHeader))
            assertTrue(activity.findViewById<TextView>(id).text.isNotBlank())

        switch.performClick()
        assertFalse(trip.component.mapPreferences.notificationsEnabled.blockingGet())
    }
}
