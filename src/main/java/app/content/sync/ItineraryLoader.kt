package app.content.sync

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.database.migrations.ItineraryMapper
import app.db2.DbItinerary
import app.trip.AutoOpeningData
import app.trip.TripSearch
import java.sql.SQLException
import tc.b_2
import tc.c_2
import tc.o_2
import tc.s_2
import tc.t_2
import ui.background.LastLoggedRefStore
import ol.Optional
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables
import x3.a_2
import xl.Logger

/**
 * Resolves which itinerary to open at startup or by ref code, and reports the outcome as a
 * LoadResult rather than an error.
 */
class ItineraryLoader(
        private val lastLoggedHolder: LastLoggedRefStore,
        private val itineraryHolder: ItineraryHolder,
        private val localBroadcastManager: a_2,
        private val galsatiaDatabase: GalsatiaDatabase,
        private val db: ItineraryMapper,
        private val itineraryObservables: ItineraryObservables
) {

    // Opens the database first, then reads the last ref code and loads its itinerary
    fun loadLastLogged(): o_2<LoadResult> =
            forceDbUpgrade()
                    .d(createLastRefCodeSingle())
                    .y()
                    .z { loadForLastRefCode(it) }

    fun loadByRefCode(refCode: String): o_2<LoadResult> {
        return itineraryObservables.findItineraryByRef(refCode).y()
                .z { resolveByRefCode(refCode, it) }
    }

    private fun resolveByRefCode(refCode: String, itinerary: ItineraryLookup): o_2<LoadResult> {
        // Any lookup other than ItineraryResult ends here as NotFound carrying the requested ref
        // code.
        if (itinerary !is ItineraryLookup.ItineraryResult) {
            return o_2.L(LoadResult.NotFound(refCode))
        }
        return galsatiaDatabase.daoF().getItineraryById(itinerary.itinerary.id)
                .y()
                .z { handleLoadedItinerary(itinerary, it) }
    }

    private fun handleLoadedItinerary(result: ItineraryLookup.ItineraryResult, userDataOption: Optional<TripSearch>): o_2<LoadResult> {
        val itinerary = result.itinerary
        // The holder is set before the personal-details check, so even the mandatory-fields result
        // leaves this itinerary current.
        itineraryHolder.itinerary = itinerary

        val userData = userDataOption.value
        // The check only runs when stored user data exists; with none, loading continues normally.
        if (userData != null && itinerary.isRequirePersonalDetails) {
            // A null or blank category or keyword counts as missing, so whitespace alone does not
            // satisfy the requirement.
            val missingUserData = userData.category.isNullOrBlank() || userData.keyword.isNullOrBlank()
            if(missingUserData){
                return o_2.L(LoadResult.StayWithoutMandatoryFieldsResult(itinerary))
            }
        }

        return itineraryObservables.loadLoggedItineraryData(itinerary)
                .M { toItineraryResult(result, it) }
    }

    private fun loadForLastRefCode(data: LastRefCodeData): o_2<LoadResult> {
        // When not logged, NotFound carries null because no ref code was resolved.
        return if (data.isLogged) loadByRefCode(data.lastRefCode) else o_2.L(LoadResult.NotFound(null))
    }

    /**
     * Falls back to the holder's itinerary when no last ref code is stored, and saves its ref code
     * with false so later reads find it.
     */
    fun resolveLastRefCode(): LastRefCodeData {
        if (itineraryHolder.hasItinerary()) {
            val itineraryName = itineraryHolder.refCode
            lastLoggedHolder.saveLastLogged(itineraryName, false)
            return LastRefCodeData(itineraryName, true)
        } else {
            // An empty ref code with isLogged false leads loadForLastRefCode to NotFound without a
            // lookup.
            return LastRefCodeData("", false)
        }
    }

    fun registerReceivers(vararg receivers: Pair<out BroadcastReceiver, out IntentFilter>) {
        receivers.forEach {
            localBroadcastManager.c(it.first, it.second)
        }
    }

    fun unregisterReceivers(vararg receivers: BroadcastReceiver) {
        receivers.forEach {
            localBroadcastManager.e(it)
        }
    }

    fun forceDbUpgrade(): b_2 = b_2.g { upgradeDatabase(it) }


    /**
     * Reading readableDatabase opens the database so any pending schema upgrade runs before the
     * first query.
     */
    private fun upgradeDatabase(observer: c_2) {
        try {
            db.databaseHelper.readableDatabase
            observer.c()
        } catch (e: SQLException) {
            Logger.i(e)
            observer.e(e)
        }
    }

    fun createLastRefCodeSingle(): s_2<LastRefCodeData> = s_2.d { emitLastRefCode(it) }

    private fun emitLastRefCode(emitter: t_2<LastRefCodeData>) {
        try {
            val lastLoggedRef = lastLoggedHolder.lastLoggedRefCode
            // A blank stored ref code is treated the same as none.
            val data = if (lastLoggedRef == null || lastLoggedRef.isBlank()) {
                resolveLastRefCode()
            } else {
                LastRefCodeData(lastLoggedRef, true)
            }
            emitter.d(data)
        } catch (e: Exception) {
            emitter.e(e)
        }
    }


    sealed class LoadResult {
        data class ItineraryResult(val itinerary: DbItinerary, val newlyLogged: Boolean, val autoOpeningRefCode: String?) : LoadResult()
        data class StayWithoutMandatoryFieldsResult(val itinerary: DbItinerary) : LoadResult()
        data class NotFound(val refNumber: String?) : LoadResult()
    }

    data class LastRefCodeData(val lastRefCode: String, val isLogged: Boolean)

    companion object {

        /**
         * autoOpeningRefCode is null when no auto-opening data was loaded.
         */
        private fun toItineraryResult(result: ItineraryLookup.ItineraryResult, loggedItinerary: Optional<AutoOpeningData>): ItineraryLoader.LoadResult =
                LoadResult.ItineraryResult(result.itinerary, result.newlyLogged, loggedItinerary.value?.inspirationRefCode)

    }
}
