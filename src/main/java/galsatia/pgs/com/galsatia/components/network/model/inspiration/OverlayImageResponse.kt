/*
 * Gson model for one image inside an overlay row. Every parameter has a default, so a no-argument
 * constructor exists and fields absent from the JSON stay 0 or null.
 */
package galsatia.pgs.com.galsatia.components.network.model.inspiration

import com.google.gson.annotations.SerializedName

data class OverlayImageResponse(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("position") var position: Int = 0,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("imageLastUpdate") var imageLastUpdate: Long = 0
    )
