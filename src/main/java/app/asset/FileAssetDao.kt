package app.asset

import app.dao.BaseDao
import app.directory2.DbDirectory
import app.directory2.DirectoryFileAssetEntity
import app.file.FileAsset

/**
 * Data Access Object for file assets.
 */
interface FileAssetDao : BaseDao<FileAsset> {
    /**
     * Reassigns the asset to another directory by id.
     */
    fun move(assetId: Long, directoryId: Long)

    fun getDirectories(assetId: Long): List<DbDirectory>

    fun findByName(directoryId: Long, name: String): List<FileAsset>

    /**
     * Looks up a directory by name relative to the asset; null when no match.
     */
    fun findDirectory(assetId: Long, name: String): DbDirectory?

    fun search(directoryId: Long, query: String): List<FileAsset>

    /**
     * Returns null when no asset has this id.
     */
    fun getById(id: Long): FileAsset?

    fun exists(id: Long): Boolean

    fun deleteById(id: Long)

    fun update(entry: DirectoryFileAssetEntity)

    fun getByDirectory(directoryId: Long): List<FileAsset>

    fun findByType(directoryId: Long, type: String): List<FileAsset>
}
