/*
 * Gson model for one inspiration entry: identifiers, optional label and contact details, and the
 * rows of overlay images it holds through OverlayRowResponse.
 */
package galsatia.pgs.com.galsatia.components.network.model.inspiration

import com.google.gson.annotations.SerializedName

data class InspirationResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("referenceCode") val referenceCode: String,
    @SerializedName("operatorCode") val operatorCode: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("contactEmail") val contactEmail: String?,
    @SerializedName("contactPhoneNumber") val contactPhoneNumber: String?,
    @SerializedName("overlayRows") val overlayRows: List<OverlayRowResponse>
)
