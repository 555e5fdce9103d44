/*
 * Gson model holding one label read from JSON key choose_resort.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

data class LabelsResponse(
    @field:SerializedName("choose_resort") val chooseResort: String
)
