/*
 * Declares storage access for an itinerary's daily records, on top of the operations
 * BaseRepository shares. The abstract queries look dailies up by itinerary, day, id and location,
 * and delete them by itinerary, by id or by row. The default methods only forward: some wrap a
 * query in an RxJava Single, others give a query the names other repositories call. An
 * implementation therefore supplies only the abstract queries.
 */
package app.dao

import app.db2.DbDaily
import io.reactivex.Single

interface DailyDao : BaseRepository<DbDaily> {

    fun getDaily(itineraryId: Long, day: Int): DbDaily?

    fun getDailies(itineraryId: Long): List<DbDaily>

    fun getDailyById(id: Long): DbDaily?

    fun deleteDailies(itineraryId: Long)

    fun getByItineraryAndLocation(itineraryId: Long, locationId: Long): List<DbDaily>

    fun getDailiesOrdered(itineraryId: Long): List<DbDaily>

    /**
     * Deferred: getDailiesOrdered runs on the subscribing thread each time the Single is
     * subscribed, not when this method is called, and an exception it throws reaches the
     * subscriber as the Single's error.
     */
    fun getDailiesOrderedSingle(itineraryId: Long): Single<List<DbDaily>> {
        return Single.fromCallable { getDailiesOrdered(itineraryId) }
    }

    fun deleteById(id: Long)

    fun delete(daily: DbDaily): Int

    fun getByItineraryAndDay(itineraryId: Long, day: Int): DbDaily?

    fun getById(id: Long): DbDaily?

    fun getByItineraryOrderedByPosition(itineraryId: Long): List<DbDaily>

    fun getByItinerary(itineraryId: Long): List<DbDaily>

    /**
     * Only forwards, so loadDailies, getDailiesOrderedSingle and observeByItinerary all end in the
     * same getDailiesOrdered query.
     */
    fun loadDailies(id: Long): Single<List<DbDaily>> = getDailiesOrderedSingle(id)

    // The names DailyRepository calls.
    fun findById(id: Long): DbDaily? = getById(id)

    /**
     * Emits a single list once and then completes, so it does not follow rows changed after the
     * read, whatever the name suggests.
     */
    fun observeByItinerary(itineraryId: Long): Single<List<DbDaily>> = loadDailies(itineraryId)

    // The names itinerary.ItineraryRepository calls.
    fun getDailiesForNestedItinerary(itineraryId: Long, locationId: Long): List<DbDaily> = getByItineraryAndLocation(itineraryId, locationId)

    fun getDailiesByItinerary(itineraryId: Long): List<DbDaily> = getByItinerary(itineraryId)
}
