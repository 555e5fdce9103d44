/*
 * Opens the settings screen from the home screen's left drawer after a login with a picked
 * traveller, then checks what its cards show. It also checks that clicking the notification switch
 * turns the stored notificationsEnabled preference off, and that the toolbar's Up button finishes
 * the activity. The backend is created per test instance and stopped after each test.
 */
package com.appex.smoothred.settings

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.appex.smoothred.R
import com.appex.smoothred.journals.TripLogin
import galsatia.pgs.com.galsatia.features.settings.view.SettingsActivity
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screen shows the current itinerary's settings: its notification switch and the name of the traveller picked on home; its app bar's Up closes it. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    private val backend = TripLogin.startBackend()

    @After
    fun stop() = TripLogin.stop(backend)

    @Test
    fun showsTheItinerarySettingsAndStoresTheNotificationSwitch() {
        val home = TripLogin.logInAtHome()
        // "Sammy" given here is the text the name card must show below.
        TripLogin.pickTraveller(backend, "Sam Sample", "Sammy")
        val drawer = home.findViewById<ListView>(R.id.leftDrawer)
        // Finds the drawer position whose item id equals the menu_settings string resource id;
        // first fails when there is no such item.
        val settings = (0 until drawer.adapter.count).first { drawer.adapter.getItemId(it) == R.string.menu_settings.toLong() }
        // performItemClick takes a view for the position, so one is built from the adapter; the
        // item id is passed as the adapter reports it.
        drawer.performItemClick(drawer.adapter.getView(settings, null, drawer), settings, drawer.adapter.getItemId(settings))
        val activity = TripLogin.nextScreen(SettingsActivity::class.java)
        val switch = activity.findViewById<CompoundButton>(R.id.settingsNotificationCardSwitch)
        val name = activity.findViewById<EditText>(R.id.settingsNameCardInput)
        // The card does not show at once; waiting keeps the test from reading the switch and the
        // name before the card appears.
        TripLogin.waitFor("the name card") { name.isShown }
        assertTrue(switch.isShown)
        // The switch starts checked, so the click below must turn the stored value off.
        assertTrue(switch.isChecked)
        assertEquals("Sammy", name.text.toString())
        // A trip has no hotel cards; the cards shown have their texts.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settingsHotelCardFirst).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settingsHotelCardSecond).visibility)
        for (id in listOf(R.id.settingsNameCardHeader, R.id.settingsNameCardDescription, R.id.settingsNotificationCardHeader))
            assertTrue(activity.findViewById<TextView>(id).text.isNotBlank())

        switch.performClick()
        assertFalse(BaseApp.appComponent.mapPreferences.notificationsEnabled.blockingGet())

        // The app bar shows the title and Up, which closes the screen.
        val bar = activity.window.decorView.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        assertTrue(bar.isShown && bar.title == "Settings")
        // The bar's only touchable ImageButton is Up; single() fails if there is none or more than
        // one.
        bar.touchables.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
    }
}
