/*
 * Declares flight storage over BaseRepository, with flights read by id, by itinerary or by daily,
 * in both synchronous and RxJava forms. The defaults wrap getFlights in a deferred Single or
 * forward the names FlightRepository calls; everything else is left to the implementation.
 */
package app.dao

import app.entity.DbFlight
import io.reactivex.Single

interface FlightDao : BaseRepository<DbFlight> {

    /**
     * Calls getFlights at subscription time, not when this method is called.
     */
    fun getFlightsSingle(itineraryId: Long): Single<List<DbFlight>> {
        return Single.fromCallable { getFlights(itineraryId) }
    }
    fun getFlightSingle(id: Long): Single<DbFlight?>

    fun getFlight(id: Long): DbFlight?

    fun deleteFlights(itineraryId: Long)

    fun getFlightsOrderedSingle(itineraryId: Long): Single<List<DbFlight>>

    fun getFlights(itineraryId: Long): List<DbFlight>

    fun observeFlightById(id: Long): Single<DbFlight>

    fun getFlightsByItineraryId(itineraryId: Long): List<DbFlight>

    /**
     * Reads through getFlights, while findByItineraryId below reads through
     * getFlightsByItineraryId.
     */
    fun observeFlightsByItineraryId(itineraryId: Long): Single<List<DbFlight>> = getFlightsSingle(itineraryId)

    fun observeFlightsByDailyId(dailyId: Long): Single<List<DbFlight>>

    fun getFlightById(id: Long): DbFlight?

    fun delete(flight: DbFlight): Int

    fun deleteByItineraryId(itineraryId: Long)

    // The names FlightRepository calls.
    fun findById(id: Long): DbFlight? = getFlightById(id)

    fun findByItineraryId(itineraryId: Long): List<DbFlight> = getFlightsByItineraryId(itineraryId)
}
