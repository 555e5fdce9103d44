package com.appex.smoothred.maps

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.appex.smoothred.maps.LoggedTrip.Companion.waitFor
import galsatia.pgs.com.galsatia.features.itineraryfeatures.FeaturesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The features screen ("See all" of a hotel) lists the stay's features in their groups. */
@RunWith(RobolectricTestRunner::class)
class FeaturesScreenTest {

    private val stay = LoggedTrip("STY-ROOM7")

    @Before
    fun logIn() { stay.start() }

    @After
    fun stop() = stay.stop()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listsTheStaysFeatures() {
        val app = RuntimeEnvironment.getApplication()
        // As FeaturesActivity.start(context, nestedItineraryId) opens it.
        val intent = Intent(app, FeaturesActivity::class.java).putExtra("EXTRA_NESTED_ITINERARY_ID", stay.itinerary.id)
        val activity = Robolectric.buildActivity(FeaturesActivity::class.java, intent).setup().visible().get()
        waitFor { "Pool" in texts(activity.window.decorView) }
        assertEquals(listOf("Facilities", "Pool", "Free Wi-Fi"), texts(activity.window.decorView).takeLast(3))
    }
}
