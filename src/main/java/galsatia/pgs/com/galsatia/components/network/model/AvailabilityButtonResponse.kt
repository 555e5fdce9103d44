/*
 * Gson-mapped label and URL for a button, each defaulting to an empty string.
 */
package galsatia.pgs.com.galsatia.components.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AvailabilityButtonResponse(
    val label: String = "",
    @SerializedName("url")
    val url: String = ""
)
