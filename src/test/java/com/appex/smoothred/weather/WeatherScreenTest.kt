/*
 * Opens WeatherActivity through its start method from a caller activity and builds the activity
 * from the intent that start sent. It runs WeatherService's handleIntent for the itinerary on an
 * io thread, then waits until the list shows both locations. It takes the two degree texts before
 * and after the Fahrenheit button is clicked and checks that each pair converts within one degree.
 * Last, it opens the first row and launches the WeatherItemActivity from the next started intent.
 */
package com.appex.smoothred.weather

import android.content.Intent
import android.widget.ListView
import app.weather.WeatherData
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.features.weather.service.WeatherService
import galsatia.pgs.com.galsatia.features.weather.view.activity.WeatherActivity
import galsatia.pgs.com.galsatia.features.weather.view.activity.WeatherItemActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The weather screens: WeatherActivity, opened as the home screen opens it, starts the weather
 * refresh; once it has run against the stand-in the list shows the itinerary's locations with their
 * forecasts, the Celsius/Fahrenheit switch changes the shown temperatures, and a tap opens the
 * location's days (WeatherItemActivity).
 */
@RunWith(RobolectricTestRunner::class)
class WeatherScreenTest {

    private val trip = StandInTrip()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = trip.stop()

    @Test
    fun listsTheLocationsForecastsSwitchesTheUnitAndOpensALocation() {
        val itinerary = trip.logIn()
        // The screen starts with an empty WeatherData list and the itinerary's temperature scale;
        // its data comes from the refresh below.
        WeatherActivity.start(trip.caller(), arrayListOf<WeatherData>(), itinerary.temperatureScale)
        // Robolectric records started activities without launching them; nextStartedActivity takes
        // the intent start() sent, and buildActivity launches it.
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // The refresh it started (ServiceStarter.start's intent), run as the job service runs it.
        val service = Robolectric.buildService(WeatherService::class.java).create().get()
        // handleIntent runs on an io thread, and io blocks until it returns.
        trip.io { service.handleIntent(Intent().putExtra("ITINERARY_ID", itinerary.id)) }

        assertTrue(trip.idleUntil { trip.texts(activity).containsAll(listOf("Sunny Bay", "Old Town")) })
        val list = activity.findViewById<ListView>(R.id.pointsList)
        // Temperatures are the texts ending in °; two are expected.
        val celsius = trip.texts(list).filter { it.endsWith("°") }
        assertEquals(2, celsius.size)

        activity.findViewById<android.view.View>(R.id.fahrenheitButton).performClick()
        // Waits until there are two degree texts again and they differ from the Celsius ones.
        assertTrue(trip.idleUntil { trip.texts(list).filter { it.endsWith("°") }.let { it.size == 2 && it != celsius } })
        val fahrenheit = trip.texts(list).filter { it.endsWith("°") }
        fun degrees(texts: List<String>) = texts.map { it.removeSuffix("°").trim().toInt() }
        // Integer arithmetic with a tolerance of 1 for rounding: 20 gives 20 * 9 / 5 + 32 = 68,
        // and 21 gives 189 / 5 + 32 = 69, so a shown 70 still passes.
        assertTrue(degrees(celsius).zip(degrees(fahrenheit)).all { (c, f) -> Math.abs(c * 9 / 5 + 32 - f) <= 1 })

        // Clicks position 0 with id 0, using the list's first child as its view.
        list.performItemClick(list.getChildAt(0), 0, 0)
        // The click only records the intent; it must name WeatherItemActivity and is launched
        // below.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(WeatherItemActivity::class.java.name, opened.component!!.className)
        val item = Robolectric.buildActivity(WeatherItemActivity::class.java, opened).setup().get()
        // The days screen must show at least two degree texts along with the location's name.
        assertTrue(trip.idleUntil { trip.texts(item).count { it.endsWith("°") } >= 2 })
        assertTrue(trip.texts(item).contains("Sunny Bay"))
    }
}
