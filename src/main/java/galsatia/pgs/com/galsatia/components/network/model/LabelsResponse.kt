package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * chooseResort is non-nullable, so the "choose_resort" key is required.
 */
data class LabelsResponse(
    @field:JsonKey("choose_resort") val chooseResort: String
)
