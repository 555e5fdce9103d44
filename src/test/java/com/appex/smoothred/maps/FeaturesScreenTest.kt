package com.appex.smoothred.maps

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ButtonAdapter
import app.db2.DbItinerary
import com.appex.smoothred.R
import com.appex.smoothred.maps.LoggedTrip.Companion.texts
import com.appex.smoothred.maps.LoggedTrip.Companion.waitFor
import galsatia.pgs.com.galsatia.features.directories.dailyactivities.view.DailyActivitiesListActivity
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.itineraryfeatures.FeaturesActivity
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The features screen ("See all" of a hotel) lists the stay's features in their groups; the map
 * opens the stay nested in the trip, which home then shows with its own menu and days.
 */
@RunWith(RobolectricTestRunner::class)
class FeaturesScreenTest {

    private val trip = LoggedTrip()
    private lateinit var stay: DbItinerary

    @Before
    fun logIn() {
        trip.start()
        // The stay nested in the trip's Sunny Bay, downloaded as the refresh does for nested itineraries.
        stay = trip.component.itineraryObservables.refreshItinerary("STY-ROOM7").subscribeOn(Schedulers.io()).blockingFirst().first
    }

    @After
    fun stop() = trip.stop()

    @Test
    fun listsTheStaysFeatures() {
        val app = RuntimeEnvironment.getApplication()
        // As FeaturesActivity.start(context, nestedItineraryId) opens it.
        val intent = Intent(app, FeaturesActivity::class.java).putExtra("EXTRA_NESTED_ITINERARY_ID", stay.id)
        val activity = Robolectric.buildActivity(FeaturesActivity::class.java, intent).setup().visible().get()
        waitFor { "Pool" in texts(activity.window.decorView) }
        assertEquals(listOf("Facilities", "Pool", "Free Wi-Fi"), texts(activity.window.decorView).takeLast(3))
    }

    @Test
    fun theMapOpensTheNestedStay() {
        val app = RuntimeEnvironment.getApplication()
        // The map opened at Sunny Bay (MapActivity.start2 with its location id), which nests the stay.
        val intent = Intent(app, MapActivity::class.java).putExtra("SINGLE_LOCATION_KEY", 11L)
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().visible().get()
        val detail = activity.findViewById<View>(R.id.detailView)
        waitFor { "More details" in texts(detail) }
        assertEquals(listOf("Beach hotel", "Hotel One has 20 rooms, a pool and a restaurant by the beach.", "More details"), texts(detail))

        // Its button opens home on the stay, with the trip as the parent to come back to.
        activity.findViewById<View>(R.id.mapDetailButton).performClick()
        val started = mutableListOf<Intent>()
        fun home() = started.firstOrNull { it.component?.className == MainActivity::class.java.name }
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }; home() != null }
        assertEquals(stay.id, trip.component.itineraryHolder.getItineraryId())
        val home = home()!!
        assertEquals(trip.itinerary.id, home.getLongExtra("EXTRA_PARENT_ITINERARY_ID", 0))

        // Home shows the stay with its own title and menu.
        val homeScreen = Robolectric.buildActivity(MainActivity::class.java, home).setup().visible()
        val stayHome = homeScreen.get()
        val buttons = stayHome.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        waitFor { (buttons.adapter as? ButtonAdapter)?.buttons?.isNotEmpty() == true }
        assertEquals(stay.getDisplayTitle(), stayHome.findViewById<TextView>(R.id.includeFooter).text.toString())
        assertEquals(listOf("Hotel info", "Directory", "Vouchers", "Daily activities", "Do not disturb", "Weather", "Messaging"),
            (buttons.adapter as ButtonAdapter).buttons.map { it.label })
        // Its daily activities list the stay's own days' activities.
        val daily = (buttons.adapter as ButtonAdapter).buttons.indexOfFirst { it.label == "Daily activities" }
        buttons.scrollToPosition(daily)
        waitFor { buttons.findViewHolderForAdapterPosition(daily) != null }
        buttons.findViewHolderForAdapterPosition(daily)!!.itemView.performClick()
        var activities: Intent? = null
        waitFor {
            activities = generateSequence { shadowOf(app).nextStartedActivity }
                .lastOrNull { it.component?.className == DailyActivitiesListActivity::class.java.name } ?: activities
            activities != null
        }
        val list = Robolectric.buildActivity(DailyActivitiesListActivity::class.java, activities).setup().visible().get()
        waitFor { "Morning yoga" in texts(list.window.decorView) }
        assertTrue("Morning yoga" in texts(list.window.decorView))
        // Destroyed, home leaves the EventBus, so later tests' events don't reach it.
        homeScreen.pause().stop().destroy()
    }
}
