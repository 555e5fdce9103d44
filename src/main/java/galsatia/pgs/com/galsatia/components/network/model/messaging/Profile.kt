/*
 * A profile serialized with snake_case date and device keys; deviceType and passcode are required,
 * and the other four default to null.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Profile(
    val name: String? = null,
    val email: String? = null,
    @Json(name = "device_type")
    val deviceType: String,
    @Json(name = "date_start")
    val dateStart: String? = null,
    @Json(name = "date_end")
    val dateEnd: String? = null,
    val passcode: String
)
