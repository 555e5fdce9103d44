package app.dao

import app.db2.DbWeather

interface WeatherDao : BaseRepository<DbWeather> {

    fun deleteByLocationId(locationId: Long)

    /**
     * Null for a location without stored weather.
     */
    fun getByLocationId(locationId: Long): DbWeather?

    fun countWeather(itineraryId: Long): Int

    fun countByItineraryId(itineraryId: Long): Int

    fun findByLocationId(locationId: Long): DbWeather? = getByLocationId(locationId)

    /** The itinerary's locations that have stored weather. */
    fun getDailiesForItinerary(itineraryId: Long): io.reactivex.Single<List<app.db2.Location2>>
}
