/*
 * Handles reference-number login, lookup of the current itinerary, user form data and notification
 * rescheduling on top of GalsatiaDatabase DAOs, ItineraryApi and several helpers. Most methods
 * start from itineraryHolder.getItineraryOrLoad() and chain database or network work onto it.
 * Login fetches the itinerary and its attachment size in parallel, then loads or creates the local
 * itinerary, records it as last logged and most recent, and tracks an analytics event on a first
 * login. Form submission saves user data, rebuilds time-based notifications and then registers for
 * push. Work is returned as RxJava types, so each chain runs when subscribed.
 */
package app.content.sync

import android.content.Context
import androidx.annotation.StringRes
import assets.Asset
import app.booking2.FormData
import com.appex.smoothred.R
import com.google.gson.Gson
import app.db2.DbItinerary
import app.db2.DbUserData
import app.db2.NotificationTrigger
import app.itinerary3.PreviousEntry
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import app.network.ItineraryApi
import app.notifications.NotificationScheduler
import okio.buffer
import okio.source
import ui.background.LastLoggedRefStore
import app.push.FcmRegistrar
import app.trip.AutoOpeningData
import app.trip.TripSearch
import util.Optional
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.components.network.model.AttachmentSizeResponse
import galsatia.pgs.com.galsatia.components.network.model.FormDetailsChangesRequest
import galsatia.pgs.com.galsatia.components.network.model.HotelGroupResponse
import galsatia.pgs.com.galsatia.components.network.model.ItineraryResponse
import galsatia.pgs.com.galsatia.components.network.model.NewDetailsRequest
import galsatia.pgs.com.galsatia.components.network.model.OldDetailsRequest
import galsatia.pgs.com.galsatia.components.network.model.OperatorTypeResponse
import galsatia.pgs.com.galsatia.components.network.retrofit.GalsatiaApiException
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables
import java.net.SocketTimeoutException
import java.nio.charset.Charset

/**
 * Holds no mutable state of its own, only the collaborators passed in.
 */
