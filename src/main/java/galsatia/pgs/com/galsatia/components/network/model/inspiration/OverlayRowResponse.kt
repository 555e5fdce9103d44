/*
 * Gson model for one row of overlay images. The JSON keys rowId and overlayImages map to id and
 * overlayImageResponses.
 */
package galsatia.pgs.com.galsatia.components.network.model.inspiration

import com.google.gson.annotations.SerializedName

data class OverlayRowResponse(
    @SerializedName("rowId") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("position") val position: Int,
    @SerializedName("overlayImages") val overlayImageResponses: List<OverlayImageResponse>
)
