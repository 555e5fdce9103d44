/*
 * Moshi model with optional start and end dates as strings, keyed startDate and endDate.
 */
package galsatia.pgs.com.galsatia.components.network.model.gcm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceProperties(
    @Json(name = "startDate") val startDateISO: String? = null,
    @Json(name = "endDate") val endDateISO: String? = null
)
