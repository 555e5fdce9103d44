package app.itinerary2

import app.dao.BaseRepository
import app.entity.DbWaypoint

/**
 * Repository for the waypoints saved against an itinerary.
 */
interface WaypointRepository : BaseRepository<DbWaypoint> {
    // Replaces all waypoints stored for the itinerary
    fun saveWaypoints(itineraryId: Long, waypoints: List<DbWaypoint>) {
        // Clear existing waypoints
        clearWaypoints(itineraryId)
        // Insert new waypoints
        saveAll(waypoints)
    }

    fun clearWaypoints(itineraryId: Long)
    fun getWaypoints(itineraryId: Long): List<DbWaypoint>
}
