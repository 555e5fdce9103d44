/*
 * Declares storage for the features of a reservation, plus a default sync that makes the stored
 * set match a server list. Nothing runs until the Observable from syncFeatures is subscribed. The
 * callable then reads stored rows, deletes the ones that are gone, and inserts or updates the rest
 * through the inherited insert and update.
 */
package app.db

import app.db.itinerary.DbFeature
import app.db.itinerary.toDbFeature
import app.dao.BaseRepository
import io.reactivex.Observable
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.network.model.nesting.FeatureResponse

interface FeatureRepository : BaseRepository<DbFeature> {
    fun findFeature(reservationId: Long, backendId: Long): DbFeature?
    fun getFeatures(reservationId: Long): List<DbFeature>

    // Drops stored features missing from the response, then inserts or updates the rest
    fun syncFeatures(reservationId: Long, features: List<FeatureResponse>) =
            Observable.fromCallable {
                // Matching is by backendId alone, so an empty response list deletes every stored
                // feature of the reservation.
                val forDeletion = getFeatures(reservationId)
                        .filter { feature -> features.none { it.backendId == feature.backendId } }
                delete(forDeletion)

                val updatedFeatures = features.map { it.toDbFeature(reservationId) }
                updatedFeatures.forEach { feature ->
                    if (findFeature(reservationId, feature.backendId) == null) {
                        insert(feature)
                    } else {
                        update(feature)
                    }
                }
            }

    fun insertAllAndGetIds(features: List<@JvmWildcard DbFeature>): Single<List<Long>>

    fun deleteAll(features: List<@JvmWildcard DbFeature>)

    fun delete(features: List<DbFeature>) = deleteAll(features)
}
