package app.dao

import app.db2.DbDaily
import io.reactivex.Single

interface DailyDao : BaseRepository<DbDaily> {

    fun getDaily(itineraryId: Long, day: Int): DbDaily?

    fun getDailies(itineraryId: Long): List<DbDaily>

    fun getDailyById(id: Long): DbDaily?

    fun deleteDailies(itineraryId: Long)

    fun getDailiesFrom(itineraryId: Long, day: Long): List<DbDaily>

    fun getDailiesOrdered(itineraryId: Long): List<DbDaily>

    /**
     * The query runs only when the Single is subscribed, on the subscriber's scheduler, not at
     * call time.
     */
    fun getDailiesOrderedSingle(itineraryId: Long): Single<List<DbDaily>> {
        return Single.fromCallable { getDailiesOrdered(itineraryId) }
    }
}
