package app.dao

import app.db2.DbDailyDocument

interface DailyDocumentDao : BaseRepository<DbDailyDocument> {

    /**
     * Returns documents whose daily id is in ids, for one itinerary.
     */
    fun getDocumentsForDays(ids: List<Long>, itineraryId: Long): List<DbDailyDocument>

    fun getDailyDocuments(itineraryId: Long): List<DbDailyDocument>

    fun getDailyDocument(id: Long): DbDailyDocument?

    fun deleteDailyDocuments(itineraryId: Long)

    fun delete(data: DbDailyDocument): Int

    fun deleteByDailyId(dailyId: Long)

    fun getDocumentsByDailyId(dailyId: Long): List<DbDailyDocument>

    fun getDocumentById(id: Long): DbDailyDocument?

    /**
     * The daily's documents other than those with the given ids.
     */
    fun getDocumentsExcludingIds(excludeIds: List<Long>, dailyId: Long): List<DbDailyDocument>
}
