/*
 * Refreshes itineraries in the background from intents. Each intent either refreshes one itinerary
 * by reference, optionally switching it to a new passcode or finding it through a single-asset
 * request, or loads one itinerary and then refreshes the parent or children it is nested with.
 * Every path ends in onItineraryRefreshed or reportRefreshError, which post ItineraryRefreshEvent
 * results on the default EventBus and may also start an offline map download or an inspiration
 * update. The service stays in the foreground under notification 99200, which onDestroy cancels.
 */
package galsatia.pgs.com.galsatia.components.services.refresh

import android.app.NotificationManager
import android.content.Intent
import base.BaseIntentService
import app.content.sync.ButtonLocation
import app.db2.DbItinerary
import ui.dialog.ProgressDialogHelper
import itinerary2.DownloadTaskManager
import app.events.refresh.InspirationUpdateEvent
import app.events.refresh.ItineraryRefreshEvent
import app.itinerary3.InspirationObservables as InspirationManager
import java.io.Serializable
import javax.inject.Inject
import app.logging.Logger
import app.notifications.NetworkManager
import app.notifications.NotificationScheduler
import di.android.AndroidInjection
import app.push.FcmRegistrar
import ui.background.LastLoggedRefStore
import services.ServiceStarter
import io.reactivex.Observable
import app.itinerary4.CurrentTimeProvider
import app.itinerary4.ItineraryCarouselLoader
import app.itinerary4.ItineraryTimeUtils
import app.itinerary4.isStale
import app.itinerary4.shouldRefresh
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.network.model.inspiration.InspirationResponse
import galsatia.pgs.com.galsatia.components.network.retrofit.GalsatiaApiException
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadInspirationAssetsWorker
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables
import org.greenrobot.eventbus.EventBus

class ItineraryRefreshService : BaseIntentService() {

    /**
     * Every injected field is assigned by AndroidInjection in onCreate and must not be read before
     * then.
     */
    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var systemNotificationHelper: NetworkManager

    @Inject
    lateinit var notificationHelper: NotificationScheduler

    @Inject
    lateinit var inspirationObservables: InspirationManager

    @Inject
    lateinit var itineraryObservables: ItineraryObservables

    @Inject
    lateinit var galsatiaDatabase: GalsatiaDatabase

    @Inject
    lateinit var storageHelper: FcmRegistrar

    @Inject
    lateinit var downloadTaskManager: DownloadTaskManager

    @Inject
    lateinit var serviceStarter: ServiceStarter

    @Inject
    lateinit var lastLoggedHolder: LastLoggedRefStore

    @Inject
    lateinit var referenceHistoryService: ReferenceHistoryService

    @Inject
    lateinit var nestingUtils: ItineraryCarouselLoader

    @Inject
    lateinit var timeProvider: CurrentTimeProvider

    companion object

    /**
     * Serializable so it can travel as the DOWNLOAD_SINGLE_ASSET_FIRST extra; itineraryId picks
     * the itinerary, and the whole object is passed on to refreshItinerary.
     */
    data class SingleAssetData(
        val assetId: Long,
        val itineraryId: Long,
        val directoryType: ButtonLocation?,
    ) : Serializable

    /**
     * When the single-asset extra is present, its itinerary's reference is used and
     * ITINERARY_REF_NUMBER_KEY is never read. A non-empty reference goes to updateItinerary;
     * otherwise a non-empty REFRESH_ITINERARY_WITH_NESTINGS_KEY goes to
     * refreshItineraryWithNestings. With neither, only the foreground start happens.
     */
    override fun onHandleIntent(intent: Intent) {
        // This id must match the one cancelled in onDestroy.
        startForeground(99200, systemNotificationHelper.buildNotification())
        Logger.log(ItineraryRefreshService::class.java, "Started itinerary refresh service")
        val singleAssetData = intent.getSerializableExtra("DOWNLOAD_SINGLE_ASSET_FIRST") as? SingleAssetData
        // A single asset request whose itinerary is gone is dropped
        val ref = singleAssetData?.let { galsatiaDatabase.itineraryDao().getItinerary(it.itineraryId)?.refNumber ?: return }
            ?: intent.getStringExtra("ITINERARY_REF_NUMBER_KEY")
        if (!ref.isNullOrEmpty()) {
            val newPasscode = intent.getStringExtra("ITINERARY_NEW_PASSCODE_KEY")
            // A missing FORCE_REFRESH_KEY means a forced refresh, and a missing AUTO_REFRESH_KEY
            // means no asset download worker.
            updateItinerary(
                refNumber = ref,
                passcode = newPasscode,
                forceRefresh = intent.getBooleanExtra("FORCE_REFRESH_KEY", true),
                enqueueAssetDownloadWorker = intent.getBooleanExtra("AUTO_REFRESH_KEY", false),
                singleAssetData = singleAssetData,
            )
        } else {
            intent.getStringExtra("REFRESH_ITINERARY_WITH_NESTINGS_KEY")?.takeIf { it.isNotEmpty() }?.let { ref ->
                refreshItineraryWithNestings(
                    ref = ref,
                    forceRefresh = intent.getBooleanExtra("FORCE_REFRESH_KEY", true),
                    isParent = intent.getBooleanExtra("REFRESH_ITINERARY_WITH_PARENT_ONLY_KEY", false),
                )
            }
        }
    }

