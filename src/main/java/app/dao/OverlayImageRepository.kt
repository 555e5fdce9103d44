/*
 * Declares lookups and deletion for overlay images; save forwards to the inherited insert and
 * returns the id insert returns.
 */
package app.dao

import inspiration.OverlayImageEntity

/**
 * The `overlay_image` table: the images of an overlay row.
 */
interface OverlayImageRepository : BaseRepository<OverlayImageEntity> {

    fun delete(overlayImage: OverlayImageEntity): Int

    fun findById(id: Long): OverlayImageEntity?

    fun getByOverlayRowId(overlayRowId: Long): List<OverlayImageEntity>

    fun save(overlayImage: OverlayImageEntity): Long = insert(overlayImage)
}
