/*
 * Declares the button and button-to-file-link operations that ButtonDaoImpl backs with SQL,
 * alongside the insert and update it inherits from BaseDao.
 */
package app.asset

import app.dao.BaseDao
import app.db2.DbButton
import asset.ButtonFileAssetEntity
import assets.FileAsset

/**
 * Data Access Object for the buttons of directory items and their files.
 */
interface ButtonDao : BaseDao<DbButton> {

    fun delete(button: DbButton): Int

    fun exists(buttonId: Long): Boolean

    fun getById(buttonId: Long): DbButton

    fun getButtonsForParent(ownerId: Long): List<DbButton>

    fun getButtonsForItinerary(itineraryId: Long, type: String?): List<DbButton>

    fun getAttachmentFile(buttonId: Long): FileAsset?

    fun insertFileLink(link: ButtonFileAssetEntity): Long

    fun deleteFileLink(buttonId: Long, fileAssetId: Long)

    fun deleteByItinerary(itineraryId: Long)

    /**
     * Only another name for insertFileLink: it passes the link through and returns the same row
     * id.
     */
    fun insertFileAsset(link: ButtonFileAssetEntity): Long = insertFileLink(link)
}
