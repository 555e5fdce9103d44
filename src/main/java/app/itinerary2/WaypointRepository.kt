package app.itinerary2

import app.dao.BaseRepository
import app.entity.Waypoint as DbWaypoint

/**
 * Repository for the waypoints saved against an itinerary.
 */
interface WaypointRepository : BaseRepository<DbWaypoint> {
    // Replaces all waypoints stored for the itinerary
    fun saveWaypoints(trackId: Long, waypoints: List<DbWaypoint>) {
        // Clear existing waypoints
        clearWaypoints(trackId)
        // Insert new waypoints
        saveAll(waypoints)
    }

    fun clearWaypoints(trackId: Long)
    fun getWaypoints(trackId: Long): List<DbWaypoint>

    fun insertAll(waypoint: List<@JvmWildcard DbWaypoint>)

    fun saveAll(waypoints: List<DbWaypoint>) = insertAll(waypoints)

    fun insertWaypoints(waypoints: List<DbWaypoint>) = insertAll(waypoints)
}
