/*
 * Declares stored operations for file assets: abstract queries and deletes by id, name, itinerary,
 * button and kind, followed by default methods that only forward to them under other names.
 * Callers using either name reach the same implementation, so any change in behaviour belongs in
 * the abstract members. The per-itinerary deletes come in separate link and asset variants for
 * directories and for buttons, and callers decide which to run and in what order.
 */
package app.asset

import app.dao.BaseDao
import assets.FileAsset

/**
 * Data Access Object for file assets.
 */
interface FileAssetDao : BaseDao<FileAsset> {

    fun delete(asset: FileAsset): Int

    fun updateUrl(fileAssetId: Long, newUrl: String)

    fun deleteByButton(buttonId: Long)

    fun deleteDirectoryAssetsForItinerary(itineraryId: Long)

    fun deleteButtonAssetsForItinerary(itineraryId: Long)

    fun deleteDirectoryLinksForItinerary(itineraryId: Long)

    fun deleteButtonLinksForItinerary(itineraryId: Long)

    fun findById(id: Long): FileAsset?

    fun findByName(name: String): FileAsset?

    fun getFileAssetsForItinerary(iID: Long): List<FileAsset>

    fun getFileAssetsForItineraryExcludingType(iID: Long, excludedType: String): List<FileAsset>

    fun getFileAssetForItineraryAndKind(iID: Long, kind: String): FileAsset?

    fun getButtonFileAssetsForItinerary(buttonID: Long, cardTag: String): List<FileAsset>

    fun getButtonFileAssetForItineraryAndKind(buttonID: Long, kind: String): FileAsset?

    fun getButtonFileAssetOfType(buttonID: Long, type: String): FileAsset?

    // The names ContentRepository calls.
    fun getById(id: Long): FileAsset? = findById(id)

    /** The file whose downloaded copy is at [path]. */
    fun getByPath(path: String): FileAsset? = findByName(path)

    /** Points the file at a new link (a not yet downloaded file's refreshed link). */
    fun updatePath(fileAssetId: Long, url: String) = updateUrl(fileAssetId, url)

    /**
     * getFilesForDirectory passes the directory id straight into the itinerary-id parameter of
     * getFileAssetsForItinerary, so that query's implementation decides how the id is matched.
     */
    fun getFilesForDirectory(directoryId: Long): List<FileAsset> = getFileAssetsForItinerary(directoryId)

    /**
     * Same forwarding: the directory id fills the iID parameter, and type becomes excludedType.
     */
    fun getFilesExcludingType(directoryId: Long, type: String): List<FileAsset> = getFileAssetsForItineraryExcludingType(directoryId, type)

    /**
     * The directory id fills iID, and type is passed as the kind argument.
     */
    fun getFileOfType(directoryId: Long, type: String): FileAsset? = getFileAssetForItineraryAndKind(directoryId, type)

    /** The files of a button of [buttonType]. */
    fun getButtonFiles(buttonId: Long, buttonType: String): List<FileAsset> = getButtonFileAssetsForItinerary(buttonId, buttonType)

    /** The file of a button of [buttonType]. */
    fun findAttachmentFile(buttonId: Long, buttonType: String): FileAsset? = getButtonFileAssetForItineraryAndKind(buttonId, buttonType)

    /** The button's file of file [type]. */
    fun getButtonFile(buttonId: Long, type: String): FileAsset? = getButtonFileAssetOfType(buttonId, type)

    fun deleteButtonFiles(buttonId: Long) = deleteByButton(buttonId)

    /**
     * Each FileLinks or Files name here maps one to one onto a Links or Assets delete, with the
     * itinerary id passed unchanged.
     */
    fun deleteDirectoryFileLinksForItinerary(itineraryId: Long) = deleteDirectoryLinksForItinerary(itineraryId)

    fun deleteButtonFileLinksForItinerary(itineraryId: Long) = deleteButtonLinksForItinerary(itineraryId)

    fun deleteDirectoryFilesForItinerary(itineraryId: Long) = deleteDirectoryAssetsForItinerary(itineraryId)

    fun deleteButtonFilesForItinerary(itineraryId: Long) = deleteButtonAssetsForItinerary(itineraryId)
}
