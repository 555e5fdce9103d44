/*
 * Keeps the user's chosen itinerary ID and its loaded DbItinerary in a synchronized in-memory
 * state, and writes the ID to SharedPreferences so it can be read back after the in-memory state
 * is reset. Reads use the in-memory values first. A missing ID falls back to preferences, and a
 * missing itinerary is read through the database's itinerary DAO. The load paths write both the ID
 * and the loaded itinerary back into state. Storing a new ID goes through saveItineraryId, which
 * clears every preference and the cached itinerary first, so a load or setItinerary must follow to
 * fill the cache again. The background image loader is cached as well and rebuilt once its ID
 * stops matching the current one.
 */
package galsatia.pgs.com.galsatia.components.holders

import android.content.SharedPreferences
import app.db2.DbItinerary
import itinerary2.DownloadTaskManager
import util.Optional
import util.OptionalFactory
import ui.background.ItineraryBackgroundLoader
import ui.download.DownloadItineraryTask
import io.reactivex.Completable
import io.reactivex.Single
import app.util.SchedulerProvider
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import app.logging.Logger

/**
 * Single source of truth for an itinerary currently chosen by a user.
 *
 * Holder stores both itinerary ID and itinerary itself.
 * The itinerary ID is also stored in [SharedPreferences].
 */
