/*
 * Gson-mapped reply of the offline map call; retry and url both default to null, so either may be
 * absent.
 */
package galsatia.pgs.com.galsatia.components.network.model.mapoffline

import com.google.gson.annotations.SerializedName

data class OfflineMapResponse(
    @SerializedName("retry")
    val retry: Int? = null,
    @SerializedName("url")
    val url: String? = null
)
