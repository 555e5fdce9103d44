package app.itinerary2

import app.dao.BaseRepository
import app.content.sync.DbPointOfInterestWithType as PointOfInterestWithType
import app.entity.DbPointOfInterest
import poi.ItineraryPoi
import io.reactivex.Single

/**
 * Repository for the points of interest attached to an itinerary, built on the shared base
 * repository for ItineraryPoi rows.
 */
interface ItineraryRepository : BaseRepository<ItineraryPoi> {
    fun exists(itineraryId: Long): Boolean
    fun isAvailable(itineraryId: Long, dayId: Long): Boolean
    fun canMove(poiId: Long, anchorId: Long): Boolean
    fun listWaypoints(itineraryId: Long): List<DbPointOfInterest>
    fun reorder(poiId: Long, targetIndex: Long)
    /**
     * Both fetch methods return a Single, so the work runs only when a caller subscribes.
     */
    fun fetchDirectories(poiId: Long): Single<List<PointOfInterestWithType>>
    fun fetchWaypoints(itineraryId: Long, poiType: ItineraryPoi.PoiType): Single<List<DbPointOfInterest>>

    fun insertItineraryPoi(itineraryPoi: ItineraryPoi): Long

    // The names ItineraryPoiSynchronizer calls.
    fun listByItinerary(itineraryId: Long): List<DbPointOfInterest> = listWaypoints(itineraryId)
    fun existsForPoi(poiId: Long): Boolean = exists(poiId)
    fun existsForPoiAndItinerary(poiId: Long, itineraryId: Long): Boolean = isAvailable(poiId, itineraryId)
    /** Removes the point of interest from the itinerary (the Impl's reorder runs that DELETE). */
    fun deleteByPoiAndItinerary(poiId: Long, itineraryId: Long) = reorder(poiId, itineraryId)
}
