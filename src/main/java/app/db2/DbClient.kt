/*
 * Client record holding a full name, an optional friendly name and an itinerary id.
 */
package app.db2

data class DbClient(
    val id: Long = 0,
    val fullName: String,
    val friendlyName: String? = null,
    val itineraryId: Long
)
