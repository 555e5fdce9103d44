/*
 * Serializable record of one day in an itinerary, with its position, optional headline, asset and
 * location ids.
 */
package app.db2

import java.io.Serializable

data class DbDaily(
    val id: Long = 0,
    val day: Int = 0,
    val position: Int = 0,
    val headline: String? = null,
    val shortInformation: String? = null,
    val lastUpdate: Long = 0L,
    val assetId: Long? = null,
    val itineraryId: Long = 0,
    val locationId: Long? = null
) : Serializable
