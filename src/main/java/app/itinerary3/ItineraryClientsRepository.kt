package app.itinerary3

import app.network.GalsatiaApi
import app.db2.DbClient
import app.db2.DbItinerary
import io.reactivex.Completable
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.network.model.ClientHolder
import galsatia.pgs.com.galsatia.components.network.model.ClientRequest
import galsatia.pgs.com.galsatia.components.network.model.ClientResponse

/**
 * Handles fetching and saving itinerary clients.
 */
class ItineraryClientsRepository(
    private val galsatiaDatabase: GalsatiaDatabase,
    private val api: GalsatiaApi
) {
    /**
     * Save itinerary clients from network response to database.
     *
     * Replaces the stored clients of the itinerary and clears the itinerary's client name
     * when it no longer matches any of the new clients.
     *
     * @param jsonClients json response of itinerary clients.
     * @param itinerary Itinerary itself that these clients belong to.
     */
    fun saveClientsAsync(jsonClients: List<ClientResponse>, itinerary: DbItinerary) =
            Single.fromCallable { persistClients(jsonClients, itinerary) }

    /**
     * The client name is cleared before the old rows are deleted, and the check runs against the
     * new entities. A name that matches any new fullName is kept, and a null clientName is left
     * untouched. With an empty response every stored client is removed.
     */
    private fun persistClients(jsonClients: List<ClientResponse>, itinerary: DbItinerary): List<DbClient> {
        val clients = jsonClients.toClientEntities(itinerary.id)
        itinerary.clientName
                ?.takeIf { clientName -> clients.none { it.fullName == clientName } }
                ?.let { galsatiaDatabase.itineraryDao().updateClientName(itinerary.id, null) }
        // Deleting first makes this a full replace, so clients dropped by the response do not
        // survive.
        galsatiaDatabase.clientDao().deleteByItineraryId(itinerary.id)
        clients.forEach { client -> galsatiaDatabase.clientDao().insertClient(itinerary.id, client) }
        return clients
    }

    /**
     * Only sends the rename to the server and leaves the local database unchanged.
     */
    fun requestClientRename(oldClientName: String, newFriendlyName: String, itineraryRefNumber: String) =
            api.updateClients(itineraryRefNumber, ClientHolder(ClientRequest(oldClientName, newFriendlyName)))

    private fun List<ClientResponse>.toClientEntities(itineraryId: Long): List<DbClient> =
            map { response ->
                DbClient(fullName = response.fullName,
                        friendlyName = response.friendlyName,
                        itineraryId = itineraryId)
            }

    /**
     * The local rename is chained after the request through andThen. Its argument is built when
     * renameClient is called, not when the request finishes.
     */
    fun renameClient(
        oldClientName: String,
        newFriendlyName: String,
        itineraryRefNumber: String,
        itineraryId: Long
    ): Completable =
            requestClientRename(oldClientName, newFriendlyName, itineraryRefNumber).andThen(galsatiaDatabase.clientDao().updateFriendlyName(itineraryId, oldClientName, newFriendlyName))

    /**
     * Loads the whole client list just to test whether it is empty.
     */
    fun hasClients(itineraryId: Long): Boolean = galsatiaDatabase.clientDao().getClients(itineraryId).isNotEmpty()

}
