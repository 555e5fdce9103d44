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

    /**
     * Returns null when no asset has this id.
     */
    fun findById(id: Long): FileAsset?

    fun findByName(name: String): FileAsset?

    fun getFileAssetsForItinerary(iID: Long): List<FileAsset>

    fun getFileAssetsForItineraryExcludingType(iID: Long, excludedType: String): List<FileAsset>

    fun getFileAssetForItineraryAndKind(iID: Long, kind: String): FileAsset?

    fun getButtonFileAssetsForItinerary(buttonID: Long, cardTag: String): List<FileAsset>

    fun getButtonFileAssetForItineraryAndKind(buttonID: Long, kind: String): FileAsset?

    fun getButtonFileAssetOfType(buttonID: Long, type: String): FileAsset?
}
