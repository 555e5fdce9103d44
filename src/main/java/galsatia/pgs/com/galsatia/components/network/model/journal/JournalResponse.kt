/*
 * One journal note as returned by the server. With no renaming annotations, each JSON key must
 * match its property name as written.
 */
package galsatia.pgs.com.galsatia.components.network.model.journal

data class JournalResponse(

    val id: Long,
    val uuid: String,
    val addedAt: Long,
    val username: String,
    val photo: String?,
    val day: Int,
    val content: String,
    val isOwner: Boolean,
    val imageLastUpdated: Long?,
    val lastUpdated: Long,
    val itineraryId: Long,
    val assetId: Long?
)
