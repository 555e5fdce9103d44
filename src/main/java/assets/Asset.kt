/*
 * Maps an asset row to DocumentFile and adds alias properties. path reads and writes localPath,
 * fileUrl reads and writes url, serviceId returns id and assetType returns type, so each pair
 * shares one stored value. filename prefers the stored fileName and only otherwise derives a name
 * from the path or URL.
 */
package assets

/**
 * A row of `asset`: a file of an itinerary (images, documents, maps) with the path it was
 * downloaded to. type is stored as its value (AssetTypeConverter).
 */
data class Asset(
    override val id: Long = 0,
    val itineraryId: Long? = null,
    override var localPath: String? = null,
    var fileName: String? = null,
    override var url: String? = null,
    var type: AssetType
) : DocumentFile {
    /**
     * A null fileName falls back to the name DocumentFile derives from localPath or url.
     */
    override val filename: String?
        get() = fileName ?: super.filename

    /** The file's local path (localPath), as the repositories name it. */
    var path: String?
        get() = localPath
        set(value) { localPath = value }

    /** The type under the name the file code uses. */
    val assetType: AssetType get() = type

    /**
     * The id the asset's folder and its point of interest (point_of_interest.assetId) know it by.
     */
    val serviceId: Long get() = id

    /** The link the file is downloaded from (url); the sync code sets it under this name. */
    override var fileUrl: String?
        get() = url
        set(value) { url = value }

    /** The asset table keeps no webpage link: an asset is always a file. */
    val webpageUrl: String? get() = null

    /**
     * The values are the type names of the legacy database, which ItineraryHelper maps from.
     */
    enum class AssetType(val value: String) {
        /**
         * Each constant carries the string kept in the database. The strings, not the constant
         * names, must stay as they are for stored rows to map back.
         */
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
