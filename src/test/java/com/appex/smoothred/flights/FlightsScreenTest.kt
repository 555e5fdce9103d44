/*
 * Drives the flights screens under Robolectric against the backend that StandInTrip runs. A login
 * stores the itinerary and starts its download work, and the test then rewinds one stored flight's
 * estimate before opening FlightsActivity from the intent that FlightsActivity.start recorded. It
 * runs FlightsRefreshService.handleIntent directly and checks that the open list re-renders with
 * the new estimate. It then taps the first row and builds FlightDetailsActivity from the recorded
 * intent. Every check that depends on background work polls through trip.idleUntil or
 * trip.assertShows rather than asserting once.
 */
package com.appex.smoothred.flights

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.appex.smoothred.R
import com.appex.smoothred.weather.StandInTrip
import galsatia.pgs.com.galsatia.features.flights.services.FlightsRefreshService
import galsatia.pgs.com.galsatia.features.flights.view.details.FlightDetailsActivity
import galsatia.pgs.com.galsatia.features.flights.view.list.FlightsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The flights screens: FlightsActivity lists the itinerary's flights (stored by the refresh from
 * the stand-in) with their times in their airports' zones; the flight refresh it starts picks up
 * the stand-in's later arrival time; a tap opens FlightDetailsActivity with the flight and its map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class FlightsScreenTest {

    private val trip = StandInTrip()
    /**
     * Robolectric's application; its shadow records the activities the screens start, and the test
     * reads them back from there.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = trip.stop()

    @Test
    fun listsTheFlightsPicksUpAChangedTimeAndOpensOne() {
        val itinerary = trip.logIn()
        // The login's downloads (the flight map among them) run to their end first: a later batch
        // for the itinerary replaces the one still running (ExistingWorkPolicy.REPLACE).
        assertTrue(trip.idleUntil(30) {
            // The itinerary id is the unique work name. The wait ends only when that list is
            // non-empty and every entry has finished (succeeded, failed or cancelled), so an empty
            // list keeps polling until idleUntil's limit of 30 runs out.
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("${itinerary.id}").get().let { works -> works.isNotEmpty() && works.all { it.state.isFinished } }
        })
        val flights = trip.component.galsatiaDatabase.flightDao()
        // As stored before the stand-in's alert moved flight 62's arrival by 15 minutes.
        trip.io { flights.getFlightById(62)!!.let { flights.update(it.copy(arrivalEstimatedTimestamp = it.arrivalScheduledTimestamp)) } }

        // The intent this asks for is read back on the next line as the application's next started
        // activity, and setup() drives the built activity through create, start and resume.
        FlightsActivity.start(trip.caller())
        val activity = Robolectric.buildActivity(FlightsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Departure 09:00 at home (UTC+1), arrival 14:00 on the island (UTC+3).
        trip.assertShows(activity, "AAA", "9:00 AM", "BBB", "2:00 PM")

        // The refresh it started (ServiceStarter.startFlightsRefresh's intent), run as the job service runs it.
        val service = Robolectric.buildService(FlightsRefreshService::class.java).create().get()
        // The extras name the itinerary to refresh and leave the force flag off. The call runs off
        // the main thread through trip.io.
        trip.io { service.handleIntent(Intent().putExtra("ITINERARY_ID", itinerary.id).putExtra("FORCE_REFRESH_KEY", false)) }
        // assertShows looks at the activity that is already open, so this passes only if the
        // stored change reaches the list without reopening it: the 2:00 PM arrival plus 15 minutes
        // gives 2:15 PM.
        trip.assertShows(activity, "Estimated 2:15 PM")

        val list = activity.findViewById<RecyclerView>(R.id.flights_recycler_view)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
        // fails at once if the list is still empty.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(app).nextStartedActivity
        // The recorded intent's target is checked first, and the details activity is then built
        // from that same intent, with whatever extras the list put on it.
        assertEquals(FlightDetailsActivity::class.java.name, opened.component!!.className)
        val details = Robolectric.buildActivity(FlightDetailsActivity::class.java, opened).setup().get()
        trip.assertShows(details, "101", "Example Air", "AAA", "BBB", "B4")
        // These are the scheduled times, so they stay at 9:00 AM and 2:00 PM even after the
        // refresh moved the arrival estimate.
        assertEquals("9:00 AM", details.findViewById<TextView>(R.id.flight_details_departure_scheduled_time_text_view).text.toString())
        assertEquals("2:00 PM", details.findViewById<TextView>(R.id.flight_details_arrival_scheduled_time_text_view).text.toString())
        // The map shows once its file (downloaded by the refresh's workers) is there; Glide's decoding itself can't run on the JVM.
        val map = details.findViewById<ImageView>(R.id.flight_details_map_image_view)
        // Visibility is polled rather than asserted once because the map file arrives from
        // background work after the screen is set up.
        assertTrue(trip.idleUntil(30) { map.visibility == View.VISIBLE })
    }
}
