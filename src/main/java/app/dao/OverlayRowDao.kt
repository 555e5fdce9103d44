/*
 * Declares deletion and per-inspiration lookup of overlay rows; save forwards to the inherited
 * insert and returns its id.
 */
package app.dao

import inspiration.OverlayRow

/**
 * The `overlay_row` table: the image rows of an inspiration.
 */
interface OverlayRowDao : BaseRepository<OverlayRow> {

    fun delete(overlayRow: OverlayRow): Int

    fun getByInspirationId(inspirationId: Long): List<OverlayRow>

    fun save(overlayRow: OverlayRow): Long = insert(overlayRow)
}
