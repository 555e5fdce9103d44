package app.dao

import app.db2.DbDailyDocument

interface DailyDocumentDao : BaseRepository<DbDailyDocument> {

    /**
     * Returns the daily's documents other than those with the given ids.
     */
    fun getDocumentsExcludingIds(excludeIds: List<Long>, dailyId: Long): List<DbDailyDocument>

    fun getDocumentsByDailyId(dailyId: Long): List<DbDailyDocument>

    fun getDailyDocument(id: Long): DbDailyDocument?

    fun deleteByDailyId(dailyId: Long)

    fun delete(data: DbDailyDocument): Int

    fun getDocumentById(id: Long): DbDailyDocument?

    // The names DailyRepository calls.
    fun findById(id: Long): DbDailyDocument? = getDocumentById(id)

    fun findByDailyId(dailyId: Long): List<DbDailyDocument> = getDocumentsByDailyId(dailyId)

    /** The daily's documents whose ids are not among the given ones (stale after a sync). */
    fun findByIdsAndDailyId(ids: List<Long>, dailyId: Long): List<DbDailyDocument> = getDocumentsExcludingIds(ids, dailyId)
}
