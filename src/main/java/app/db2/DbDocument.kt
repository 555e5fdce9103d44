/*
 * Document record of an itinerary, in the travel or destination category, with optional links and
 * position.
 */
package app.db2

data class DbDocument(
    val id: Long,
    val name: String,
    val url: String?,
    val webpageUrl: String?,
    val lastUpdate: Long,
    val itineraryId: Long,
    val position: Int?,
    val category: DocumentType,
    val assetId : Long?
) {
    companion object {}

    /**
     * Each category holds a string value that differs from its constant name.
     */
    enum class DocumentType(val value: String) {
        TRAVEL("TRAVEL_DOC"), DESTINATION("DESTINATION_DOC");
    }
}
