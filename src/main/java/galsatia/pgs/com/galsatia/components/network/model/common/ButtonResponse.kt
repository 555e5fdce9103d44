package galsatia.pgs.com.galsatia.components.network.model.common

import gb.c_2
import galsatia.pgs.com.galsatia.components.network.model.DetailsAttachmentJson

/**
 * The id is nullable while name and lastUpdate are required, so a button may arrive without an id.
 */
data class ButtonResponse(
    @c_2("id") val id: Long?,
    @c_2("name") val name: String,
    @c_2("attachment") val attachment: DetailsAttachmentJson?,
    @c_2("lastUpdate") val lastUpdate: Long
)
