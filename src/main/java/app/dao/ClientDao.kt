/*
 * Declares reads and writes on the travellers of one itinerary, matched by itinerary id and full
 * name. The default methods only delegate: insertClient calls saveForItinerary, which inserts a
 * copy of the client carrying the given itineraryId. getClients and getClientByName are other
 * names for the two lookups.
 */
package app.dao

import app.db2.DbClient
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The `client` table: the travellers named on an itinerary, with the friendly names they chose.
 */
interface ClientDao : BaseRepository<DbClient> {

    fun findByItineraryAndFullName(itineraryId: Long, fullName: String): DbClient?

    fun deleteByItineraryId(itineraryId: Long)

    fun getAllByItineraryId(itineraryId: Long): List<DbClient>

    fun observeAllByItineraryId(itineraryId: Long): Single<List<DbClient>>

    fun updateFriendlyName(itineraryId: Long, fullName: String, friendlyName: String): Completable

    // Stores the client under the given itinerary
    fun saveForItinerary(itineraryId: Long, client: DbClient): Any =
        insert(client.copy(itineraryId = itineraryId))

    fun insertClient(itineraryId: Long, client: DbClient): Any = saveForItinerary(itineraryId, client)

    fun getClients(itineraryId: Long): List<DbClient> = getAllByItineraryId(itineraryId)

    fun getClientByName(itineraryId: Long, fullName: String): DbClient? = findByItineraryAndFullName(itineraryId, fullName)
}