    override fun onCreate() {
        // Injection runs before super.onCreate so the fields are set before any intent is handled.
        AndroidInjection.injectService(this)
        super.onCreate()
    }


    /**
     * Undoes what handling intents may leave visible: the starter is told the service ended, the
     * refresh dialog is hidden and the foreground notification is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        serviceStarter.onServiceDestroyed()
        ProgressDialogHelper.getInstance().hideRefreshDialog()
        notificationManager.cancel(99200)
    }


    /**
     * Starts the download only when a mapOffline task is already tracked and it has neither
     * completed once nor is running; with no tracked task nothing happens and the result is null.
     */
    fun downloadOfflineMapIfNeeded(itinerary: DbItinerary) =
        downloadTaskManager.findTask(itinerary.id, "mapOffline")?.let { status ->
            if (!status.isDownloadCompletedAtLeastOnce() && !status.isInProgress()) {
                serviceStarter.downloadOfflineMap(itineraryId = itinerary.id, itineraryPrefix = itinerary.refNumberPrefix)
            }
        }

    /**
     * With isParent, only the itinerary named by currentNestingConfiguration is returned, with no
     * staleness check. For a nested itinerary, its parent and its siblings (not itself) are
     * returned if stale. With no nesting configuration, its own stale children are returned. For
     * example, child C of parent P with sibling S yields P and S when both are stale, never C.
     * With isParent and no configuration, the Observable is empty.
     */
    fun collectItinerariesToRefresh(
        isParent: Boolean,
        itinerary: DbItinerary,
        forceRefresh: Boolean,
    ): Observable<DbItinerary> {
        val now = timeProvider.currentTime()
        val itinerariesToRefresh: MutableList<DbItinerary> = mutableListOf()
        val nestingConfiguration = itinerary.currentNestingConfiguration
        if (isParent) {
            nestingConfiguration?.let { nestingId ->
                nestingUtils.findItinerary(nestingId)?.let { itinerariesToRefresh.add(it) }
            }
        } else if (nestingConfiguration != null) {
            val parent = nestingUtils.findItinerary(nestingConfiguration)
            if (parent != null) {
                val configuration = listOf(parent)
                val children = nestingUtils.findItineraries(parent.id)
                val rest = (configuration + children.filter { it.id != itinerary.id })
                    .filter {
                        // A single reading of now is shared by every check, and the limit is
                        // 604800000 here against 86400000 in loadItineraryByRef.
                        ItineraryTimeUtils.isStale(
                            it,
                            forceRefresh,
                            604800000,
                            now,
                        )
                    }
                itinerariesToRefresh.addAll(rest)
            }
        } else {
            val children = nestingUtils.findItineraries(itinerary.id)
            itinerariesToRefresh.addAll(children.filter {
                ItineraryTimeUtils.isStale(
                    it,
                    forceRefresh,
                    604800000,
                    now,
                )
            })
        }
        return Observable.fromIterable(itinerariesToRefresh)
    }

    /**
     * Only a GalsatiaApiException adds a status code; itineraryId stays null when the caller has
     * no loaded itinerary, as in updateItinerary.
     */
    fun reportRefreshError(e: Throwable, ref: String, itineraryId: Long? = null) {
        Logger.logError(e)
        val event = if (e is GalsatiaApiException)
            ItineraryRefreshEvent(ref, itineraryId, false, e.getStatusCode())
        else
            ItineraryRefreshEvent(ref, itineraryId, false)
        EventBus.getDefault().post(event)
    }

    /**
     * This is the shared success path: it checks the offline map, posts success, then refreshes
     * the inspiration only when the itinerary has one and a response exists. Assets are downloaded
     * only for INSPIRATION itineraries.
     */
    fun onItineraryRefreshed(
        itinerary: DbItinerary,
        response: InspirationResponse?,
        forceRefresh: Boolean,
    ) {
        downloadOfflineMapIfNeeded(itinerary)
        EventBus.getDefault().post(ItineraryRefreshEvent(itinerary.refNumber, itinerary.id, true))

        if (itinerary.inspiration != null && response != null) {
            refreshInspiration(itinerary, response, forceRefresh, itinerary.type == DbItinerary.ItineraryType.INSPIRATION)
        }
    }

