/*
 * Requests a forecast by lat and lon, with JSON mode, metric units and APPID fixed in the URL. The
 * returned Call must be executed or enqueued by the caller.
 */
package app.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import galsatia.pgs.com.galsatia.components.network.model.weather.WeatherForecast

interface WeatherApi {
    @GET("forecast?mode=json&units=metric&APPID=YOUR_OPENWEATHERMAP_APP_ID")
    fun getWeatherForecast(
        @Query("lat") lat: Double,
        @Query("lon") lng: Double
    ): Call<WeatherForecast>
}
