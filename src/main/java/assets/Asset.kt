package assets

/**
 * A row of `asset`: a file of an itinerary (images, documents, maps) with the path it was
 * downloaded to. type is stored as its value (AssetTypeConverter).
 */
data class Asset(
    val id: Long = 0,
    val itineraryId: Long? = null,
    var localPath: String? = null,
    var fileName: String? = null,
    var url: String? = null,
    val type: AssetType
) {
    /** The file's local path (localPath), as the repositories name it. */
    var path: String?
        get() = localPath
        set(value) { localPath = value }

    /**
     * The values are the type names of the legacy database, which ItineraryHelper maps from.
     */
    enum class AssetType(val value: String) {
        BACKGROUND_IMAGE("ITINERARY_BACKGROUND_IMAGE"),
        LOGO_IMAGE("ITINERARY_LOGO_IMAGE"),
        DAILY_DOC("DAILY_DOC"),
        DAILY_IMAGE("DAILY_IMAGE"),
        LOCATION_DOCS("LOCATION_DOCS"),
        TRAVEL_DOCUMENT("TRAVEL_DOC"),
        DESTINATION_DOCUMENT("DESTINATION_DOC"),
        JOURNAL_IMAGE("JOURNAL_IMAGE"),
        OVERLAY_IMAGE("OVERLAY_IMG"),
        POI_IMAGE("POI_IMAGE"),
        POI_DOCS("POI_DOCS"),
        POI_ICONS("POI_ICONS"),
        FLIGHT_MAP("FLIGHT_MAP")
    }
}
