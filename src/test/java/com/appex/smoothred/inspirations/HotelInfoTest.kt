/*
 * Loads the stay through itineraryObservables.refreshItinerary instead of the login screen, makes
 * it current in itineraryHolder, and opens MainActivity so home shows the stay's menu. From there
 * it follows three starts: the Hotel info button to HotelInfoActivity, the address to MapActivity,
 * and the last item of the features row to FeaturesActivity. Each start is read from the
 * application's shadow, filtered by class where needed, and opened with screens.open.
 */
package com.appex.smoothred.inspirations

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ButtonAdapter
import com.appex.smoothred.R
import com.appex.smoothred.StandInScreens
import com.appex.smoothred.maps.LoggedTrip.Companion.texts
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.hotelinfo.HotelInfoActivity
import galsatia.pgs.com.galsatia.features.itineraryfeatures.FeaturesActivity
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity
import io.reactivex.schedulers.Schedulers
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Hotel info: the stay's "Hotel info" button opens the hotel (the stand-in's operator
 * info) with its contact rows; the address opens the map at the hotel's location; the features
 * row's "See all" opens the stay's features.
 */
@RunWith(RobolectricTestRunner::class)
class HotelInfoTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Starts the backend and screens before each test and stops them after.
     */
    private val screens = StandInScreens()

    @Before
    fun start() {
        screens.start()
    }

    @After
    fun stop() {
        screens.stop()
    }

    @Test
    fun showsTheStaysHotelAndItsAddressOpensTheMapAtTheHotel() {
        val component = BaseApp.appComponent
        // blockingFirst on the io scheduler waits for the first emission; its first component is
        // the stay, and the second is ignored.
        val (stay, _) = component.itineraryObservables.refreshItinerary("STY-ROOM7").subscribeOn(Schedulers.io()).blockingFirst()
        // Set before home opens, so the home screen reads the stay as its current itinerary.
        component.itineraryHolder.setItinerary(stay)
        val home = screens.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val buttons = home.findViewById<RecyclerView>(R.id.bottomMenuRecycler)
        screens.waitFor { buttons.adapter != null }
        val hotelButton = (buttons.adapter as ButtonAdapter).buttons.first { it.label == "Hotel info" }
        // onClick is called on the button model directly, so the row does not need to be laid out
        // or visible.
        hotelButton.onClick()
        var next: Intent? = null
        screens.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == HotelInfoActivity::class.java.name }?.also { next = it } != null }

        val hotel = screens.open(HotelInfoActivity::class.java, next)
        val intro = hotel.findViewById<TextView>(R.id.hotelInfoIntro)
        // The intro loads asynchronously, and the other fields are asserted only after it has
        // appeared.
        screens.waitFor { intro.text.toString() == "A small hotel by the beach." }
        assertEquals("2 Beach Road, Sunny Bay", hotel.findViewById<TextView>(R.id.hotelInfoAddress).text.toString())
        assertEquals("+00 000 0007", hotel.findViewById<TextView>(R.id.hotelInfoPhone).text.toString())
        assertEquals("desk@hotel-one.example", hotel.findViewById<TextView>(R.id.hotelInfoEmail).text.toString())

        hotel.findViewById<TextView>(R.id.hotelInfoAddress).performClick()
        // The address tap's start is read at once, with no wait.
        val map = shadowOf(app).nextStartedActivity
        assertEquals(MapActivity::class.java.name, map.component!!.className)
        // The default of -1 makes a missing extra fail the comparison instead of passing.
        assertEquals(13L, map.getLongExtra("SINGLE_LOCATION_KEY", -1))

        // The features row ends with "See all", which opens the stay's features.
        val features = hotel.findViewById<RecyclerView>(R.id.hotelInfoFeatures)
        screens.waitFor { (features.adapter?.itemCount ?: 0) > 0 }
        // See all is the last adapter position: with n items it is n - 1, so 4 items give position
        // 3.
        val seeAll = features.adapter!!.itemCount - 1
        features.scrollToPosition(seeAll)
        // The holder exists only after the scroll has been laid out, so it is awaited before the
        // click.
        screens.waitFor { features.findViewHolderForAdapterPosition(seeAll) != null }
        features.findViewHolderForAdapterPosition(seeAll)!!.itemView.performClick()
        var list: Intent? = null
        screens.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FeaturesActivity::class.java.name }?.also { list = it } != null }
        val featuresScreen = screens.open(FeaturesActivity::class.java, list)
        screens.waitFor { "Free Wi-Fi" in texts(featuresScreen.window.decorView) }
        // takeLast(3) checks the screen's last three texts in order: the section heading, then its
        // two features.
        assertEquals(listOf("Facilities", "Pool", "Free Wi-Fi"), texts(featuresScreen.window.decorView).takeLast(3))
    }
}
