/*
 * Declares storage for nested itineraries and builds several alias lookups on top of
 * getReservation, listReservations and getReservationIds. Aliases that take a location pass that
 * id straight to getReservation. Itinerary-based ones pass it to listReservations, so their
 * results depend on how an implementation reads the id. The Single-returning defaults defer the
 * query until subscription.
 */
package app.db

import app.dao.BaseRepository
import app.db.itinerary.DbNestedItinerary
import io.reactivex.Single
import util.Optional
import util.optional

interface ReservationRepository : BaseRepository<DbNestedItinerary> {

    fun getReservations(id: Long): Single<List<DbNestedItinerary>>

    fun listReservations(id: Long): List<DbNestedItinerary>

    fun getReservationIds(id: Long): Single<List<Long>>

    fun getReservation(id: Long): DbNestedItinerary?
    fun hasReservation(id: Long, reservationId : Long): Boolean

    /**
     * A null id never reaches getReservation; the null result is handed to optional() instead.
     */
    fun findReservation(id: Long?): Single<Optional<DbNestedItinerary>> =
            Single.fromCallable { id?.let { getReservation(it) }.optional() }

    fun delete(nestedItinerary: DbNestedItinerary): Int

    fun deleteAll(reservations: List<@JvmWildcard DbNestedItinerary>)

    /** The nested itinerary hung on the given location. */
    fun findNestedItinerary(locationId: Long): DbNestedItinerary? = getReservation(locationId)

    fun findNestedItinerariesByItineraryId(itineraryId: Long): List<DbNestedItinerary> =
            listReservations(itineraryId)

    fun findByLocationId(locationId: Long): DbNestedItinerary? = getReservation(locationId)

    /** The itinerary's nesting row for the given location. */
    fun findNestedItinerary(itineraryId: Long, locationId: Long): DbNestedItinerary? =
            listReservations(itineraryId).firstOrNull { it.locationId == locationId }

    fun findByItineraryId(itineraryId: Long): List<DbNestedItinerary> = listReservations(itineraryId)

    // The names itinerary.ItineraryRepository calls.
    fun getNestedItinerary(id: Long?): Single<Optional<DbNestedItinerary>> = findReservation(id)

    fun getNestedItineraries(id: Long): Single<List<Long>> = getReservationIds(id)
}
