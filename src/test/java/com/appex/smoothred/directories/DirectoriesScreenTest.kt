package com.appex.smoothred.directories

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.appex.smoothred.R
import com.appex.smoothred.weather.StandInTrip
import galsatia.pgs.com.galsatia.features.directories.directory.view.DirectoryDetailsActivity
import galsatia.pgs.com.galsatia.features.directories.directory.view.DirectoryListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The directory screens: DirectoryListActivity shows the stand-in's root directory; a tap opens
 * DirectoryDetailsActivity with its text and its entries; an entry opens in the same screen with
 * its text and its (downloaded) image.
 */
@RunWith(RobolectricTestRunner::class)
class DirectoriesScreenTest {

    private val trip = StandInTrip()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = trip.stop()

    @Test
    fun showsTheTreeAndADetailPageWithItsTextAndImage() {
        trip.logIn()
        DirectoryListActivity.start(trip.caller())
        val list = Robolectric.buildActivity(DirectoryListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        trip.assertShows(list, "Useful numbers")

        trip.clickText(list, "Useful numbers")
        assertTrue(trip.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DirectoryDetailsActivity::class.java.name, opened.component!!.className)
        val details = Robolectric.buildActivity(DirectoryDetailsActivity::class.java, opened).setup().get()
        // (The stand-in's Taxi entry leaves out the optional description, menu, buttons and weekdays.)
        trip.assertShows(details, "Who to call on the island.", "Taxi", "Local guide")
        // No background image behind its text: the text isn't white.
        assertNull(details.findViewById<ImageView>(R.id.directory_item_background).drawable)
        assertNotEquals(Color.WHITE, details.findViewById<TextView>(R.id.directoryItemTextDescription).currentTextColor)
        // Having no image is no error: no "Could not load data." toast.
        assertFalse(ShadowToast.showedToast(details.getString(R.string.error_general_loading)))

        trip.clickText(details, "Local guide")
        // An entry with an image gets the image page (its downloaded picture behind the text).
        assertTrue(trip.idleUntil(30) {
            trip.texts(details).contains("Maps and tips from our guide.") && details.findViewById<View>(R.id.nested_scrollview) != null
        })
        assertEquals("Local guide", details.title.toString())
    }
}
