/*
 * Declares the queries of the location table. The three default methods at the end are other names
 * for findById and getLocations, so an implementation only has to supply the abstract ones.
 */
package app.location

import app.dao.BaseRepository
import app.db2.Location2

/**
 * The `location` table: the places of an itinerary.
 */
interface LocationDao : BaseRepository<Location2> {

    /**
     * Returns the number of rows removed: 0 or 1.
     */
    fun delete(location: Location2): Int

    fun deleteByItineraryId(itineraryId: Long)

    fun findById(id: Long): Location2?

    fun getLocations(itineraryId: Long): List<Location2>

    /**
     * The locations of the itinerary nested at the given location.
     */
    fun getByParentId(parentId: Long): List<Location2>

    fun findLocationById(id: Long): Location2? = findById(id)

    fun getByItineraryId(itineraryId: Long): List<Location2> = getLocations(itineraryId)

    fun findLocationsByItineraryId(itineraryId: Long): List<Location2> = getLocations(itineraryId)
}
