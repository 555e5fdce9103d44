/*
 * Pairs a screen key with its label text, both read from JSON.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

data class ScreenLabelResponse(
    @SerializedName("screen")
    val screen: String,
    @SerializedName("label")
    val label: String
)
