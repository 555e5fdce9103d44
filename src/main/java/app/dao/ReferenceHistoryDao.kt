/*
 * Declares lookups, deletion and renames of stored reference codes; updateRefCode chooses between
 * the two rename queries by a flag.
 */
package app.dao

import app.db2.DbReferenceHistory
import io.reactivex.Single

/**
 * The `reference_history` table: the reference codes the user logged in with, newest first.
 */
interface ReferenceHistoryDao : BaseRepository<DbReferenceHistory> {

    fun deleteByRefCode(refCode: String): Int

    fun renameRefCode(oldRefCode: String, newRefCode: String): Int

    fun markRefCodeAsInspiration(oldRefCode: String, newRefCode: String): Int

    fun getByRefCode(refCode: String): DbReferenceHistory?

    fun getAllExcludingRefCode(excludeRefCode: String): List<DbReferenceHistory>

    fun observeAll(): Single<List<DbReferenceHistory>>

    fun getLatest(): DbReferenceHistory?

    // Renames the stored code; an inspiration's new code is also marked as an inspiration
    fun updateRefCode(oldRefCode: String, newRefCode: String, isInspiration: Boolean): Int =
        if (isInspiration) {
            markRefCodeAsInspiration(oldRefCode, newRefCode)
        } else {
            renameRefCode(oldRefCode, newRefCode)
        }

    /**
     * Defers renameRefCode until the Single is subscribed and runs it on whatever thread
     * subscribes. It never takes the inspiration path, and it emits the count renameRefCode
     * returns.
     */
    fun updateRefCodeAsync(oldRefCode: String, newRefCode: String): Single<Int> =
        Single.fromCallable { renameRefCode(oldRefCode, newRefCode) }
}
