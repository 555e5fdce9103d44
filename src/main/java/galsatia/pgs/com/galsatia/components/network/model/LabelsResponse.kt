package galsatia.pgs.com.galsatia.components.network.model

import serialization.JsonKey

/**
 * chooseResort is non-nullable, so the "choose_resort" key is required.
 */
data class LabelsResponse(
    @field:JsonKey("choose_resort") val chooseResort: String
)
