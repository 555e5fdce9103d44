/*
 * Registers the device's Firebase Cloud Messaging token with the push backend for the itinerary or
 * inspiration that matches a reference code, and sends Firebase Analytics events tagged with the
 * current itinerary. Registration starts at registerWithToken. The token is fetched, saved to
 * shared preferences and compared with the previously registered one. If a refresh is needed, it
 * is posted once per itinerary (the main one plus linked nested ones) or once for an inspiration.
 * Each successful post is followed by a database write of the token and login id, and for
 * non-inspiration itineraries by a reload of the itinerary holder. The tracking helpers each read
 * the holder's current itinerary, then set user properties and log one event.
 */
package app.push

import android.content.Context
import android.content.SharedPreferences
import app.db2.DbItinerary
import inspiration.Inspiration
import app.itinerary4.ItineraryCarouselLoader
import app.itinerary4.ItineraryTimeUtils
import app.logging.Logger
import app.network.PushApi
import app.notifications.Notifications
import observers.DefaultObserver
import app.tasks.toSingle
import app.util.SchedulerProvider
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import io.reactivex.Observable
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.components.network.model.gcm.DeviceData
import galsatia.pgs.com.galsatia.components.network.model.gcm.DeviceProperties
import io.reactivex.disposables.Disposable
import retrofit2.Response
import okhttp3.ResponseBody

/**
 * Keeps no mutable state of its own; the shared preferences, database and itinerary holder are the
 * state it reads and writes.
 */
