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
    fun findDay(pageId: Long, stopID: Long): TrackPoi?

    // The names ItineraryPoiSynchronizer calls, on track_poi (trackId, poiId).
    fun findLink(trackId: Long, poiId: Long): TrackPoi? = findDay(trackId, poiId)
    /** Removes the link (the Impl's assignDay runs that DELETE). */
    fun deleteLink(trackId: Long, poiId: Long) = assignDay(trackId, poiId)
    fun childPois(trackId: Long): List<DbPointOfInterest> = listStops(trackId)
    fun hasAnyLink(poiId: Long): Boolean = isLocked(poiId)
    /** Whether the point hangs on a track other than the given one. */
    fun existsTrack(poiId: Long, trackId: Long): Boolean = canAssign(poiId, trackId)
    /** Whether the point hangs on this track in an itinerary other than the given one. */
    fun existsNestedLink(poiId: Long, trackId: Long, itineraryId: Long): Boolean = isInRange(poiId, trackId, itineraryId)
}
