package app.dao

import app.db2.DbWeather

interface WeatherDao : BaseRepository<DbWeather> {

    fun deleteWeather(itineraryId: Long)

    /**
     * Declared non-null, so callers get no null for an itinerary without weather.
     */
    fun getWeather(itineraryId: Long): DbWeather

    fun countWeather(itineraryId: Long): Int
}
