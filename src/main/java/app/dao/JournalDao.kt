/*
 * Declares journal writes and uuid lookups; findByUuid wraps the blocking findByUuidNow in a
 * Single that reruns it on each subscription.
 */
package app.dao

import app.db2.Journal
import io.reactivex.Single

/**
 * The `journal` table: journal entries, keyed by uuid.
 */
interface JournalDao : BaseRepository<Journal> {

    fun delete(journal: Journal): Int

    fun findByUuidNow(uuid: String): Journal?

    fun queryBySyncAction(itineraryId: Long, syncAction: Journal.SyncAction): List<Journal>

    fun queryJournalsByItinerary(itineraryId: Long): List<Journal>

    /**
     * The query runs when the Single is subscribed; an unknown uuid gives an error.
     */
    fun findByUuid(uuid: String): Single<Journal> = Single.fromCallable { findByUuidNow(uuid) }

    /**
     * Returns null when no journal has this uuid, without throwing.
     */
    fun getSyncAction(uuid: String): Journal.SyncAction? = findByUuidNow(uuid)?.syncAction
}
