/*
 * Moshi model of a device registration; keys uuid, timezone and properties fill three renamed
 * fields, and properties and bundleId have defaults.
 */
package galsatia.pgs.com.galsatia.components.network.model.gcm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceData(
    @Json(name = "uuid") val loginId: String,
    val referenceNumber: String,
    val deviceToken: String,
    @Json(name = "timezone") val deviceTimeZone: String,
    @Json(name = "properties") val deviceProperties: DeviceProperties? = null,
    val bundleId: String = "com.example.app"
)
