/*
 * Holds optional POI and location ids for a map bundle.
 */
package app.mapmodel

data class BundleData(val poiId: Long? = null, val singleLocationId: Long? = null) {
    val locationId: Long? get() = singleLocationId
}
