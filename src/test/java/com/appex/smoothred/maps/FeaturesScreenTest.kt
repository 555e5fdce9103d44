/*
 * Tests how a stay nested in the logged trip is reached. One path goes through home's carousel and
 * the hotel info screen down to the grouped feature list. The other goes through the map's detail
 * button to home opened on the stay, with the trip as its parent. LoggedTrip, started before and
 * stopped after each test, provides the component, the trip and the texts and waitFor helpers.
 * Each later screen is built from the intent its predecessor started, found by started().
 */
package com.appex.smoothred.maps

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ButtonAdapter
import app.adapter.ItemAdapter
import app.db2.DbItinerary
import com.appex.smoothred.R
import com.appex.smoothred.maps.LoggedTrip.Companion.texts
import com.appex.smoothred.maps.LoggedTrip.Companion.waitFor
import com.pgssoft.carousel.CarouselLayoutManager
import galsatia.pgs.com.galsatia.features.directories.dailyactivities.view.DailyActivitiesListActivity
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.hotelinfo.HotelInfoActivity
import galsatia.pgs.com.galsatia.features.itineraryfeatures.FeaturesActivity
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity
import io.reactivex.Single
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
 * The stay nested in the trip (downloaded by the trip's refresh): picked in home's carousel, its
 * hotel's "See all" lists its features in their groups; the map opens it, which home then shows
 * with its own menu and days.
 */
@RunWith(RobolectricTestRunner::class)
class FeaturesScreenTest {

    private val trip = LoggedTrip()
    /**
     * lateinit: logIn sets it before every test reads it.
     */
    private lateinit var stay: DbItinerary

    @Before
    fun logIn() {
        trip.start()
        // The stay nested in the trip's Sunny Bay, which the trip's refresh downloaded with it (stored
        // under the reference its passcode gives).
        stay = Single.fromCallable { trip.component.galsatiaDatabase.itineraryDao().getByRefNumber("STY-4711")!! }.subscribeOn(Schedulers.io()).blockingGet()
    }

    @After
    fun stop() = trip.stop()

    @Test
    fun listsTheStaysFeatures() {
        val app = RuntimeEnvironment.getApplication()
        // Home on the trip centres the nested stay in its carousel; picking it opens the stay's home.
        val homeScreen = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().visible()
        // A lambda, so each call finds the view again on the current activity.
        val carousel = { homeScreen.get().findViewById<RecyclerView>(R.id.carouselRecyclerView) }
        // findCenterPosition stays negative until an item is centred.
        waitFor { carousel()?.adapter != null && (carousel().layoutManager as CarouselLayoutManager).findCenterPosition() >= 0 }
        val centre = (carousel().layoutManager as CarouselLayoutManager).findCenterPosition()
        // The centred item's itinerary must be the stay.
        assertEquals(stay.id, (carousel().adapter as ItemAdapter).items[centre].itinerary.id)
        carousel().findViewHolderForAdapterPosition(centre)!!.itemView.performClick()
        val buttons = { homeScreen.get().findViewById<RecyclerView>(R.id.bottomMenuRecycler).adapter as? ButtonAdapter }
        // Once the stay is picked, home's first menu label becomes Hotel info.
        waitFor { buttons()?.buttons?.firstOrNull()?.label == "Hotel info" }

        // Its Hotel info ends the features row with "See all", which lists them in their groups.
        buttons()!!.buttons.first { it.label == "Hotel info" }.onClick()
        val hotel = Robolectric.buildActivity(HotelInfoActivity::class.java, started(HotelInfoActivity::class.java)).setup().visible().get()
        val features = hotel.findViewById<RecyclerView>(R.id.hotelInfoFeatures)
        waitFor { (features.adapter?.itemCount ?: 0) > 0 }
        // The last adapter position holds See all; with six items, for example, it is 5.
        val seeAll = features.adapter!!.itemCount - 1
        features.scrollToPosition(seeAll)
        // Waited for because the scroll only yields a view holder after layout.
        waitFor { features.findViewHolderForAdapterPosition(seeAll) != null }
        features.findViewHolderForAdapterPosition(seeAll)!!.itemView.performClick()
        val activity = Robolectric.buildActivity(FeaturesActivity::class.java, started(FeaturesActivity::class.java)).setup().visible().get()
        waitFor { "Pool" in texts(activity.window.decorView) }
        // The screen's last three texts are a group header followed by its two features.
        assertEquals(listOf("Facilities", "Pool", "Free Wi-Fi"), texts(activity.window.decorView).takeLast(3))
        homeScreen.pause().stop().destroy()
    }

    /** The last screen of [type] the app started. */
    private fun started(type: Class<*>): Intent? {
        var intent: Intent? = null
        waitFor {
            // Drains all started intents and keeps the last one for type. A round that finds none
            // keeps the earlier match through the elvis.
            intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .lastOrNull { it.component?.className == type.name } ?: intent
            intent != null
        }
        // waitFor only returns once intent is set, so the result is non-null here.
        return intent
    }

    @Test
    fun theMapOpensTheNestedStay() {
        val app = RuntimeEnvironment.getApplication()
        // The map opened at Sunny Bay (MapActivity.start with its location id), which nests the stay.
        val intent = Intent(app, MapActivity::class.java).putExtra("SINGLE_LOCATION_KEY", 11L)
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().visible().get()
        val detail = activity.findViewById<View>(R.id.detailView)
        waitFor { "More details" in texts(detail) }
        // The detail view's texts in order: title, description, button label.
        assertEquals(listOf("Beach hotel", "Hotel One has 20 rooms, a pool and a restaurant by the beach.", "More details"), texts(detail))

        // Its button opens home on the stay, with the trip as the parent to come back to.
        activity.findViewById<View>(R.id.mapDetailButton).performClick()
        val started = mutableListOf<Intent>()
        fun home() = started.firstOrNull { it.component?.className == MainActivity::class.java.name }
        // Every started intent is collected, since home can come among others. home() takes the
        // first one for MainActivity.
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }; home() != null }
        // The tap has already made the stay the holder's itinerary.
        assertEquals(stay.id, trip.component.itineraryHolder.getItineraryId())
        val home = home()!!
        // A missing extra would give the default 0 and fail against the trip's id.
        assertEquals(trip.itinerary.id, home.getLongExtra("EXTRA_PARENT_ITINERARY_ID", 0))

        // Home shows the stay with its own title and menu.
        val homeScreen = Robolectric.buildActivity(MainActivity::class.java, home).setup().visible()
        val stayHome = homeScreen.get()
        val buttons = stayHome.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        waitFor { (buttons.adapter as? ButtonAdapter)?.buttons?.isNotEmpty() == true }
        // The footer shows the stay's display title rather than the trip's.
        assertEquals(stay.getDisplayTitle(), stayHome.findViewById<TextView>(R.id.includeFooter).text.toString())
        // The stay's own menu, in this order.
        assertEquals(listOf("Hotel info", "Directory", "Vouchers", "Daily activities", "Do not disturb", "Weather", "Messaging"),
            (buttons.adapter as ButtonAdapter).buttons.map { it.label })
        // Its daily activities list the stay's own days' activities.
        val daily = (buttons.adapter as ButtonAdapter).buttons.indexOfFirst { it.label == "Daily activities" }
        // Scrolled to the button, and its view holder waited for, before it is tapped.
        buttons.scrollToPosition(daily)
        waitFor { buttons.findViewHolderForAdapterPosition(daily) != null }
        buttons.findViewHolderForAdapterPosition(daily)!!.itemView.performClick()
        val list = Robolectric.buildActivity(DailyActivitiesListActivity::class.java, started(DailyActivitiesListActivity::class.java)).setup().visible().get()
        waitFor { "Morning yoga" in texts(list.window.decorView) }
        assertTrue("Morning yoga" in texts(list.window.decorView))
        // Destroyed, home leaves the EventBus, so later tests' events don't reach it.
        homeScreen.pause().stop().destroy()
    }
}
