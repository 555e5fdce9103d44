/*
 * Resolves which itinerary should be shown and delivers the outcome as a LoadResult stream.
 * loadLastLogged opens the database, reads the stored ref code (falling back to the ref code in
 * ItineraryHolder when none is stored) and passes a logged ref code to loadByRefCode.
 * loadByRefCode looks the itinerary up and stores it in ItineraryHolder. It then either stops at
 * StayWithoutMandatoryFieldsResult when required personal details are blank, or loads the logged
 * itinerary data into an ItineraryResult. Unfound ref codes and non-logged states end as NotFound,
 * and the class also registers and unregisters local broadcast receivers.
 */
package app.content.sync

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.database.migrations.ItineraryMapper
import app.db2.DbItinerary
import app.trip.AutoOpeningData
import app.trip.TripSearch
import java.sql.SQLException
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import ui.background.LastLoggedRefStore
import util.Optional
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.logging.Logger

class ItineraryLoader(
        private val lastLoggedHolder: LastLoggedRefStore,
        private val itineraryHolder: ItineraryHolder,
        private val localBroadcastManager: LocalBroadcastManager,
        private val galsatiaDatabase: GalsatiaDatabase,
        private val db: ItineraryMapper,
        private val itineraryObservables: ItineraryObservables
) {

    // Opens the database first, then reads the last ref code and loads its itinerary
    fun loadLastLogged(): Observable<LoadResult> =
            forceDbUpgrade()
                    .andThen(createLastRefCodeSingle())
                    .toObservable()
                    .flatMap { loadForLastRefCode(it) }

    fun loadByRefCode(refCode: String): Observable<LoadResult> {
        return itineraryObservables.findItineraryByRef(refCode).toObservable()
                .flatMap { resolveByRefCode(refCode, it) }
    }

    private fun resolveByRefCode(refCode: String, itinerary: ItineraryLookup): Observable<LoadResult> {
        // Any lookup outcome other than ItineraryResult counts as not found, and the requested
        // refCode is carried along so the caller can report it.
        if (itinerary !is ItineraryLookup.ItineraryResult) {
            return Observable.just(LoadResult.NotFound(refCode))
        }
        // The trip search row is read by itinerary id as an Optional, so an absent row still
        // reaches handleLoadedItinerary, as an empty value.
        return galsatiaDatabase.userDataDao().getTripSearchOptional(itinerary.itinerary.id)
                .toObservable()
                .flatMap { handleLoadedItinerary(itinerary, it) }
    }

    private fun handleLoadedItinerary(result: ItineraryLookup.ItineraryResult, userDataOption: Optional<TripSearch>): Observable<LoadResult> {
        val itinerary = result.itinerary
        // The holder is updated before the mandatory-field check, so it holds this itinerary even
        // when the stay-without-fields result is returned.
        itineraryHolder.setItinerary(itinerary)

        val userData = userDataOption.value
        // The check runs only when stored user data exists and the itinerary requires personal
        // details; with no user data the full load goes ahead. For example, category "Beach" with
        // keyword " " counts as blank, so StayWithoutMandatoryFieldsResult is returned.
        if (userData != null && itinerary.isRequirePersonalDetails) {
            val missingUserData = userData.category.isNullOrBlank() || userData.keyword.isNullOrBlank()
            if(missingUserData){
                return Observable.just(LoadResult.StayWithoutMandatoryFieldsResult(itinerary))
            }
        }

        return itineraryObservables.loadLoggedItineraryData(itinerary)
                .map { toItineraryResult(result, it) }
    }

    private fun loadForLastRefCode(data: LastRefCodeData): Observable<LoadResult> {
        // A non-logged state yields NotFound with a null ref number, unlike a failed lookup for a
        // known ref code, which carries that code.
        return if (data.isLogged) loadByRefCode(data.lastRefCode) else Observable.just(LoadResult.NotFound(null))
    }

    /**
     * Used when no ref code is stored: if the holder already has an itinerary, its ref code is
     * persisted through saveLastLogged and reported as logged; otherwise an empty, non-logged
     * value is returned.
     */
    fun resolveLastRefCode(): LastRefCodeData {
        if (itineraryHolder.hasItinerary()) {
            val itineraryName = itineraryHolder.refCode
            lastLoggedHolder.saveLastLogged(itineraryName, false)
            return LastRefCodeData(itineraryName, true)
        } else {
            return LastRefCodeData("", false)
        }
    }

    /**
     * Each pair gives a receiver and the filter it is registered with on the local broadcast
     * manager; unregisterReceivers takes the same receivers to remove them.
     */
    fun registerReceivers(vararg receivers: Pair<out BroadcastReceiver, out IntentFilter>) {
        receivers.forEach {
            localBroadcastManager.registerReceiver(it.first, it.second)
        }
    }

    fun unregisterReceivers(vararg receivers: BroadcastReceiver) {
        receivers.forEach {
            localBroadcastManager.unregisterReceiver(it)
        }
    }

    /**
     * Deferred, so nothing touches the database until subscription; loadLastLogged waits for this
     * to complete before the ref code is read.
     */
    fun forceDbUpgrade(): Completable = Completable.create { upgradeDatabase(it) }


    private fun upgradeDatabase(observer: CompletableEmitter) {
        try {
            // Reading readableDatabase makes the helper open the database, and the returned value
            // is discarded. An SQLException is logged and then signalled as the Completable's
            // error.
            db.helper.readableDatabase
            observer.onComplete()
        } catch (e: SQLException) {
            Logger.logException(e)
            observer.onError(e)
        }
    }

    fun createLastRefCodeSingle(): Single<LastRefCodeData> = Single.create { emitLastRefCode(it) }

    private fun emitLastRefCode(emitter: SingleEmitter<LastRefCodeData>) {
        try {
            val lastLoggedRef = lastLoggedHolder.getLastLoggedRefCode()
            // A null or blank stored ref code, e.g. "  ", falls back to resolveLastRefCode; any
            // exception from either path is delivered as the Single's error.
            val data = if (lastLoggedRef == null || lastLoggedRef.isBlank()) {
                resolveLastRefCode()
            } else {
                LastRefCodeData(lastLoggedRef, true)
            }
            emitter.onSuccess(data)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }


    /**
     * The three outcomes a load can end in; callers branch on the subtype.
     */
    sealed class LoadResult {
        data class ItineraryResult(val itinerary: DbItinerary, val newlyLogged: Boolean, val autoOpeningRefCode: String?) : LoadResult()
        data class StayWithoutMandatoryFieldsResult(val itinerary: DbItinerary) : LoadResult()
        data class NotFound(val refNumber: String?) : LoadResult()
    }

    data class LastRefCodeData(val lastRefCode: String, val isLogged: Boolean)

    companion object {

        /**
         * autoOpeningRefCode is the inspiration ref code of the loaded data, or null when the
         * Optional is empty.
         */
        private fun toItineraryResult(result: ItineraryLookup.ItineraryResult, loggedItinerary: Optional<AutoOpeningData>): ItineraryLoader.LoadResult =
                LoadResult.ItineraryResult(result.itinerary, result.newlyLogged, loggedItinerary.value?.inspirationRefCode)

    }
}
