/*
 * Lets any type with a latitude and longitude produce a Mapbox LatLng.
 */
package app.content.sync

import com.mapbox.mapboxsdk.geometry.LatLng

interface GeoPoint {
    val latitude: Double
    val longitude: Double

    fun toLatLng() = LatLng(latitude, longitude)
}
