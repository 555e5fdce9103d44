/*
 * Request body that Gson serializes, pairing the old and new detail objects with an operator code.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

data class FormDetailsChangesRequest(
    @SerializedName("originalDetails")
    val originalDetails: OldDetailsRequest,
    @SerializedName("newDetails")
    val newDetails: NewDetailsRequest,
    @SerializedName("operatorCode")
    val operatorCode: String
)
