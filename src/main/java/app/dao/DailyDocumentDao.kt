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
}
