/*
 * Opens the daily screen under Robolectric for a trip logged through LoggedTrip. It checks the
 * toolbar title and the texts of the gallery's pages.
 */
package com.appex.smoothred.daily

import android.content.Intent
import android.widget.TextView
import com.appex.smoothred.R
import com.appex.smoothred.maps.LoggedTrip
import com.appex.smoothred.maps.LoggedTrip.Companion.texts
import com.appex.smoothred.maps.LoggedTrip.Companion.waitFor
import galsatia.pgs.com.galsatia.components.GalleryView
import galsatia.pgs.com.galsatia.features.daily.view.DailyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The daily view, under the trip's label for it, pages through the trip's days, each page with its day's entry. */
@RunWith(RobolectricTestRunner::class)
class DailyScreenTest {

    private val trip = LoggedTrip()

    @Before
    fun logIn() { trip.start() }

    @After
    fun stop() = trip.stop()

    @Test
    fun pagesThroughTheDays() {
        val app = RuntimeEnvironment.getApplication()
        // As home opens it (DailyActivity.start with the closest day, no day id).
        val intent = Intent(app, DailyActivity::class.java).putExtra("EXTRA_CLOSEST_DAY", 1).putExtra("EXTRA_HIDE_DAYS", false)
        // visible() makes the activity's window visible after setup, as on a shown screen.
        val activity = Robolectric.buildActivity(DailyActivity::class.java, intent).setup().visible().get()
        val gallery = activity.findViewById<GalleryView>(R.id.galleryView)
        // Joining with | keeps the texts apart, so a check such as "Day 1 - Boat trip|" matches
        // only a text that ends there.
        fun shown() = texts(activity.window.decorView).joinToString("|")
        waitFor { "Meet at the harbour at 9:00." in shown() }
        // The first argument is the failure message, so a failed check prints every text on
        // screen.
        assertTrue(shown(), "Day 1 - Boat trip|" in shown() && "Meet at the harbour at 9:00." in shown())
        // The toolbar shows the trip's own label of the daily screen.
        waitFor { activity.supportActionBar!!.title == "Your days" }
        assertEquals("Your days", activity.supportActionBar!!.title)

        // The next page: the next day with its own entry.
        gallery.currentItem = 2
        // The wait lets the next day's entry load before its title is checked.
        waitFor { "A free day; the walking map is in your documents." in shown() }
        // "Boat trip" must be gone, so the first day's page is no longer among the shown texts.
        assertTrue(shown(), "Day 2 - Old Town|" in shown() && "Boat trip" !in shown())
    }
}
