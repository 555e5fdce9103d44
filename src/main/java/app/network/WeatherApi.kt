package app.network

import hg.b_2
import mg.f_2
import mg.t_2
import galsatia.pgs.com.galsatia.components.network.model.weather.WeatherForecast

interface WeatherApi {
    /**
     * Mode and metric units are fixed in the path, so forecasts always come back as JSON in metric
     * units.
     */
    @f_2("forecast?mode=json&units=metric&APPID=YOUR_OPENWEATHERMAP_APP_ID")
    fun getWeatherForecast(
        @t_2("lat") lat: Double,
        @t_2("lon") lng: Double
    ): b_2<WeatherForecast>
}
