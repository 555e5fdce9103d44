package com.appex.smoothred.weather

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.db2.DbItinerary
import app.db2.DbWeather
import app.db2.Location2
import app.itinerary3.WeatherRepository
import app.util.SchedulerProvider
import app.weather.DayForecast
import app.weather.WeatherData
import app.weather.forecast.WeatherPointsListAdapter
import app.weather.viewmodel.TemperatureUnit
import app.weather.viewmodel.WeatherViewModel
import com.appex.smoothred.R
import com.google.gson.Gson
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import itinerary2.DownloadTaskManager
import java.util.concurrent.Executors
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.background.ItineraryHolderFactory

/**
 * The weather list (WeatherViewModel + WeatherPointsListAdapter, as WeatherActivity joins them):
 * the itinerary's locations with their stored forecasts, shown in Celsius and, after the switch,
 * in Fahrenheit, which is stored as the itinerary's temperature scale.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherUnitTest {

    private val worker = Executors.newSingleThreadExecutor()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val database = GalsatiaDatabase.create(context)

    @After
    fun close() {
        database.close()
        worker.shutdown()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun switchingToFahrenheitChangesTheShownTemperatureAndTheItineraryScale() {
        val gson = Gson()
        val forecast = WeatherData().apply {
            cityName = "Funchal"
            forecasts = listOf(DayForecast(DateTime.now().plusDays(1).withHourOfDay(12).millis / 1000, "01d", 20))
        }
        worker.submit {
            database.itineraryDao().insert(DbItinerary(id = 7, refNumber = "TRV-TRIP1", type = DbItinerary.ItineraryType.TRIP,
                loginTime = 1, temperatureScale = "C"))
            database.locationDao().insert(Location2(71, "Funchal", 32.65, -16.9, 7, 0, null, null, null,
                true, true, false, "Atlantic/Madeira", null))
            database.weatherDao().insert(DbWeather(71, 7, gson.toJson(forecast)))
        }.get()
        val preferences = context.getSharedPreferences("weather-test", Context.MODE_PRIVATE)
        val holder = ItineraryHolderFactory.newInstance(SchedulerProvider(), preferences,
            DownloadTaskManager(preferences, gson, LocalBroadcastManager.getInstance(context)), database)
        holder.saveItineraryId(7)
        val viewModel = WeatherViewModel(SchedulerProvider(), WeatherRepository(gson, database), database, holder)

        viewModel.setUom("C")
        viewModel.loadForecasts(7)
        waitFor { viewModel.live.value != null }
        val forecasts = ArrayList(viewModel.live.value!!)
        assertEquals(listOf("Funchal"), forecasts.map { it.cityName })

        val themed = ContextThemeWrapper(context, R.style.AppTheme)
        val adapter = WeatherPointsListAdapter(themed, R.layout.item_weather_locations_list_element, forecasts, viewModel)
        fun shownTemperature() = adapter.getView(0, null, FrameLayout(themed))
            .findViewById<TextView>(R.id.tempPoints).text.toString()
        assertEquals("20 °", shownTemperature())

        viewModel.setTemperatureUnit(TemperatureUnit.FAHRENHEIT)
        assertEquals(TemperatureUnit.FAHRENHEIT to true, viewModel.temperatureUnit.value)
        assertEquals("68 °", shownTemperature())
        waitFor { worker.submit<String?> { database.itineraryDao().getById(7)?.temperatureScale }.get() == "F" }
        assertEquals("F", worker.submit<String?> { database.itineraryDao().getById(7)?.temperatureScale }.get())
    }
}
