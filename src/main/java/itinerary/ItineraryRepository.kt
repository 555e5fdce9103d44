/*
 * Serves itinerary data to screens as RxJava streams, starting from the itinerary that
 * ItineraryHolder supplies and then reading related rows through GalsatiaDatabase DAOs. Composite
 * results such as ItineraryData are built by zipping several queries, and observeNestedDailies and
 * observeGpsEnabled are reused inside observeItineraryData. Writes like renameDocument are chained
 * to a holder refresh so later reads see the change. The remaining methods forward to preferences,
 * the local broadcast manager, analytics, the notification scheduler, the service starter and the
 * API without keeping any state of their own.
 */
package itinerary

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.network.GalsatiaApi
import app.prefs.AppPreferences
import app.prefs.MapPreferences
import features.settings.SettingsData
import app.content.sync.ItineraryLookup
import app.storage.MapStorePaths
import app.trip.LocationState
import app.db2.DbDaily
import app.db2.DbDocument
import app.db2.DbItinerary
import app.db2.NotificationTrigger as NotificationType
import assets.Asset
import services.ServiceStarter
import inspiration.Inspiration
import util.RxOptional
import util.optional
import itinerary2.DownloadTaskManager
import ui.download.DownloadTask
import app.itinerary3.ItineraryClientsRepository
import app.itinerary3.WeatherRepository
import app.itinerary4.CurrentTimeProvider
import app.itinerary4.Document
import app.itinerary4.ItineraryCarouselLoader
import app.itinerary4.ItineraryTimeUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.components.network.model.GetItineraryPhase
import galsatia.pgs.com.galsatia.components.network.retrofit.GalsatiaApiException
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables
import app.notifications.NotificationScheduler
import org.joda.time.DateTimeUtils
import app.push.FcmRegistrar

/**
 * Holds only injected collaborators and no mutable fields, so all state lives in the holder, the
 * database and the preference managers.
 */
