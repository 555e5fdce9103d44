package com.appex.smoothred.weather

import android.content.Intent
import app.db2.DbItinerary
import app.db2.Location2
import app.network.ServerSettings
import app.weather.WeatherData
import backend.BackendServer
import galsatia.pgs.com.galsatia.features.weather.service.WeatherService
import java.io.File
import java.util.concurrent.Executors
import notification.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The weather refresh (WeatherService, injected by the app's component): each location's forecast
 * is fetched from the backend stand-in and stored, and the itinerary's weather date is set.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherServiceTest {

    private val backend = BackendServer(File("../stubs/backend/data"))
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun stop() {
        backend.stop()
        worker.shutdown()
    }

    @Test
    fun storesTheStandInsForecastForEachLocation() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        val database = BaseApp.appComponent.galsatiaDatabase
        worker.submit {
            database.itineraryDao().insert(DbItinerary(id = 7, refNumber = "TRV-TRIP1", type = DbItinerary.ItineraryType.TRIP, loginTime = 1))
            database.locationDao().insert(Location2(71, "Sunny Bay hotel", 36.45, 28.22, 7, 0, null, null, null, true, true, false, null, null))
        }.get()
        val service = Robolectric.buildService(WeatherService::class.java).create().get()

        worker.submit { service.handleIntent(Intent().putExtra("ITINERARY_ID", 7L)) }.get()

        val stored = worker.submit<WeatherData> {
            BaseApp.appComponent.gson.fromJson(database.weatherDao().getByLocationId(71)!!.json, WeatherData::class.java)
        }.get()
        assertEquals("Sunny Bay", stored.cityName)
        assertEquals(listOf(19, 19, 21), stored.forecasts!!.take(3).map { it.temp })
        assertTrue(worker.submit<Long> { database.itineraryDao().getById(7)!!.weatherUpdateDate }.get() > 0)
    }
}
