package app.itinerary2

import app.dao.BaseRepository
import app.entity.DbPointOfInterest
import app.entity.TrackPoi

/**
 * Repository tying stops to days, stored as TrackPoi rows.
 */
interface DayRepository : BaseRepository<TrackPoi> {
    fun childPois(trackId: Long): List<DbPointOfInterest>
    /** Whether the point hangs on this track in an itinerary other than the given one. */
    fun existsNestedLink(poiId: Long, trackId: Long, itineraryId: Long): Boolean
    fun hasAnyLink(poiId: Long): Boolean
    /** Whether the point hangs on a track other than the given one. */
    fun existsTrack(poiId: Long, trackId: Long): Boolean
    /** Removes the link. */
    fun deleteLink(trackId: Long, poiId: Long)
    fun findLink(trackId: Long, poiId: Long): TrackPoi?
}
