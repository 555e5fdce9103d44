/*
 * Declares storage for an itinerary's documents, grouped by DbDocument.DocumentType, over
 * BaseRepository. Default methods add an update-or-insert keyed on the document id and deferred
 * RxJava reads. The remaining defaults are aliases that forward to those or to the abstract
 * queries.
 */
package app.dao

import app.db2.DbDocument
import io.reactivex.Single

interface DocumentDao : BaseRepository<DbDocument> {
    fun getDocuments(itineraryId: Long, category: DbDocument.DocumentType): List<DbDocument>

    fun getDocument(id: Long): DbDocument?

    // Updates the document when it is already stored, else inserts it
    fun upsertDocument(dbDocument: DbDocument): Any =
        getDocument(dbDocument.id)?.let { update(dbDocument) } ?: insert(dbDocument)

    fun deleteDocuments(itineraryId: Long)

    fun getDocumentsSingle(
        itineraryId: Long,
        category: DbDocument.DocumentType
    ): Single<List<DbDocument>> {
        // Deferred: getDocuments runs only when the Single is subscribed, and it runs again on
        // each subscription.
        return Single.fromCallable { getDocuments(itineraryId, category) }
    }

    fun delete(document: DbDocument): Int

    fun deleteByItineraryId(itineraryId: Long)

    fun getById(id: Long): DbDocument?

    fun getByItineraryAndCategory(itineraryId: Long, category: DbDocument.DocumentType): List<DbDocument>

    /**
     * Only forwards, so it has the same lookup-then-write behaviour as upsertDocument.
     */
    fun insertOrUpdate(document: DbDocument): Any = upsertDocument(document)

    fun getByItineraryAndCategoryAsync(
        itineraryId: Long,
        category: DbDocument.DocumentType
    ): Single<List<DbDocument>> = getDocumentsSingle(itineraryId, category)

    /**
     * Same shape as getByItineraryAndCategoryAsync, but it reads through getByItineraryAndCategory
     * instead of getDocuments, so the two can differ if an implementation makes those queries
     * differ.
     */
    fun findDocuments(itineraryId: Long, category: DbDocument.DocumentType): io.reactivex.Single<List<DbDocument>> =
        io.reactivex.Single.fromCallable { getByItineraryAndCategory(itineraryId, category) }
}
