package app.asset

import app.dao.BaseDao
import app.directory2.DbDirectory

/**
 * Data Access Object for directories.
 */
interface DirectoryDao : BaseDao<DbDirectory> {
    /**
     * Changes only the name; the parent link is left unchanged.
     */
    fun rename(id: Long, name: String)

    fun findChildrenByName(parentId: Long, name: String): List<DbDirectory>

    fun findChild(parentId: Long, name: String): DbDirectory?

    fun findByPath(parentId: Long, path: String): DbDirectory?

    fun deleteById(id: Long)

    /**
     * Deletes the children of the given directory, not the directory itself.
     */
    fun deleteChildren(id: Long)

    fun findSibling(id: Long, name: String): DbDirectory?

    fun markDeleted(id: Long)

    /**
     * Returns null when no directory has this id.
     */
    fun getById(id: Long): DbDirectory?

    fun restore(id: Long)

    fun clear(id: Long)

    fun findByName(name: String): DbDirectory?

    fun getChildren(parentId: Long): List<DbDirectory>

    fun search(parentId: Long, query: String): List<DbDirectory>
}
