/*
 * Declares do-not-disturb storage keyed by itinerary id: a Flowable stream of the record, inserts
 * returning a Long, timestamp updates and deletes. Every method is abstract, so the implementation
 * decides all behaviour.
 */
package app.dao

import app.db2.DbDoNotDisturb
import io.reactivex.Flowable

interface DoNotDisturbDao {

    fun observeByItineraryId(itineraryId: Long): Flowable<DbDoNotDisturb>

    fun deleteDoNotDisturb(itineraryId: Long)

    fun updateTime(itineraryId: Long, timestamp: Long)

    fun insertDoNotDisturb(doNotDisturb: DbDoNotDisturb) : Long

    fun insert(data: DbDoNotDisturb): Long

    fun deleteByItineraryId(itineraryId: Long)

    fun updateValidUntil(itineraryId: Long, validUntil: Long)
}
