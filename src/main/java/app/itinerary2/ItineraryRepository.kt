/*
 * Declares storage queries over links between itineraries and points of interest, extending
 * BaseRepository for ItineraryPoi.
 */
package app.itinerary2

import app.dao.BaseRepository
import app.content.sync.DbPointOfInterestWithType as PointOfInterestWithType
import app.entity.DbPointOfInterest
import poi.ItineraryPoi
import io.reactivex.Single

interface ItineraryRepository : BaseRepository<ItineraryPoi> {
    fun existsForPoi(poiId: Long): Boolean
    fun existsForPoiAndItinerary(poiId: Long, itineraryId: Long): Boolean
    fun canMove(poiId: Long, anchorId: Long): Boolean
    fun listByItinerary(itineraryId: Long): List<DbPointOfInterest>
    /** Removes the point of interest from the itinerary. */
    fun deleteByPoiAndItinerary(poiId: Long, itineraryId: Long)
    /**
     * Unlike the blocking methods here, fetchDirectories and fetchWaypoints return a Single, so
     * their work runs only when subscribed, on a scheduler the caller picks.
     */
    fun fetchDirectories(poiId: Long): Single<List<PointOfInterestWithType>>
    fun fetchWaypoints(itineraryId: Long, poiType: ItineraryPoi.PoiType): Single<List<DbPointOfInterest>>

    fun insertItineraryPoi(itineraryPoi: ItineraryPoi): Long
}
