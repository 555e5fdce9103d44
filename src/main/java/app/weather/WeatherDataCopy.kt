/*
 * Copies another WeatherData's fields into a new instance and adds fetchedAt, which starts at 0.
 */
package app.weather

class WeatherDataCopy(forecast: WeatherData) : WeatherData() {
    var fetchedAt: Long = 0

    init {
        cityName = forecast.cityName
        latitude = forecast.latitude
        longitude = forecast.longitude
        this.forecasts = forecast.forecasts
        label = forecast.label
    }
}
