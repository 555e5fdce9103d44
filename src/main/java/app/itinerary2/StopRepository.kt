package app.itinerary2

import app.dao.BaseRepository
import app.entity.DbPointOfInterest

/**
 * Repository for stops, stored as DbPointOfInterest rows.
 */
interface StopRepository : BaseRepository<DbPointOfInterest> {
    fun findStop(stopId: Long): DbPointOfInterest?
    /**
     * Declared beside findStop with the same signature and return type.
     */
    fun requireStop(stopId: Long): DbPointOfInterest?

    fun delete(poi: DbPointOfInterest): Int

    fun findByPoiId(poiId: Long): DbPointOfInterest? = findStop(poiId)

    /** The point of interest whose asset (point_of_interest.assetId) has this id. */
    fun findByServiceId(assetId: Long): DbPointOfInterest? = requireStop(assetId)
}
