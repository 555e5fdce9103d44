package app.itinerary4

import app.db2.DbDocument
import assets.Asset

/**
 * Document row combined with its optional downloaded asset.
 */
data class Document(
    val id: Long,
    val name: String,
    val webpageUrl: String?,
    val lastUpdate: Long,
    val itineraryId: Long,
    val position: Int?,
    val category: DbDocument.DocumentType,
    val asset: Asset?
)
