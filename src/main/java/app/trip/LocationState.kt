/*
 * Weather states: no location, a refresh needed, one forecast, or several forecasts with an
 * optional temperature scale.
 */
package app.trip

import app.weather.WeatherDataCopy

sealed class LocationState {
    object NoLocation : LocationState()
    object RefreshNeeded : LocationState()
    data class OneLocation(val forecast: WeatherDataCopy) : LocationState()
    data class ManyLocations(val forecasts: List<WeatherDataCopy>, val temperatureScale: String?) : LocationState()
}
