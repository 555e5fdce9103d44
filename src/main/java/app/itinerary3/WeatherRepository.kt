/*
 * Reads forecasts stored as JSON in the weather table and turns them into forecast objects, either
 * for one location or for a list of locations. getWeather reports a missing entry as an error,
 * while loadForecasts skips locations without one. Both parse with the injected Gson and take the
 * label from the location's timezone name. All database reads happen during subscription.
 */
package app.itinerary3

import app.db2.DbWeather
import app.db2.Location2 as Location
import app.weather.WeatherData as Forecast
import app.weather.WeatherDataCopy
import com.google.gson.Gson
import app.logging.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase

class WeatherRepository(private val gsonWithNulls: Gson, private val galsatiaDatabase: GalsatiaDatabase) {

    fun getWeather(locationId: Long): Single<Forecast> {
        // fetchWeather ends every path with exactly one call to onSuccess or onError on the
        // emitter.
        return Single.create { observer -> fetchWeather(locationId, observer) }
    }

    /**
     * Every inner source is synchronous, so the list keeps the order of dbLocations, with skipped
     * locations left out.
     */
    fun loadForecasts(dbLocations: List<Location>): Single<List<WeatherDataCopy>> {
        // A location without stored weather yields an empty observable, so that location is
        // skipped and the other forecasts still reach the list result.
        return Observable.fromIterable(dbLocations)
                .flatMap { weatherForLocation(it) }
                .map { toForecast(it) }
                .toList()
    }

    private fun fetchWeather(locationId: Long, observer: SingleEmitter<Forecast>) {
        try {
            val location = galsatiaDatabase.locationDao().findById(locationId)
            var weather: Forecast? = null
            // A missing location does not fail the call, and the forecast is still returned with a
            // null label.
            val timezoneName = location?.timezoneName

            val weatherJson = galsatiaDatabase.weatherDao().findByLocationId(locationId)

            if (weatherJson != null) {
                weather = gsonWithNulls.fromJson(weatherJson.json, Forecast::class.java)
                weather.label = timezoneName
            }

            if (weather == null) {
                observer.onError(Exception("Couldn't get weather"))
            } else {
                observer.onSuccess(weather)
            }
        } catch (ex: Exception) {
            Logger.i(ex)
            observer.onError(ex)
        }

    }

    private fun weatherForLocation(location: Location): ObservableSource<Pair<DbWeather, Location>> {
        val dbWeather = galsatiaDatabase.weatherDao().findByLocationId(location.id)
        // Pairing the stored row with its location lets toForecast fill in the location fields
        // after the flatMap.
        val weatherObservable = if (dbWeather == null) null else Observable.just(dbWeather to location)
        return weatherObservable ?: Observable.empty()
    }

    /**
     * Each forecast is parsed afresh from the stored JSON and wrapped, with cityName and label
     * taken from the location.
     */
    private fun toForecast(pair: Pair<DbWeather, Location>): WeatherDataCopy {
        val dbWeather = pair.first
        val location = pair.second
        val forecast: Forecast = gsonWithNulls.fromJson(dbWeather.json, Forecast::class.java)
        val wrapped = WeatherDataCopy(forecast)

        wrapped.cityName = location.name
        wrapped.fetchedAt = location.id
        wrapped.label = location.timezoneName

        return wrapped
    }

}
