/*
 * Bare latitude and longitude pair implementing GeoPoint, used as a PointOfInterest waypoint.
 */
package app.content.sync

data class Waypoint(override val latitude: Double, override val longitude: Double) : GeoPoint
