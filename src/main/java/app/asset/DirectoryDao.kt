/*
 * Declares the stored operations for directories: lookup by backend id, walking the tree through
 * parent ids, queries scoped to an itinerary, and the link rows that attach file assets to a
 * directory.
 */
package app.asset

import app.dao.BaseDao
import app.directory2.DbDirectory
import app.directory2.DirectoryFileAssetEntity
import assets.FileAsset

/**
 * Data Access Object for directories.
 */
interface DirectoryDao : BaseDao<DbDirectory> {

    fun delete(directory: DbDirectory): Int

    fun exists(backendDirectoryId: Long): Boolean

    fun getById(backendDirectoryId: Long): DbDirectory

    fun getChildren(parentId: Long): List<DbDirectory>

    fun getRootItems(itineraryId: Long, type: String?): List<DbDirectory>

    fun getItemsByType(itineraryId: Long, entityType: String?): List<DbDirectory>

    fun searchItems(itineraryId: Long, text: String?): List<DbDirectory>

    fun getFileAssets(directoryId: Long): List<FileAsset>

    fun getFileAssetOfType(directoryId: Long, type: String?): FileAsset?

    fun insertFileLink(link: DirectoryFileAssetEntity): Long

    fun deleteFileLink(directoryId: Long, fileAssetId: Long)

    fun deleteByItinerary(itineraryId: Long)

    /**
     * insertFileAsset adds no asset row of its own; it passes the link entity to insertFileLink
     * and returns that method's Long result.
     */
    fun insertFileAsset(link: DirectoryFileAssetEntity): Long = insertFileLink(link)
}