class ItineraryHolder(
    private val schedulersProvider: SchedulerProvider,
    private val sharedPreferences: SharedPreferences,
    private val downloadTaskManager: DownloadTaskManager,
    private val galsatiaDatabase: GalsatiaDatabase
) {

    /**
     * Thread-safe state holder for the itinerary.
     */
    private val state = ItineraryState()

    /**
     * An in-memory -1 means unset, so the stored preference is returned instead, with -1 as its
     * default. That value is only returned and never copied into state, so methods that read
     * state.getItineraryId() directly still see -1.
     */
    fun getItineraryId(): Long {
        return if (state.getItineraryId() == -1L) {
            sharedPreferences.getLong(ITINERARY_ID_PREF_KEY, -1L)
        } else {
            state.getItineraryId()
        }
    }

    /**
     * If the cached itinerary has a null or empty refNumber, the row is read again from the
     * database on the calling thread, and the result is not cached. When no itinerary is cached,
     * or the row has no refNumber, the result is "".
     */
    fun getItineraryName(): String {
        val itinerary =
            state.getItinerary()?.let { currentItinerary ->
                if (currentItinerary.refNumber.isNullOrEmpty()) {
                    // try to reload from the database
                    galsatiaDatabase.itineraryDao().getItinerary(currentItinerary.id)?.refNumber ?: ""
                } else {
                    currentItinerary.refNumber
                }
            } ?: ""
        return itinerary
    }

    object FirstLoginException : Exception("First login")

    /**
     * A cached itinerary is emitted at once on the subscriber's thread. Otherwise the load uses
     * only the in-memory ID, with no preference fallback, and runs on the io scheduler while
     * delivering on main.
     */
    fun getItinerary(): Single<DbItinerary> {
        val cachedItinerary = state.getItinerary()

        // Use cached value if available
        return if (cachedItinerary != null) {
            Single.just(cachedItinerary)
        } else {
            loadItinerary(state.getItineraryId())
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
        }
    }

    /**
     * Returns current itinerary or loads if current itinerary is null.
     */
    fun getItineraryOrLoad(): Single<DbItinerary> {
        // Unlike getItinerary, this uses getItineraryId() with its preference fallback and applies
        // no schedulers, so the caller picks the threads.
        return state.getItinerary()?.let { Single.just(it) } ?: loadItinerary(getItineraryId())
    }

    fun getItineraryOptional():
        Single<Optional<DbItinerary>> {
        // The database fallback here reads by the in-memory ID and does not store what it finds in
        // state.
        return state.getItinerary()?.let { itinerary ->
            Single.just(
                OptionalFactory.of(itinerary)
            )
        }
            ?: galsatiaDatabase.itineraryDao().getItineraryOptional(state.getItineraryId())
    }

    /**
     * State is written only when the DAO Single succeeds, so an error leaves the ID and the cache
     * untouched.
     */
    fun loadItinerary(itineraryId: Long): Single<DbItinerary> {
        return galsatiaDatabase.itineraryDao()
            .getItineraryRx(itineraryId)
            .doOnSuccess { itinerary ->
                if (itinerary == null) {
                    Logger.logWarningWithClass(
                        javaClass,
                        "Itinerary not found. Maybe it was deleted."
                    )
                }

                // The ID is stored even when no row came back, which leaves the ID set and the
                // cached itinerary null.
                state.setItineraryId(itineraryId)
                state.setItinerary(itinerary)
            }
    }

    /**
     * Reads synchronously. It returns Unit after caching a found row. It returns null when no row
     * exists, and the previously cached itinerary then stays in place.
     */
    fun reloadItinerary(): Unit? {
        return galsatiaDatabase.itineraryDao().getItinerary(state.getItineraryId())?.run {
            state.setItinerary(this)
        }
    }

    fun clearItinerary() {
        state.setItineraryId(-1)
        // clear() removes every key in these preferences, not only the itinerary ID, and apply()
        // writes to disk asynchronously.
        sharedPreferences.edit().clear().apply()
        state.setItinerary(null)
    }

    /**
     * Only the cached object is dropped and the ID is kept, so the next getItinerary reloads the
     * same ID from the database.
     */
    fun removeItinerary(itineraryId: Long) {
        if (itineraryId == state.getItineraryId()) {
            state.setItinerary(null)
        }
    }

    /**
     * Order matters here: saveItineraryId clears the cached itinerary, so caching before that call
     * would be undone.
     */
    fun setItinerary(itinerary: DbItinerary) {
        saveItineraryId(itinerary.id)
        state.setItinerary(itinerary)
    }

    fun saveItineraryId(itineraryId: Long) {
        // This wipes the cached itinerary and all preferences before the new ID is written. Until
        // a load or setItinerary runs, the cache stays null.
        clearItinerary()
        state.setItineraryId(itineraryId)

        sharedPreferences
            .edit()
            .putLong(ITINERARY_ID_PREF_KEY, itineraryId)
            .apply()
    }

    /**
     * The ID is saved and the cache cleared when this is called, not when the Single is
     * subscribed. Even an unsubscribed result has already switched the ID.
     */
    fun switchItinerary(itineraryId: Long): Single<DbItinerary> {
        val oldId = state.getItineraryId()
        Logger.logInfoWithClass(
            ItineraryHolder::class.java,
            "loading new itinerary, oldId:$oldId, newId:$itineraryId"
        )

        saveItineraryId(itineraryId)
        return loadItinerary(itineraryId)
    }

    fun getImage(): ItineraryBackgroundLoader {
        return state.getImage()
    }

    fun getDownloadTask(): DownloadItineraryTask {
        // This uses the in-memory ID only. If the manager has no task for it, an empty task for
        // that ID is created, which may be -1.
        return downloadTaskManager.findTask(state.getItineraryId()) ?: DownloadItineraryTask.createEmptyItinerary(state.getItineraryId())
    }

    fun hasItinerary(): Boolean {
        // Any ID of 0 or more counts, and the preference fallback applies.
        return getItineraryId() > -1L
    }

    fun resetItineraryId() {
        saveItineraryId(-1L)
    }

    /**
     * Reloads the current itinerary from the database into this holder.
     */
    fun refreshAsCompletable(): Completable {
        // The reload is deferred until subscription. The Completable completes after it whether or
        // not a row was found.
        return Completable.fromCallable {
            reloadItinerary()
        }
    }

    // The other forms the callers use ----------------------------------------------------------

    val itineraryId: Long
        /**
         * A property named itineraryId would get a JVM getter named getItineraryId(), which
         * clashes with the function above, so each property in this block renames its getter.
         */
        @JvmName("itineraryIdValue") get() = getItineraryId()

    fun itineraryId(): Long = getItineraryId()

    fun currentItineraryId(): Long = getItineraryId()

    val itinerary: Single<DbItinerary>
        @JvmName("itineraryValue") get() = getItinerary()

    fun itinerary(): Single<DbItinerary> = getItinerary()

    fun getItinerarySingle(): Single<DbItinerary> = getItinerary()

    val itineraryOrLoad: Single<DbItinerary>
        @JvmName("itineraryOrLoadValue") get() = getItineraryOrLoad()

    val itineraryOptional: Single<Optional<DbItinerary>>
        @JvmName("itineraryOptionalValue") get() = getItineraryOptional()

    /** The current itinerary's reference (e.g. TRV-TRIP1), empty when none is loaded. */
    val refCode: String
        get() = getItineraryName()

    fun isEmpty(): Boolean = !hasItinerary()

    /**
     * Inner class for thread-safe state management.
     * Synchronized properties/methods ensure atomic operations.
     */
    private inner class ItineraryState {
        // -1 marks no chosen itinerary.
        private var itineraryId: Long = -1
        private var itinerary: DbItinerary? = null
        private var image: ItineraryBackgroundLoader? = null

        // Each accessor locks the state object on its own. A sequence of calls from the holder,
        // such as a read followed by a write, is not one atomic step.
        @Synchronized
        fun getItineraryId() = itineraryId

        @Synchronized
        fun setItineraryId(newId: Long) {
            itineraryId = newId
        }

        @Synchronized
        fun getItinerary() = itinerary

        @Synchronized
        fun setItinerary(newItinerary: DbItinerary?) {
            itinerary = newItinerary
        }

        // A new loader is built when none exists yet or its ID differs from the current one. For
        // example, a loader cached for ID 5 is replaced once the ID becomes 7. A null itinerary or
        // a null photoLastUpdate gives a timestamp of 0, and a null itinerary is also logged.
        // Construction happens while the lock is held.
        @Synchronized
        fun getImage(): ItineraryBackgroundLoader {
            val value: ItineraryBackgroundLoader? = image
            return if (value == null ||
                value.getItineraryId() != itineraryId
            ) {
                val currentItinerary = itinerary
                val timeStamp = if (currentItinerary != null) {
                    currentItinerary.photoLastUpdate
                } else {
                    Logger.logException(
                        Exception("getting image when itinerary is null")
                    )
                    null
                } ?: 0L
                ItineraryBackgroundLoader(
                    itineraryId,
                    timeStamp,
                    galsatiaDatabase
                )
                    .apply {
                        image = this
                    }
            } else {
                value
            }
        }
    }

    companion object {

        /**
         * The same key is read in getItineraryId and written in saveItineraryId.
         */
        private const val ITINERARY_ID_PREF_KEY = "itinerary_id"
    }
}
