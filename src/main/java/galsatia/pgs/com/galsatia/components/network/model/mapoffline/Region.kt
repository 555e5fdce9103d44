/*
 * One region of an offline map request, given by latitude and longitude; size is optional and
 * defaults to null.
 */
package galsatia.pgs.com.galsatia.components.network.model.mapoffline

import com.google.gson.annotations.SerializedName

data class Region(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("size")
    val size: Int? = null
)