class FcmRegistrar(
        private val schedulersProvider: SchedulerProvider,
        private val sharedPreferences: SharedPreferences,
        private val galsatiaDatabase: GalsatiaDatabase,
        private val api: PushApi,
        private val applicationContext: Context,
        private val itineraryHolder: ItineraryHolder,
        private val nestingUtils: ItineraryCarouselLoader
) {

    /**
     * Sets a Crashlytics custom key so later crash reports carry this reference code; token
     * registration does not depend on it.
     */
    fun saveReferenceCode(refNumber: String) {
        Firebase.crashlytics.setCustomKey("REF_CODE", refNumber)
    }

    /**
     * Fetches the token on the io scheduler and makes it the Analytics user id; a failure is only
     * logged. The caller owns the returned Disposable and must dispose it to drop the pending
     * request.
     */
    fun subscribeTokenLogging(): Disposable {
        return getGcmToken()
                .subscribeOn(schedulersProvider.ioScheduler)
                .subscribe({ firebaseToken -> setAnalyticsUserId(firebaseToken) }, { throwable -> logTokenError(throwable) })
    }

    private fun setAnalyticsUserId(firebaseToken: String) {
        Firebase.analytics.setUserId(firebaseToken)
    }

    private fun logTokenError(throwable: Throwable) {
        // Only the localized message is passed on, so a throwable without a message passes null
        // here.
        Logger.logError(javaClass, throwable.localizedMessage)
    }

    /**
     * The flag picks the table that holds the registration. True writes the token and login id to
     * the inspiration row for refNumber. False writes them to the itinerary row and then asks the
     * holder to reload, so its observers see the new values.
     */
    private fun persistRegistration(invalidateItinerary: Boolean, refNumber: String, token: String, loginId: String) {
        if(invalidateItinerary) {
            galsatiaDatabase.inspirationDao().updateFirebaseToken(refNumber, token, loginId)
        } else {
            galsatiaDatabase.itineraryDao().updateGcmAndLoginId(refNumber, token, loginId)
            itineraryHolder.reloadItinerary()
        }
    }

    /**
     * Runs once per fetched token and returns an empty Observable when no registration is needed,
     * otherwise the combined registration stream.
     */
    private fun onTokenReceived(prevToken: String?, prevRegisteredRefNumber: String?, invalidateItineraries: Boolean, refNumber: String, token: String): Observable<Unit> {
        Logger.log(javaClass, "Current FCM Registration Token: " + token)

        // The new token is saved before the comparison, so it is stored even when registration is
        // skipped or later fails.
        sharedPreferences.edit().putString("TOKEN", token).apply()

        // Registration is skipped only when a stored token matches and nothing forces a refresh
        val tokenUnchanged = !prevToken.isNullOrEmpty()
                && token == prevToken
                && prevRegisteredRefNumber != null
                        && !invalidateItineraries

        if (tokenUnchanged) {
            Logger.log(FcmRegistrar::class.java, "FCM token didn't change.")
            return Observable.empty()
        } else {
            return registerTokenForItineraries(token, refNumber)
        }
    }

    /**
     * Results are delivered on the io scheduler, so the database lookups done downstream in
     * flatMap run there.
     */
    private fun getGcmToken(): Single<String> = Firebase.messaging.token.toSingle().observeOn(schedulersProvider.ioScheduler)

    /** The device's push token, as the journal sync asks for it. */
    fun fetchToken(): Single<String> = getGcmToken()

    /**
     * The current time is taken in seconds and compared with departureDate and returnDate, so
     * those fields must be in seconds too; a null bound counts as 0. With both bounds null the
     * time is never below 0 and always above it, so the phase is "after". A time equal to either
     * bound falls into "during".
     */
    private fun getItineraryPhase(itinerary: DbItinerary):String{
        val currTime = Calendar.getInstance().timeInMillis / 1000
        val phase = when{
            currTime < (itinerary.departureDate?:0L) -> "before"
            currTime > (itinerary.returnDate?:0L) -> "after"
            else -> "during"
        }
        return phase
    }

    private fun registerInspiration(dbInspiration: Inspiration, token: String, deviceTimeZone: String): Observable<Unit> {
        // A missing login id gets a fresh random UUID for this request; it is stored only if the
        // post succeeds.
        val loginID = dbInspiration.loginId ?: UUID.randomUUID().toString()
        val deviceData = DeviceData(loginID, dbInspiration.referenceCode, token, deviceTimeZone)

        // flatMap runs once a response arrives; non-success HTTP statuses still arrive as a
        // Response and are sorted by onInspirationRegistered.
        return api.registerDevice(deviceData)
                .toObservable()
                .flatMap { onInspirationRegistered(dbInspiration, token, loginID, it) }
    }

    private fun onInspirationRegistered(dbInspiration: Inspiration, token: String, loginId: String, it: Response<ResponseBody>): Observable<Unit> {

        // Only a response passing isSuccessful() leads to persistence; any other response becomes an error
        // carrying "FCM post error".
        return if (it.isSuccessful()) {
            // True marks this as an inspiration write, so the inspiration table is updated and the
            // itinerary holder is not reloaded.
            persistAndRegister(dbInspiration.referenceCode, token, loginId, true)
        } else {
            Observable.error(Exception("FCM post error"))
        }
    }

    private fun registerItineraries(itineraries: List<DbItinerary>, token: String, deviceTimeZone: String): Observable<Unit> {
        // Itineraries are registered one after another through flatMap, so the first failed post stops
        // the rest of the list.
        return Observable.fromIterable(itineraries)
                .flatMap { dbItinerary -> registerItinerary(token, deviceTimeZone, dbItinerary) }
    }

    private fun registerItinerary(token: String, deviceTimeZone: String, itinerary: DbItinerary): Observable<Unit> {
        val loginID = itinerary.loginId ?: UUID.randomUUID().toString()
        // User data is looked up by itinerary id but is used only when the itinerary has no
        // nesting configuration.
        val powerNapUserData = galsatiaDatabase.userDataDao().getUserData(itinerary.id)

        // With a nesting configuration, the range comes from the nested itinerary found for it,
        // and only if that nesting has a time zone. A configuration without a match or time zone
        // yields nulls and does not fall back to the user data timestamps.
        val (startDate, endDate) = (if (itinerary.currentNestingConfiguration != null) {
            val nesting = nestingUtils.findItinerary(itinerary.currentNestingConfiguration!!)
            nesting?.timeZone?.let { timeZone ->
                val dbNestedItinerary = galsatiaDatabase.nestedItineraryDao().findNestedItinerary(itinerary.currentNestingConfiguration!!)
                val dates = ItineraryTimeUtils.getDateRange(nesting, dbNestedItinerary)
                formatDateRange(timeZone, dates.first, dates.second)
            }
        } else if (powerNapUserData != null &&
                powerNapUserData.startTimestamp != null &&
                powerNapUserData.endTimestamp != null &&
                itinerary.timeZone != null) {
            // Without nesting, both user data timestamps and the itinerary's time zone are
            // required; if any one is missing, both dates stay null.
            formatDateRange(itinerary.timeZone!!, powerNapUserData.startTimestamp!!, powerNapUserData.endTimestamp!!)
        } else {
            null
        }) ?: (null to null)

        // The loginID sent here is the same value persisted on success, so a generated UUID
        // becomes the stored login id.
        val data = DeviceData(loginID, itinerary.refNumber, token, deviceTimeZone,
                DeviceProperties(startDate, endDate))

        return api.registerDevice(data)
                .toObservable()
                .flatMap { onItineraryRegistered(itinerary, token, loginID, it) }
    }

    private fun onItineraryRegistered(itinerary: DbItinerary, token: String, loginId: String, it: Response<ResponseBody>): Observable<Unit> {
        return if (it.isSuccessful()) {
            // An itinerary of type INSPIRATION is persisted through the inspiration table; every
            // other type updates the itinerary row and reloads the holder.
            persistAndRegister(itinerary.refNumber, token, loginId, itinerary.type == DbItinerary.ItineraryType.INSPIRATION)
        } else {
            Observable.error(Exception("FCM post error"))
        }
    }

    /**
     * Helper function for tracking a specific event pertaining to Itinerary
     */
    fun trackItineraryEvent(titleRes: Int, detailsRes: Int, label: String? = null, value: Long? = null) {
        // The event is sent in either outcome. A failed itinerary read still logs it, with the
        // itinerary-based user properties set to "Unknown".
        itineraryHolder.itinerary.subscribe(object : DefaultObserver<DbItinerary>(){
            override fun onError(e: Throwable) {
                super.onError(e)
                sendAnalyticsEvent(titleRes, detailsRes, label, value, null)
            }

            override fun onSuccess(itinerary: DbItinerary) {
                sendAnalyticsEvent(titleRes, detailsRes, label, value, itinerary)
            }

            override fun onSubscribe(d: Disposable) {}
        })
    }

    /**
     * Helper function for tracking an event whose label is computed from the current itinerary, or from null if it is unavailable.
     */
    fun trackItineraryEventWithLabel(titleRes: Int, detailsRes: Int, label:((DbItinerary?)->String?) = {_->null}, value: Long? = null) {
        itineraryHolder.itinerary.subscribe(object : DefaultObserver<DbItinerary>(){
            override fun onError(e: Throwable) {
                super.onError(e)
                // Unlike trackItineraryEvent, a FirstLoginException suppresses the event entirely;
                // other errors still send it, with the label computed from null.
                if (e is ItineraryHolder.FirstLoginException) return
                sendAnalyticsEvent(titleRes, detailsRes, label(null), value, null)
            }

            override fun onSuccess(itinerary: DbItinerary) {
                sendAnalyticsEvent(titleRes, detailsRes, label(itinerary), value, itinerary)
            }

            override fun onSubscribe(d: Disposable) {}
        })
    }

    /**
     * Helper function for tracking a specific action pertaining to Itinerary
     */
    fun trackItineraryAction(titleRes: Int, detailsRes: Int, actionLabel: String? = null, actionValue: Long? = null) {
        // Same flow as trackItineraryEvent; only the parameter names differ.
        itineraryHolder.itinerary.subscribe(object : DefaultObserver<DbItinerary>(){
            override fun onError(e: Throwable) {
                super.onError(e)
                sendAnalyticsEvent(titleRes, detailsRes, actionLabel, actionValue, null)
            }

            override fun onSuccess(itinerary: DbItinerary) {
                sendAnalyticsEvent(titleRes, detailsRes, actionLabel, actionValue, itinerary)
            }

            override fun onSubscribe(d: Disposable) {}
        })
    }

    private fun sendAnalyticsEvent(categoryResId: Int,
                                   actionResId: Int,
                                   actionLabel: String?,
                                   actionValue: Long?,
                                   itinerary: DbItinerary?) {
        val analytics = Firebase.analytics
        // User properties are set before logEvent so the event carries this itinerary's operator
        // code and phase; with no itinerary both become "Unknown".
        analytics.setUserProperty("operator_code", itinerary?.refNumberPrefix?:"Unknown")
        analytics.setUserProperty("phase", if(itinerary==null) "Unknown" else getItineraryPhase(itinerary))

        // The event name is the resolved text of categoryResId, and the text of actionResId goes
        // into the "action" parameter. Both ids must be valid string resources, or getString
        // throws.
        val itemTitle = applicationContext.getString(categoryResId)
        val extras = ParametersBuilder()
        val actionLabelResolved = applicationContext.getString(actionResId)
        extras.param("action", actionLabelResolved)
        // Label and value are added only when non-null, so the bundle never holds a null for them.
        if (actionLabel != null) {
            extras.param("label", actionLabel)
        }
        if (actionValue != null) {
            extras.param("value", actionValue)
        }
        analytics.logEvent(itemTitle, extras.bundle)
    }

    /**
     * Sets only operator_code, leaving any earlier "phase" property in place for this event, and
     * sends no label or value.
     */
    fun sendSimpleAnalyticsEvent(categoryResId: Int, actionResId: Int, operatorCode: String?){
        val analytics = Firebase.analytics
        analytics.setUserProperty("operator_code", operatorCode ?: "Unknown")

        val itemTitle = applicationContext.getString(categoryResId)
        val extras = ParametersBuilder()
        val actionLabelResolved = applicationContext.getString(actionResId)
        extras.param("action", actionLabelResolved)
        analytics.logEvent(itemTitle, extras.bundle)
    }

    /**
     * The itinerary table is tried first. An inspiration is looked up only when no itinerary
     * matches refNumber, and if neither exists nothing is posted.
     */
    fun registerTokenForItineraries(token: String, refNumber: String) : Observable<Unit> {
        val deviceTimeZone = Notifications.deviceTimeZone()
        return galsatiaDatabase.itineraryDao().getByRefNumber(refNumber)
                ?.let{
                    // Linked nested itineraries are registered along with the main one unless
                    // loggedSeparately is true; null and false both keep them in the list.
                    val linkedDetails = galsatiaDatabase.nestedItineraryDao().findNestedItinerariesByItineraryId(it.id)
                    registerItineraries(listOf(it) +
                            galsatiaDatabase.itineraryDao().getByIds(linkedDetails.map { it.nestedItineraryId })
                                    .filter { it.loggedSeparately != true },
                            token,
                            deviceTimeZone)
                }
                ?: galsatiaDatabase.inspirationDao().getByReferenceCode(refNumber)
                        ?.let{ registerInspiration(it, token, deviceTimeZone) }
                ?: Observable.empty()
    }

    /**
     * prevToken and prevRegisteredRefNumber describe the caller's last registration; passing
     * invalidateItineraries as true forces a repost even when the token is unchanged.
     */
    fun registerWithToken(refNumber: String, prevToken: String?, prevRegisteredRefNumber: String?, invalidateItineraries: Boolean = false): Observable<Unit> {
        return getGcmToken()
                .flatMapObservable { token -> onTokenReceived(prevToken, prevRegisteredRefNumber, invalidateItineraries, refNumber, token) }
    }

    private fun persistAndRegister(refNumber: String, token: String, loginId: String, invalidateItinerary: Boolean): Observable<Unit> {
        // fromCallable defers the database write until subscription and then emits a single Unit,
        // so each successful post yields one Unit downstream.
        return Observable.fromCallable { persistRegistration(invalidateItinerary, refNumber, token, loginId) }
    }

    /**
     * Both timestamps are read as epoch milliseconds and formatted as ISO strings in the given
     * zone; an unknown zone id falls back to GMT through TimeZone.getTimeZone. The start moves to
     * the start of its day. The end moves to one millisecond before 24 hours after its day's
     * start, so an end at 15:30 becomes 23:59:59.999 of that day.
     */
    private fun formatDateRange(timeZone: String, startTimestamp: Long, endTimestamp: Long): Pair<String, String> {
        val dateTimeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone(timeZone))
        val formattedStartDate = DateTime(startTimestamp, dateTimeZone).withTimeAtStartOfDay().toDateTimeISO().toString()
        val formattedEndDate = DateTime(endTimestamp, dateTimeZone).withTimeAtStartOfDay().plusHours(24).minusMillis(1).toDateTimeISO().toString()
        return formattedStartDate to formattedEndDate
    }

    // The names the callers use for the tracking helpers above -------------------------------

    fun logEvent(titleRes: Int, detailsRes: Int, label: String? = null) = trackItineraryEvent(titleRes, detailsRes, label)

    fun trackScreen(titleRes: Int, detailsRes: Int, label: String? = null) = trackItineraryEvent(titleRes, detailsRes, label)

    /**
     * Overload taking a label function; a call with a plain String label resolves to the
     * three-argument String version instead.
     */
    fun trackItineraryEvent(titleRes: Int, detailsRes: Int, label: (DbItinerary?) -> String?) =
        trackItineraryEventWithLabel(titleRes, detailsRes, label)

    /**
     * A null label factory is replaced by one that returns null, so no label parameter is sent.
     */
    fun trackEvent(titleRes: Int, detailsRes: Int, label: ((DbItinerary?) -> String?)?) =
        trackItineraryEventWithLabel(titleRes, detailsRes, label ?: { null })

    fun logEventWithLabel(titleRes: Int, detailsRes: Int, label: (DbItinerary?) -> String?) =
        trackItineraryEventWithLabel(titleRes, detailsRes, label)

    fun logItineraryEvent(titleRes: Int, detailsRes: Int, itineraryLabelFactory: (DbItinerary?) -> String?) =
        trackItineraryEventWithLabel(titleRes, detailsRes, itineraryLabelFactory)

    /**
     * The only alias that forwards a value, which ends up in the "value" parameter.
     */
    fun logEventWithValue(titleRes: Int, detailsRes: Int, itineraryLabelFactory: (DbItinerary?) -> String?, value: Long?) =
        trackItineraryEventWithLabel(titleRes, detailsRes, itineraryLabelFactory, value)

    companion object {
        /** Tracks an event through [registrar] with a label made from the current itinerary. */
        fun trackEvent(registrar: FcmRegistrar, titleRes: Int, detailsRes: Int, label: (DbItinerary?) -> String?) =
            registrar.trackItineraryEventWithLabel(titleRes, detailsRes, label)
    }

}