    fun refreshInspiration(
        itinerary: DbItinerary,
        inspirationResponse: InspirationResponse,
        forceRefresh: Boolean,
        refreshAssets: Boolean,
    ) {
        // Nothing happens when the response's inspiration is not stored yet, or when shouldRefresh
        // rejects it for the 86400000 limit measured by the system clock rather than timeProvider.
        galsatiaDatabase.inspirationDao().getById(inspirationResponse.id)?.let { dbInspiration ->
            if (dbInspiration.shouldRefresh(
                    forceRefresh,
                    86400000,
                    System.currentTimeMillis(),
                )) {
                // With no scheduler given, the save runs synchronously on the thread calling
                // refreshInspiration.
                Observable.fromCallable {
                    inspirationObservables.saveInspiration(itinerary, inspirationResponse)
                }.subscribe(
                    { inspo ->
                        val event = InspirationUpdateEvent(inspo.referenceCode, true, true)
                        // When assets are downloaded, only the worker is enqueued and no event is
                        // posted here. A failed save posts a failure event under the stored
                        // inspiration's reference code.
                        if (refreshAssets) {
                            DownloadInspirationAssetsWorker.enqueue(applicationContext, inspo.id)
                        } else {
                            EventBus.getDefault().post(event)
                        }
                    },
                    {
                        val event = InspirationUpdateEvent(dbInspiration.referenceCode, false, false)
                        EventBus.getDefault().post(event)
                    }
                )
            }
        }
    }

    fun updateItinerary(
        refNumber: String,
        passcode: String?,
        forceRefresh: Boolean,
        enqueueAssetDownloadWorker: Boolean,
        singleAssetData: SingleAssetData?,

    ) {
        Logger.log(ItineraryRefreshService::class.java, "updating Itinerary: $refNumber")
        itineraryObservables.refreshItinerary(refNumber, passcode, singleAssetData, enqueueAssetDownloadWorker)
            .flatMap({ pair ->
                if (passcode != null) {
                    // The refreshed itinerary's prefix and the passcode are joined by a dash; for
                    // example, prefix AB and passcode 1234 give AB-1234.
                    val newPrefixedRef = pair.first.refNumberPrefix + "-" + passcode
                    val oldRefLoad = galsatiaDatabase.referenceHistoryDao().updateRefCodeAsync(refNumber, newPrefixedRef).toObservable()
                    val newRef = referenceHistoryService.lastReference().toObservable()
                    // zip waits for both the history update and the last-reference lookup, then
                    // saves the new reference as last logged with that reference's inspiration
                    // flag and emits the original pair. An error in either source reaches
                    // reportRefreshError.
                    Observable.zip(
                        oldRefLoad,
                        newRef,
                        { oldRef, newRefModel ->
                            lastLoggedHolder.saveLastLogged(newPrefixedRef, newRefModel.isInspiration)
                            pair
                        })
                } else {
                    Observable.just(pair)
                }
            })
            .subscribe(
                { (dbItinerary, inspoResp) -> onItineraryRefreshed(dbItinerary, inspoResp, forceRefresh) },
                { e -> reportRefreshError(e, refNumber) }
            )
    }

    /**
     * A refresh from the server happens only when the itinerary is forced or stale for 86400000
     * ms; otherwise the stored itinerary is emitted with a null response. Either way
     * onItineraryRefreshed runs, so fresh itineraries still post success. A failed refresh is
     * reported with the id and still emits the stored itinerary.
     */
    fun loadItineraryByRef(ref: String, forceRefresh: Boolean) =
        galsatiaDatabase.itineraryDao().getItineraryByRefNumber(ref).toObservable().flatMap { itinerary ->
            (if (ItineraryTimeUtils.isStale(itinerary = itinerary, isForceRefresh = forceRefresh, staleTimeLimitMillis = 86400000, currentTime = timeProvider.currentTime())) itineraryObservables.refreshItinerary(ref = itinerary.refNumber) else Observable.just<Pair<DbItinerary, InspirationResponse?>>(
                itinerary to null
            ))
                .doOnNext({ result -> onItineraryRefreshed(result.first, result.second, forceRefresh) })
                .doOnError { throwable -> reportRefreshError(throwable, itinerary.refNumber, itinerary.id) }
                .onErrorResumeNext(Observable.just(itinerary to null)) // so that when refresh failed, we can still return Observable with empty response
        }


    /**
     * blockingGet holds the intent-handling thread until every refresh ends. A failure while
     * loading the first itinerary or collecting the list is logged and becomes an empty list, and
     * onHandleIntent ignores the result.
     */
    fun refreshItineraryWithNestings(ref: String, forceRefresh: Boolean, isParent: Boolean) =
        loadItineraryByRef(ref, forceRefresh)
            .flatMap { (itinerary, _) ->
                collectItinerariesToRefresh(isParent, itinerary, forceRefresh)
            }
            .flatMap { itineraryToRefresh ->
                itineraryObservables.refreshItinerary(itineraryToRefresh.refNumber)
                    .doOnNext { result -> onItineraryRefreshed(result.first, result.second, forceRefresh) }
                    .doOnError { t -> reportRefreshError(t, itineraryToRefresh.refNumber, itineraryToRefresh.id) }
                    .onErrorResumeNext { _: Throwable -> Observable.just(itineraryToRefresh to null) } // so that the whole loop doesn't end when a single refresh fails
            }
            .toList()
            .doOnError { t -> Logger.logError(t) }
            .onErrorReturnItem(emptyList())
            .blockingGet()

}

/** The staleness check under the name and arguments this service calls it with. */
private fun ItineraryTimeUtils.isStale(itinerary: DbItinerary, isForceRefresh: Boolean, staleTimeLimitMillis: Int, currentTime: Long) =
    itinerary.isStale(isForceRefresh, staleTimeLimitMillis, currentTime)
