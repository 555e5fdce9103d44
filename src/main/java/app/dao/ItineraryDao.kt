/*
 * Declares reads and updates of stored itineraries by id, reference number, login id and
 * inspiration. The abstract methods do the database work, and the defaults either delegate to them
 * or wrap them in RxJava with fromCallable. With fromCallable, each subscription reruns the lookup
 * on the subscribing thread, and a null result ends the stream with an error. Many defaults are
 * second names for one call, so changing an abstract method changes all its aliases.
 */
package app.dao

import app.db2.DbItinerary
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import util.Optional
import util.optional

/**
 * The `itinerary` table: the trips, stays and inspirations the user has logged in to.
 */
interface ItineraryDao : BaseRepository<DbItinerary> {

    fun updateWeatherUpdateDate(id: Long, date: Long)

    fun updateFlightsUpdateDate(id: Long, date: Long)

    fun updateClientName(id: Long, name: String?): Completable

    fun rename(id: Long, name: String?): Completable = updateClientName(id, name)

    fun updateGcmAndLoginId(refNumber: String, regId: String?, loginId: String?)

    fun updatePhotoLastUpdate(id: Long, lastUpdate: Long?)

    fun updateOperatorLogoLastUpdate(id: Long, lastUpdate: Long?)

    fun updateTemperatureScale(id: Long, scale: String?)

    fun deleteById(id: Long)

    fun getAllOrderedByDeparture(): Single<List<DbItinerary>>

    fun getById(id: Long): DbItinerary?

    fun getByRefNumber(refNumber: String): DbItinerary?

    fun getByLoginId(loginId: String): DbItinerary?

    fun existsById(id: Long): Boolean

    fun getInspirationById(id: Long): Long?

    fun getByInspiration(inspiration: Long): List<DbItinerary>

    fun getByIds(ids: List<Long>): List<DbItinerary>

    /**
     * The query runs when the Single is subscribed; no stored row gives an error.
     */
    fun observeById(id: Long): Single<DbItinerary> =
        Single.fromCallable { getById(id) }

    /**
     * Same shape as observeById: an unknown loginId makes the Single fail rather than emit.
     */
    fun observeByLoginId(loginId: String): Single<DbItinerary> =
        Single.fromCallable { getByLoginId(loginId) }

    // Updates the itinerary when it is already stored, else inserts it
    fun upsert(dbItinerary: DbItinerary): Any =
        if (existsById(dbItinerary.id)) update(dbItinerary) else insert(dbItinerary)

    /**
     * firstOrNull gives null when no itinerary has this inspiration, and optional() wraps that in
     * a non-null Optional, so the Single emits instead of failing; rows after the first are
     * dropped.
     */
    fun observeByInspiration(inspiration: Long): Single<Optional<DbItinerary>> =
        Single.fromCallable { getByInspiration(inspiration).firstOrNull().optional() }

    /**
     * Maps each found id to its display title, with an empty string for a null title; ids with no
     * row are absent, e.g. ids [3, 9] with only 3 stored and untitled give {3=""}.
     */
    fun getTitlesByIds(ids: List<Long>): Observable<Map<Long, String>> =
        Observable.fromCallable { getByIds(ids).associate { it.id to (it.getDisplayTitle() ?: "") } }

    // The names the app's repositories call.
    fun findById(id: Long): DbItinerary? = getById(id)

    fun findItinerary(id: Long): DbItinerary? = getById(id)

    fun getItineraryById(id: Long): Single<DbItinerary> = observeById(id)

    /**
     * An unknown reference number makes the Single fail.
     */
    fun getItineraryByRefNumber(refNumber: String): Single<DbItinerary> =
        Single.fromCallable { getByRefNumber(refNumber) }

    fun getByInspirationId(inspiration: Long): List<DbItinerary> = getByInspiration(inspiration)

    fun getInspirationId(id: Long): Long? = getInspirationById(id)

    fun updateFlightsSyncTime(id: Long, date: Long) = updateFlightsUpdateDate(id, date)

    fun getItinerary(id: Long): DbItinerary? = getById(id)

    fun getItineraryRx(id: Long): Single<DbItinerary> = observeById(id)

    /**
     * Unlike getItineraryRx, a missing id emits a wrapped null rather than an error.
     */
    fun getItineraryOptional(id: Long): Single<Optional<DbItinerary>> =
        Single.fromCallable { getById(id).optional() }

    fun findByRefNumber(refNumber: String): DbItinerary? = getByRefNumber(refNumber)

    fun findByIds(ids: List<Long>): List<DbItinerary> = getByIds(ids)

    fun updatePushRegistration(refNumber: String, token: String?, loginId: String?) = updateGcmAndLoginId(refNumber, token, loginId)
}
