/*
 * Gson-mapped request body for the offline map call: a version, the regions to include and a
 * style.
 */
package galsatia.pgs.com.galsatia.components.network.model.mapoffline

import com.google.gson.annotations.SerializedName

data class OfflineMapBody(
    @SerializedName("version")
    val version: String,
    @SerializedName("regions")
    val regions: List<Region>,
    @SerializedName("style")
    val style: String
)
