package app.itinerary2

import app.dao.BaseRepository
import app.entity.DbPointOfInterest
import app.entity.TrackPoi

/**
 * Repository tying stops to days, stored as TrackPoi rows.
 */
interface DayRepository : BaseRepository<TrackPoi> {
    fun listStops(dayId: Long): List<DbPointOfInterest>
    /**
     * Takes only plain numbers, so it needs no stored day to answer.
     */
    fun isInRange(startTime: Long, dateStart: Long, dateEnd: Long): Boolean
    fun isLocked(dayId: Long): Boolean
    fun canAssign(stopId: Long, dayId: Long): Boolean
    fun assignDay(stopId: Long, dayId: Long)
    /**
     * Looks a day up by page id and stop id together.
     */
    fun findDay(pageId: Long, stopID: Long): TrackPoi
}