class ItineraryRepository2(
    private val galsatiaDatabase: GalsatiaDatabase,
    private val loginApi: ItineraryApi,
    private val itineraryObservables: ItineraryObservables,
    private val itineraryHolder: ItineraryHolder,
    private val lastLoggedHolder: LastLoggedRefStore,
    private val referenceHistoryService: ReferenceHistoryService,
    private val notificationsHelper: NotificationScheduler,
    private val firebaseManager: FcmRegistrar,
    private val applicationContext: Context,
    private val gsonWithNulls: Gson
) {

    /**
     * The value from observeItineraryForRef is not used; the chain only waits for it before asking
     * for the last reference. The PreviousEntry returned is whatever onItineraryRemoved builds
     * from that reference.
     */
    fun observeItinerary(): Single<PreviousEntry> {
        return itineraryHolder.getItineraryOrLoad().flatMap { itinerary ->
            itineraryObservables.observeItineraryForRef(itinerary.id, itinerary.refNumber)
        }.flatMap {
            referenceHistoryService.lastReference()
        }.map {
            itineraryObservables.onItineraryRemoved(it)
        }
    }

    /**
     * The three reads are zipped, so all must succeed. A missing trip search or asset comes
     * through as null in SettingsFlowData rather than as an error.
     */
    fun observeItineraryDetails(): Single<SettingsFlowData> {
        return itineraryHolder.getItineraryOrLoad().flatMap { itinerary ->
            Singles.zip(
                galsatiaDatabase.userDataDao().getTripSearchOptional(itinerary.id),
                galsatiaDatabase.assetDao().getAsset(itinerary.id, Asset.AssetType.BACKGROUND_IMAGE),
                galsatiaDatabase.assetDao().getAsset(itinerary.id, Asset.AssetType.LOGO_IMAGE)
            ) { tripSearch, backgroundImageDownload, logoImageDownload ->
                SettingsFlowData(
                    tripSearch.value,
                    itinerary,
                    backgroundImageDownload.value?.localPath,
                    logoImageDownload.value?.localPath
                )
            }
        }
    }

    /**
     * Both requests are subscribed together. retry(1) resubscribes both once, and only for a
     * SocketTimeoutException, so any other error or a second timeout reaches the caller.
     */
    private fun startLoginRequest(referenceCode: String): Observable<Pair<ItineraryResponse, AttachmentSizeResponse>> {
        return Observables.zip(
            loginApi.getItinerary(referenceCode),
            loginApi.getAttachmentsSize(referenceCode)
        )
            .retry(1) { error -> error is SocketTimeoutException }
            .flatMap { responses ->
                val itineraryResponse = responses.component1()
                val attachmentsSizeResponse = responses.component2()
                
                // The itinerary response is checked first, so when both calls fail, its message
                // and code are the ones reported.
                if (!itineraryResponse.isSuccessful || itineraryResponse.body() == null) {
                    throw GalsatiaApiException(
                        itineraryResponse.message(), itineraryResponse.code()
                    )
                }

                if (!attachmentsSizeResponse.isSuccessful || attachmentsSizeResponse.body() == null) {
                    throw GalsatiaApiException(
                        attachmentsSizeResponse.message(),
                        attachmentsSizeResponse.code()
                    )
                }

                Observable.just(
                    itineraryResponse.body()!! to attachmentsSizeResponse.body()!!
                )
            }
    }

    fun startLogin(referenceNumber: String): Observable<ItineraryLookup> {
        return startLoginRequest(referenceNumber).flatMap { responses ->
            val itineraryResponse = responses.first
            val attachmentsSizeResponse = responses.second

            itineraryObservables.getItineraryById(itineraryResponse.id)
                .flatMap {
                    // The third argument is true when the attachments stay within the limit. The
                    // limit check is told whether the response is a stay, for example a stay over
                    // its limit passes false.
                    itineraryObservables.loadOrCreateItinerary(
                        itineraryResponse,
                        null,
                        !attachmentsSizeResponse.exceedsLimit(itineraryResponse.type == DbItinerary.ItineraryType.STAY.value)
                    )
                }.map {
                    // Runs only for an itinerary that was loaded or created, so a lookup result is
                    // never recorded as logged.
                    onLoginSuccess(it)
                } ?: Observable.just(ItineraryLookup.NotFound(referenceNumber))
        }
    }

    private fun onLoginSuccess(
        result: ItineraryLookup.ItineraryResult
    ): ItineraryLookup.ItineraryResult {
        // The stored itinerary's type is compared with the enum itself, while the raw response
        // type above is compared with STAY.value.
        val isInspiration = result.itinerary.type == DbItinerary.ItineraryType.INSPIRATION
        // The last-logged store and the reference history both get the same reference and
        // inspiration flag.
        lastLoggedHolder.saveLastLogged(result.itinerary.refNumber, isInspiration)
        referenceHistoryService.moveToLastRecent(result.itinerary.refNumber, isInspiration)
        // Only a new login sends the event, so logging into an already known itinerary again sends
        // nothing.
        if (result.newlyLogged) {
            sendNotificationEvent(
                R.string.ga_event_category_login,
                if (isInspiration) R.string.ga_event_action_inspiration_login
                else R.string.ga_event_action_itinerary_login
            ) {
                // The DbItinerary passed to the label lambda is ignored, and the label is always
                // the reference number.
                result.itinerary.refNumber
            }
        }
        return result
    }

    fun sendNotificationEvent(
        @StringRes category: Int,
        @StringRes action: Int,
        label: (DbItinerary) -> String?
    ) {
        // The label function runs only when a non-null itinerary is handed in. Otherwise the label
        // is null.
        firebaseManager.trackItineraryEventWithLabel(category, action, { it?.let(label) })
    }

    /**
     * Each step starts after the previous one completes, and an error stops the rest.
     * ignoreElements drops the registration's emitted values and keeps only its completion or
     * error.
     */
    fun submitFormData(formData: FormData): Completable {
        return itineraryHolder.getItineraryOrLoad().flatMapCompletable { itinerary ->

            galsatiaDatabase.userDataDao().saveUserData(formData.toUserData(itinerary.id))
                .andThen(getItineraryDetails(itinerary))
                .andThen(
                    firebaseManager.registerWithToken(itinerary.refNumber, itinerary.gcmRegisterId, itinerary.loginId, true)
                        .ignoreElements()
                )
        }
    }

    private fun getItineraryDetails(itinerary: DbItinerary): Completable {
        // Runs on subscription.
        return Completable.fromCallable {
            // Drop the pending time and auto-opening notifications before scheduling them again
            galsatiaDatabase.notificationDao().deleteByType(itinerary.id, NotificationTrigger.TIME)
            galsatiaDatabase.notificationDao().deleteByType(itinerary.id, NotificationTrigger.AUTOOPENING)

            // Only TIME and AUTOOPENING rows were cleared, so notifications with other triggers
            // stay in place.
            notificationsHelper.scheduleNotifications(itinerary, location = false)
        }
    }

    fun updateUserData(newUserData: DbUserData): Single<Long> {
        val userDataDao = galsatiaDatabase.userDataDao()
        // Replaces the itinerary's user data. Any existing row for that itinerary id is deleted,
        // then newUserData is inserted, and the Long from insertAsync is returned.
        return userDataDao.getUserDataOptional(newUserData.itineraryId).flatMap { userData ->
            Single.fromCallable {
                userData.value?.let { userDataDao.delete(it) }
                // Keeps the callable's result non-null when there is no existing row, since RxJava
                // 2 rejects a null returned from fromCallable.
                Unit
            }
        }.flatMap {
            userDataDao.insertAsync(newUserData)
        }
    }

    fun updateFormDetails(referenceNumber: String, formData: FormData): Completable {
        // Sends the form as a FormRequest with yyyy-MM-dd dates.
        return loginApi.downloadConfirmation(referenceNumber, formData.toFormRequest())
    }

    fun buildFormChangesRequest(
        referenceNumber: String,
        oldData: FormData,
        newData: FormData
    ): Completable {
        // Takes the text after the first '-', for example "AB-12345" gives "12345". With no '-',
        // indexOfFirst returns -1, so the start is 0 and the whole reference is kept.
        val onlyNumber = referenceNumber.substring(
            referenceNumber.indexOfFirst { it == '-' } + 1, referenceNumber.length
        )
        // Only the old values carry the bare number. The new values hold just the edited fields.
        val oldValues = OldDetailsRequest(
            onlyNumber,
            bookingName = oldData.name,
            email = oldData.email,
            startDate = oldData.startDate?.toISOString(),
            endDate = oldData.endDate?.toISOString(),
        )
        val newValues = NewDetailsRequest(
            bookingName = newData.name,
            email = newData.email,
            startDate = newData.startDate?.toISOString(),
            endDate = newData.endDate?.toISOString()
        )
        // The path still uses the full reference. The operator code is the text before the first
        // '-', "AB" in the example above, or an empty string when there is no '-'.
        return loginApi.submitFormDetails(referenceNumber, FormDetailsChangesRequest(
            oldValues, newValues, operatorCode = referenceNumber.substringBefore('-', "")
        ))
    }

    fun getAvailabilityButtonUrl(): String {
        return applicationContext.resources.getString(R.string.login_hotel_group_availability_button_url)
    }

    fun getOperatorType(operatorCode: String): Single<OperatorTypeResponse> {
        // A non-success status throws with the HTTP message and code. A success with no body
        // throws "Null response body", so subscribers always get onError rather than a null value.
        return loginApi.getOperatorType(operatorCode).map { response ->
            if (!response.isSuccessful) throw GalsatiaApiException(
                response.message(),
                response.code()
            )
            response.body()
                ?: throw GalsatiaApiException("Null response body", response.code())
        }
    }

    fun loadAutoOpeningData(itinerary: DbItinerary): Observable<Pair<Optional<TripSearch>, Optional<AutoOpeningData>>> {
        // Zip pairs emissions one by one. The database Single contributes a single item, so at
        // most one pair is emitted.
        return Observables.zip(
            galsatiaDatabase.userDataDao().getTripSearchOptional(itinerary.id).toObservable(),
            itineraryObservables.getAutoOpeningData(itinerary)
        )
    }

    fun loadHotelGroupConfig(path: String =  "hotelgroup/" + "hotel_group_config.json") : Single<HotelGroupResponse> {
        // Reading is deferred to subscription, so a missing asset or a parse error arrives as
        // onError.
        return Single.fromCallable { readHotelGroupConfig(path) }
    }

    private fun readHotelGroupConfig(path: String): HotelGroupResponse {
        val inputStream = applicationContext.resources.assets.open(path)
        // Okio reads the whole asset into memory before decoding.
        val bytes = inputStream.source().buffer().readByteString()
        // The bytes are decoded as UTF-8 and parsed with the injected Gson instance.
        return gsonWithNulls.fromJson(bytes.string(Charset.forName("UTF-8")), HotelGroupResponse::class.java)
    }
}
