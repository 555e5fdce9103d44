/*
 * Keeps one operator-info record per itinerary, built from an OperatorInfoResponse. Save looks up
 * the stored row and then updates it, keeping its id, or inserts a new one. The Single methods
 * defer the synchronous work, and a missing row is wrapped in an Optional.
 */
package app.dao

import app.db2.DbOperatorInfo
import io.reactivex.Single
import util.Optional
import util.optional
import galsatia.pgs.com.galsatia.components.network.model.OperatorInfoResponse

interface OperatorInfoRepository {

    // Updates the stored operator info of the itinerary, or inserts it when none is stored
    fun saveOperatorInfo(response: OperatorInfoResponse?, itineraryId: Long): Unit? {
        // A null response writes nothing and returns null.
        response ?: return null

        // When a row exists, its id is reused so that the update replaces it. When none exists, a
        // new row is inserted without an id.
        getOperatorInfo(itineraryId)
            ?.run { updateOperatorInfo(response.toDbOperatorInfo(itineraryId, id)) }
            ?: insertOperatorInfo(response.toDbOperatorInfo(itineraryId))
        return Unit
    }

    fun saveOperatorInfoSingle(response: OperatorInfoResponse?, itineraryId: Long): Single<Unit> {
        // Deferred: the lookup and write run only when the Single is subscribed.
        return Single.fromCallable { saveOperatorInfo(response, itineraryId) }
    }

    fun insertOperatorInfo(dbOperatorInfo: DbOperatorInfo)

    fun insertOperatorInfoSingle(response: OperatorInfoResponse?,
                                 itineraryId: Long): Single<Unit> {
        return Single.fromCallable {
            // Inserts without looking for a stored row, unlike saveOperatorInfo.
            response?.run {
                insertOperatorInfo(toDbOperatorInfo(itineraryId))
            }
        }
    }

    fun getOperatorInfo(itineraryId: Long): DbOperatorInfo?

    fun updateOperatorInfo(dbOperatorInfo: DbOperatorInfo)

    fun deleteOperatorInfo(itineraryId: Long)

    fun getOperatorInfoOptional(itineraryId: Long): Single<Optional<DbOperatorInfo>> {
        // A null row becomes an empty Optional.
        return Single.fromCallable { getOperatorInfo(itineraryId).optional() }
    }
}
