package com.appex.smoothred.flights

import android.content.Intent
import app.db2.DbItinerary
import app.entity.DbFlight
import app.events.flights.FlightsRefreshCompleteEvent
import app.network.ServerSettings
import backend.BackendServer
import galsatia.pgs.com.galsatia.features.flights.services.FlightsRefreshService
import java.io.File
import java.util.concurrent.Executors
import notification.BaseApp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The flights refresh (FlightsRefreshService, injected by the app's component): the flight alerts
 * of the backend stand-in replace a stored flight's older times, and the screens are told.
 */
@RunWith(RobolectricTestRunner::class)
class FlightsRefreshTest {

    private val backend = BackendServer(File("../stubs/backend/data"))
    private val worker = Executors.newSingleThreadExecutor()
    private val events = mutableListOf<FlightsRefreshCompleteEvent>()

    @Subscribe
    fun onRefreshed(event: FlightsRefreshCompleteEvent) {
        events += event
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        backend.stop()
        worker.shutdown()
    }

    @Test
    fun picksUpTheChangedArrivalTime() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        EventBus.getDefault().register(this)
        val database = BaseApp.appComponent.galsatiaDatabase
        val scheduledArrival = 1906542000_000L
        worker.submit {
            database.itineraryDao().insert(DbItinerary(id = 7, refNumber = "TRV-TRIP1", type = DbItinerary.ItineraryType.TRIP, loginTime = 1))
            database.flightDao().insert(DbFlight(62, 1, "scheduled", "XA", "101", "Example Air", null, null,
                "AAA", "Home Airport", "Home City", 1906531200_000L, 1906531200_000L, 1.0, "2", "B4",
                "BBB", "Island One Airport", "Island One", scheduledArrival, scheduledArrival, 3.0, "1", "3", null, 7, null))
        }.get()
        val service = Robolectric.buildService(FlightsRefreshService::class.java).create().get()

        worker.submit { service.handleIntent(Intent().putExtra("ITINERARY_ID", 7L)) }.get()

        val flight = worker.submit<DbFlight> { database.flightDao().getFlightById(62) }.get()
        assertEquals(scheduledArrival + 15 * 60_000L, flight.arrivalEstimatedTimestamp)
        assertEquals(listOf(FlightsRefreshCompleteEvent(7, true)), events)
    }
}
