/*
 * Maps a button from JSON with a name, an update time and an optional attachment.
 */
package galsatia.pgs.com.galsatia.components.network.model.common

import com.google.gson.annotations.SerializedName
import galsatia.pgs.com.galsatia.components.network.model.DetailsAttachmentJson

/**
 * The id is nullable, so a button may arrive without one.
 */
data class ButtonResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String,
    @SerializedName("attachment") val attachment: DetailsAttachmentJson?,
    @SerializedName("lastUpdate") val lastUpdate: Long
)
