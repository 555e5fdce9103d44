package com.appex.smoothred.flights

import android.os.Bundle
import android.os.Parcel
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.entity.DbFlight
import app.flights.list.FlightsAdapter
import com.appex.smoothred.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The flights list (FlightsAdapter, as FlightsFragment shows it): a flight's times are shown in
 * its airports' own time zones, a tap hands the flight on, and the flight travels to the details
 * screen as a Parcelable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class FlightsListTest {

    private val departure = DateTime(2030, 1, 10, 10, 0, DateTimeZone.UTC).millis
    private val arrival = DateTime(2030, 1, 10, 18, 30, DateTimeZone.UTC).millis
    private val flight = DbFlight(73, 8, null, "BA", "BA117", "British Airways", null, null,
        "LHR", "Heathrow", "London", departure, 0, 0.0, "5", "B7",
        "JFK", "John F. Kennedy", "New York", arrival, 0, -5.0, "7", "C3", null, 7, null)

    @Test
    fun showsTheTimesInTheAirportsZonesAndOpensTheTappedFlight() {
        var tapped: DbFlight? = null
        val adapter = FlightsAdapter(listOf(flight), object : FlightsAdapter.FlightClickListener {
            override fun onFlightClick(dbFlight: DbFlight) { tapped = dbFlight }
        })
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        fun text(id: Int) = holder.itemView.findViewById<TextView>(id).text.toString()

        assertEquals("LHR", text(R.id.flight_item_departure_code_text_view))
        assertEquals("10:00 AM", text(R.id.flight_item_departure_time_text_view))
        assertEquals("JFK", text(R.id.flight_item_arrival_code_text_view))
        assertEquals("1:30 PM", text(R.id.flight_item_arrival_time_text_view))

        holder.itemView.performClick()
        assertEquals(flight, tapped)

        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable("FLIGHT_PARCELABLE_BUNDLE_KEY", flight) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val bundle = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = DbFlight::class.java.classLoader }
        assertEquals(flight, bundle.getParcelable<DbFlight>("FLIGHT_PARCELABLE_BUNDLE_KEY"))
    }
}
