/*
 * Holds a city's forecast, either deserialized by Gson or filled from an API WeatherForecast
 * through updateFromApi. The class is open so that WeatherDataCopy can extend it.
 */
package app.weather

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.roundToInt
import galsatia.pgs.com.galsatia.components.network.model.weather.WeatherForecast

open class WeatherData() : Serializable {

    @SerializedName("cityName")
    var cityName: String? = null

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("forecasts")
    var forecasts: List<DayForecast>? = null

    var label: String? = null

    fun updateFromApi(weatherForecastAPI: WeatherForecast) {
        cityName = weatherForecastAPI.city.name
        // The coordinates change only when coord is present; otherwise the earlier values stay.
        weatherForecastAPI.city.coord?.let { coord ->
            latitude = coord.lat.toDouble()
            longitude = coord.lon.toDouble()
        }

        // Replaces the whole list. Each entry takes the first weather icon and rounds the
        // temperature to the nearest integer, for example 21.5 becomes 22.
        this.forecasts = weatherForecastAPI.list.map { forecast ->
            DayForecast(
                timestamp = forecast.dt,
                icon = forecast.weather?.get(0)?.icon,
                temp = forecast.main.temp.roundToInt()
            )
        }
    }
}
