/*
 * Gson model of a flight map: its url and last update time.
 */
package galsatia.pgs.com.galsatia.components.network.model.flights

import com.google.gson.annotations.SerializedName

data class Map(
    @SerializedName("lastUpdate")
    val lastUpdate: Long,
    @SerializedName("url")
    val url: String
)
