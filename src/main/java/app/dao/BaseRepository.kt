/*
 * Declares the insert and update writes that every DAO interface here inherits.
 */
package app.dao

/**
 * The writes every DAO offers for its entity; the Impls bind them to their table.
 */
interface BaseRepository<T> {
    fun insert(entity: T): Long

    fun update(entity: T): Int
}

typealias BaseDao<T> = BaseRepository<T>