class ItineraryRepository(private val localBroadcastManager: androidx.localbroadcastmanager.content.LocalBroadcastManager, private val itineraryHolder: ItineraryHolder,
                          private val api: GalsatiaApi, private val galsatiaDatabase: GalsatiaDatabase,
                          private val weatherObservables: WeatherRepository,
                          private val clientObservables: ItineraryClientsRepository,
                          private val itineraryObservables: ItineraryObservables,
                          private val internalFileUtils: MapStorePaths,
                          private val settingsPrefManager: MapPreferences,
                          private val downloadTaskManager: DownloadTaskManager,
                          private val firebaseManager: FcmRegistrar,
                          private val serviceStarter: ServiceStarter,
                          private val nestingUtils: ItineraryCarouselLoader,
                          private val timeProvider: CurrentTimeProvider,
                          private val notificationsHelper: NotificationScheduler,
                          private val sharedPreferencesManager: AppPreferences) {

    /**
     * Resolves the nested itinerary row first and then loads dailies by that row's itineraryId and
     * locationId. A null id, or an id with no matching row, yields an empty list rather than an
     * error. The lookup is inside fromCallable, so the query runs on each subscription.
     */
    fun observeNestedDailies(nestedItineraryId: Long?): Single<List<DbDaily>> {
        return Single.fromCallable { nestedItineraryId?.let { galsatiaDatabase.nestedItineraryDao().findNestedItinerary(it) }.optional() }
                .map { it.value?.let { nestedItinerary -> galsatiaDatabase.dailyDao().getDailiesForNestedItinerary(nestedItinerary.itineraryId, nestedItinerary.locationId) } ?: emptyList() }
    }

    fun observeInspiration(): Single<RxOptional<Inspiration>> {
        // A null inspirationId or a missing row yields an empty optional instead of failing.
        return itineraryHolder.itineraryOrLoad.map { it.inspirationId?.let { id -> galsatiaDatabase.inspirationDao().findById(id) }.optional() }
    }

    val itinerary: Single<DbItinerary>
        get() = itineraryHolder.itineraryOrLoad

    /**
     * Each subscription has a side effect: the update service is scheduled for the itinerary's ref
     * number before staleness is computed.
     */
    fun observeNotificationDue(forceRefresh: Boolean): Single<Boolean> {
        return itineraryHolder.itineraryOrLoad
                .map {
                    serviceStarter.scheduleItineraryUpdateService(it.refNumber, forceRefresh)
                    // The threshold passed in is one day in milliseconds, together with the
                    // caller's forceRefresh flag.
                    ItineraryTimeUtils.isStale(it, forceRefresh, 86_400_000, timeProvider.currentTime)
                }
    }

    /**
     * Documents are mapped one by one, each with its own synchronous asset query, then regathered
     * by toList. An empty DAO result gives an empty list.
     */
    fun getDocumentsByCategory(nestedItineraryId: Long, category: DbDocument.DocumentType): Single<List<Document>> {
        return galsatiaDatabase.documentDao().findDocuments(nestedItineraryId, category).toObservable()
                .flatMap { Observable.fromIterable(it) }
                .map {
                    // A document without an assetId gets a null asset.
                    val asset: Asset? = it.assetId?.let { id -> galsatiaDatabase.assetDao().findById(id) }
                    Document(it.id, it.name, it.webpageUrl, it.lastUpdate, nestedItineraryId, it.position, it.category, asset)
                }.toList()
    }

    /**
     * The zip emits only after both sources succeed. ItineraryData may be null when the holder has
     * no itinerary.
     */
    fun observeSettings(): Single<SettingsData> {
        return settingsPrefManager.notificationsEnabled
                .zipWith(observeUserItinerary(), { areNotificationsEnabled, itineraryData -> SettingsData(itineraryData.value, areNotificationsEnabled) })
    }

    fun getItineraryForecast(): Single<LocationState> {
        return itinerary
                .flatMap { itinerary ->
                    // Weather data older than five days has to be refreshed first
                    if (itinerary.weatherUpdateDate != 0L && itinerary.weatherUpdateDate + 5 * 86_400_000L <= DateTimeUtils.currentTimeMillis()) {
                        return@flatMap Single.just(LocationState.RefreshNeeded)
                    }
                    galsatiaDatabase.weatherDao().getDailiesForItinerary(itinerary.id)
                            .flatMap { weatherDailies ->
                                weatherObservables.loadForecasts(weatherDailies)
                                        .map { forecasts ->
                                            if (weatherDailies.size == 1)
                                                // This is chosen only for exactly one weather daily.
                                                // Zero dailies fall through to ManyLocations, which
                                                // then gets whatever loadForecasts returns for the
                                                // empty list.
                                                LocationState.OneLocation(forecasts[0])
                                            else LocationState.ManyLocations(forecasts, itinerary.temperatureScale)
                                        }
                            }
                }
    }

    /**
     * Callers should pass the same receiver instances to unregisterReceivers later, or the
     * registrations stay with the broadcast manager.
     */
    fun registerReceivers(vararg receivers: Pair<BroadcastReceiver, IntentFilter>) {
        for (action in receivers) {
            localBroadcastManager.registerReceiver(action.first, action.second)
        }
    }

    fun unregisterReceivers(vararg receivers: BroadcastReceiver) {
        for (receiver in receivers) {
            localBroadcastManager.unregisterReceiver(receiver)
        }
    }

    fun renameDocument(id: Long, name: String): Completable {
        // The refresh runs only after the rename completes, so the holder reloads the renamed
        // file's data. A failed rename skips the refresh.
        return galsatiaDatabase.fileDao().rename(id, name).andThen(itineraryHolder.refreshAsCompletable())
    }

    /**
     * The full reference is the current itinerary's prefix, a hyphen and the passcode, so prefix
     * "AB" and passcode "1234" request "AB-1234". The request is sent with the initial phase.
     */
    fun getItineraryByPasscode(passcode: String): Observable<Pair<ItineraryLookup.ItineraryResult, Boolean>> {
        return itineraryHolder.itineraryOrLoad.toObservable()
                .flatMap { itinerary ->
                    api.getItinerary("${itinerary.refNumberPrefix}-$passcode", GetItineraryPhase.Initial.stringValue)
                            .flatMap {
                                // A successful response with an empty body is treated the same as
                                // an HTTP error and surfaces as GalsatiaApiException with the
                                // response message and code.
                                if (!(it.isSuccessful && it.body() != null)) throw GalsatiaApiException(it.message(), it.code())
                                // When the response describes a different itinerary, saving it and
                                // the login check are delegated to itineraryObservables, which
                                // also supplies the emitted pair.
                                if (itinerary.id != it.body()?.id) itineraryObservables.saveItineraryAndCheckLogin(it.body()!!, itinerary)

                                else {
                                    // When the response describes the same itinerary, the service
                                    // is asked to update it by ref number. The new-passcode pair
                                    // is included only when the response carries one, and both
                                    // flags are emitted as false.
                                    serviceStarter.updateItinerary("ITINERARY_REF_NUMBER_KEY" to itinerary.refNumber,
                                            it.body()?.passcode?.let { newPasscode -> "ITINERARY_NEW_PASSCODE_KEY" to newPasscode })
                                    Observable.just(ItineraryLookup.ItineraryResult(itinerary, false) to false)
                                }
                            }
                }
    }

    fun clearGpsNotifications(): Completable {
        // The removal runs on subscription, not when this method is called.
        return Completable.fromCallable { notificationsHelper.removeGpsNotifications() }
    }

    /**
     * Six sources are zipped, so any failing query fails the whole result. A null
     * currentNestingConfiguration gives empty nesting and parent optionals and an empty dailies
     * list.
     */
    fun observeItineraryData(): Single<ItineraryData> {
        return itineraryHolder.itineraryOrLoad.flatMap { itinerary ->
            Single.zip(
                    galsatiaDatabase.userDataDao().getTripSearchOptional(itinerary.id),
                    galsatiaDatabase.nestedItineraryDao().getNestedItinerary(itinerary.currentNestingConfiguration),
                    Single.fromCallable {
                        itinerary.currentNestingConfiguration?.let {
                            nestingUtils.findItinerary(it)
                        }.optional()
                    },
                    observeNestedDailies(itinerary.currentNestingConfiguration),
                    observeGpsEnabled(itinerary.id),
                    galsatiaDatabase.clientDao().observeAllByItineraryId(itinerary.id),
                    { userData, nesting, parent, dailies, hasAnyGpsNotifications, clients ->
                        ItineraryData(itinerary, userData.value, nesting.value, parent.value, dailies, hasAnyGpsNotifications, clients)
                    })
        }
    }

    fun observeGpsEnabled(itineraryId: Long): Single<Boolean> {
        return galsatiaDatabase.nestedItineraryDao().getNestedItineraries(itineraryId)
                .map {
                    // The itinerary's own id is appended to its nested ids so that one query
                    // covers both levels. For example, nested ids [5, 7] and id 3 give [5, 7, 3].
                    val itineries = it + itineraryId
                    galsatiaDatabase.notificationDao().hasNotification(itineries, NotificationType.GPS)
                }
    }

    fun observeUserItinerary(): Single<RxOptional<out ItineraryData>> {
        return itineraryHolder.itineraryOptional.flatMap {
            // Unlike most methods here, this uses itineraryOptional. With no itinerary it emits an
            // empty optional and runs no queries.
            val itinerary = it.value ?: return@flatMap Single.just(RxOptional<ItineraryData>(null))

            galsatiaDatabase.clientDao().observeAllByItineraryId(itinerary.id).flatMap { clients ->
                galsatiaDatabase.userDataDao().getTripSearchOptional(itinerary.id).map { ItineraryData(itinerary = itinerary, tripSearch = it.value, clients = clients).optional() }
            }
        }
    }

    fun observeItineraryPair(): Single<Pair<Boolean, DbItinerary>> {
        return itinerary.map {
            // The flag is true when the dailies DAO returns at least one row for this itinerary
            // id.
            val hasDocument = galsatiaDatabase.dailyDao().getDailiesByItinerary(it.id).any()
            hasDocument to it
        }
    }

    fun getBriefDocument(itineraryId: Long): DownloadTask? {
        // Returns the task stored under the key "brief" for this itinerary, or null.
        return downloadTaskManager.getTask(itineraryId, "brief")
    }

    fun trackEvent(categoryRes: Int, actionRes: Int, label: (DbItinerary) -> String? = { null }) {
        // The label function runs only when the analytics side supplies a non-null itinerary. The
        // default label is null.
        firebaseManager.trackItineraryEventWithLabel(categoryRes, actionRes, { it?.let(label) })
    }

    fun trackTextEvent(categoryRes: Int, actionRes: Int, label: String?) {
        firebaseManager.trackItineraryEvent(categoryRes, actionRes, label)
    }


    fun setAskedForBackgroundLocation() {
        sharedPreferencesManager.setAskedForBackgroundLocation()
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        settingsPrefManager.setNotificationsEnabled(enabled)
    }

    fun renameClient(clientName: String, friendlyName: String, refNumber: String, itineraryId: Long): Completable {
        return clientObservables.renameClient(clientName, friendlyName, refNumber, itineraryId)
    }

    fun getPoiIconPath(iconId: Int): String {
        // The icon id's decimal form is used as the file name, so 12 looks up "12".
        return internalFileUtils.getPoiIconPathByName(iconId.toString())
    }

    fun observeLocationPermission(): Single<Boolean> {
        // Reads the flag stored by setAskedForBackgroundLocation, at subscription time.
        return Single.fromCallable { sharedPreferencesManager.hasAskedForBackgroundLocationPermission() }
    }
}
