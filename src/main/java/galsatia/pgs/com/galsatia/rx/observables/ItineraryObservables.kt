package galsatia.pgs.com.galsatia.rx.observables

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import assets.DocumentFile as Assetable
import ui.download.DownloadItineraryTask
import ui.download.DownloadTask
import app.logging.Logger
import galsatia.pgs.com.galsatia.components.services.downloaders.BaseAssetableDownloadWorker
import android.content.Context
import android.content.SharedPreferences
import app.content.sync.ContentRepository
import app.content.sync.ItineraryLookup
import app.db2.DbDocument
import app.db2.DbItinerary
import app.db2.DbNotification
import app.db2.DbReferenceHistory
import app.db2.NotificationTrigger
import app.itinerary3.AssetFileManager
import app.itinerary3.AssetRepository
import app.itinerary3.DailyRepository
import app.itinerary3.JournalObservables
import app.itinerary3.FlightRepository
import app.itinerary3.InspirationObservables
import app.itinerary3.ItineraryClientsRepository
import app.itinerary3.ItineraryPoiSynchronizer
import app.itinerary3.NotificationSync
import app.itinerary3.PreviousEntry
import app.itinerary3.WorkInfoRefresher
import app.itinerary3.toItineraryEntity
import app.itinerary3.toLocationEntity
import app.itinerary3.toNestedItineraryEntity
import app.itinerary3.toScreenLabelEntities
import app.itinerary3.updateItineraryEntity
import app.itinerary4.CurrentTimeProvider
import app.network.GalsatiaApi
import app.notifications.NotificationScheduler
import app.storage.MapStorePaths
import app.trip.AutoOpeningData
import assets.Asset
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.components.network.model.DocumentResponse
import galsatia.pgs.com.galsatia.components.network.model.GetItineraryPhase
import galsatia.pgs.com.galsatia.components.network.model.ItineraryResponse
import galsatia.pgs.com.galsatia.components.network.model.inspiration.InspirationResponse
import galsatia.pgs.com.galsatia.components.network.retrofit.GalsatiaApiException
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadDestinationDocumentsWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadInspirationAssetsWorker
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadSingleAssetJobIntentService
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadTravelDocumentsWorker
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService.SingleAssetData
import galsatia.pgs.com.galsatia.features.daily.service.DownloadDailyAssetsWorker
import galsatia.pgs.com.galsatia.features.directories.dailyactivities.service.DownloadDailyActivityAssetsWorker
import galsatia.pgs.com.galsatia.features.directories.directory.service.DownloadDirectoryAssetsWorker
import galsatia.pgs.com.galsatia.features.directories.vouchers.service.DownloadVoucherAssetsWorker
import galsatia.pgs.com.galsatia.features.journals.service.DownloadJournalAssetsWorker
import galsatia.pgs.com.galsatia.features.maps.service.DownloadMapAssetsWorker
import io.reactivex.Observable
import io.reactivex.Single
import itinerary2.DownloadTaskManager
import services.ServiceStarter
import ui.background.LastLoggedRefStore
import ui.download.itineraryId
import ui.download.tasks
import util.Optional
import util.optional

/**
 * Downloads itineraries and keeps them in the database: fetches an itinerary from the API, saves it
 * with everything it carries (days, documents, locations, flights, POIs, directories, vouchers,
 * daily activities, notifications, inspiration) through the repositories, and enqueues the workers
 * that download its files. Also finds, opens and removes the stored itineraries.
 */
class ItineraryObservables(
    private val serviceStarter: ServiceStarter,
    private val notificationScheduler: NotificationScheduler,
    private val inspirationManager: InspirationObservables,
    private val flightRepository: FlightRepository,
    private val clientsRepository: ItineraryClientsRepository,
    private val dailyRepository: DailyRepository,
    private val dataRepository: JournalObservables,
    private val assetRepository: AssetRepository,
    private val poiSynchronizer: ItineraryPoiSynchronizer,
    private val notificationSync: NotificationSync,
    private val itineraryHolder: ItineraryHolder,
    private val downloadTaskManager: DownloadTaskManager,
    private val galsatiaDatabase: GalsatiaDatabase,
    private val api: GalsatiaApi,
    private val mapStorePaths: MapStorePaths,
    private val lastLoggedHolder: LastLoggedRefStore,
    private val referenceHistoryService: ReferenceHistoryService,
    private val preferences: SharedPreferences,
    private val context: Context,
    private val timeProvider: CurrentTimeProvider,
    private val contentRepository: ContentRepository,
    private val assetFileManager: AssetFileManager,
    private val workInfoRefresher: WorkInfoRefresher,
) {

    /** The passcode belongs to an itinerary that is already logged in on this device. */
    class PasscodeAlreadyLoggedException : Exception("Passcode already logged")

    /**
     * Downloads the itinerary [ref] again (with [passcode], its new passcode, when given), saves it
     * and enqueues the downloads of its files; [singleAssetData] is downloaded first. An automatic
     * refresh ([enqueueAssetDownloadWorker]) is not counted as a manual start. Emits the saved
     * itinerary and its inspiration; an HTTP error fails with [GalsatiaApiException].
     */
    fun refreshItinerary(
        ref: String,
        passcode: String? = null,
        singleAssetData: SingleAssetData? = null,
        enqueueAssetDownloadWorker: Boolean = false,
    ): Observable<Pair<DbItinerary, InspirationResponse?>> {
        val requestRef = passcode?.let { "${ref.substringBefore('-')}-$it" } ?: ref
        return fetchItinerary(requestRef, GetItineraryPhase.Refresh)
            .map { response ->
                val stored = galsatiaDatabase.itineraryDao().findById(response.id)
                saveItinerary(response, stored, if (passcode != null) requestRef else stored?.refNumber ?: response.getDisplayCode(), true)
            }
            .doOnNext { (itinerary, _) ->
                singleAssetData?.let { DownloadSingleAssetJobIntentService.enqueue(context, it) }
                enqueueAssetWorkers(itinerary.id, !enqueueAssetDownloadWorker)
                if (itineraryHolder.getItineraryId() == itinerary.id) itineraryHolder.reloadItinerary()
            }
    }

    /** Emits the stored itinerary [id], empty when there is none. */
    fun getItineraryById(id: Long): Observable<Optional<DbItinerary>> =
        Observable.fromCallable { galsatiaDatabase.itineraryDao().findById(id).optional() }

    /**
     * Saves the itinerary of a login (a new one, or the stored one updated) and makes it the current
     * one; its files are downloaded at once when [autoDownload].
     */
    fun loadOrCreateItinerary(
        response: ItineraryResponse,
        passcode: String?,
        autoDownload: Boolean,
    ): Observable<ItineraryLookup.ItineraryResult> = Observable.fromCallable {
        val stored = galsatiaDatabase.itineraryDao().findById(response.id)
        val refNumber = passcode?.let { "${response.operatorCode}-$it" } ?: response.getDisplayCode()
        val (itinerary, _) = saveItinerary(response, stored, refNumber, autoDownload)
        if (autoDownload) enqueueAssetWorkers(itinerary.id, true)
        itineraryHolder.setItinerary(itinerary)
        ItineraryLookup.ItineraryResult(itinerary, stored == null)
    }

    /**
     * A passcode entered on [current] gave another itinerary: it is saved and becomes the current
     * one, unless it is already logged in, which fails with [PasscodeAlreadyLoggedException].
     */
    fun saveItineraryAndCheckLogin(
        response: ItineraryResponse,
        current: DbItinerary,
    ): Observable<Pair<ItineraryLookup.ItineraryResult, Boolean>> =
        getItineraryById(response.id).flatMap { stored ->
            if (stored.value != null) throw PasscodeAlreadyLoggedException()
            Logger.log(tag, "passcode of ${current.refNumber} opens ${response.getDisplayCode()}")
            loadOrCreateItinerary(response, null, true).map { it to true }
        }

    /** The stored itinerary whose reference is [ref], or NotFound. */
    fun findItineraryByRef(ref: String): Single<ItineraryLookup> = Single.fromCallable {
        galsatiaDatabase.itineraryDao().getByRefNumber(ref)
            ?.let { ItineraryLookup.ItineraryResult(it, false) }
            ?: ItineraryLookup.NotFound(ref)
    }

    /** Opens the stored [itinerary] as the current one and emits what it opens with (see [getAutoOpeningData]). */
    fun loadLoggedItineraryData(itinerary: DbItinerary): Observable<Optional<AutoOpeningData>> {
        itineraryHolder.setItinerary(itinerary)
        return getAutoOpeningData(itinerary)
    }

    /**
     * The auto-opening notification of [itinerary] not shown yet, with the inspiration it opens;
     * empty when there is none.
     */
    fun getAutoOpeningData(itinerary: DbItinerary): Observable<Optional<AutoOpeningData>> = Observable.fromCallable {
        val notification = galsatiaDatabase.notificationDao()
            .getPendingNotifications(itinerary.id, NotificationTrigger.AUTOOPENING)
            .firstOrNull()
        val inspirationRefCode = itinerary.inspiration?.let { galsatiaDatabase.inspirationDao().getById(it) }?.referenceCode
        if (notification == null) {
            Optional<AutoOpeningData>(null)
        } else {
            AutoOpeningData(itinerary, inspirationRefCode, notification, galsatiaDatabase.userDataDao().getUserData(itinerary.id)).optional()
        }
    }

    /** Removes the itinerary [id] (reference [ref]) and its nested itineraries; emits the removed ids. */
    fun deleteNestedItineraries(id: Long, ref: String): Single<ArrayList<Long>> = Single.fromCallable {
        val removed = ArrayList<Long>()
        galsatiaDatabase.nestedItineraryDao().listReservations(id)
            .mapNotNull { galsatiaDatabase.itineraryDao().findById(it.nestedItineraryId) }
            .filter { it.loggedSeparately != true }
            .forEach { removed.add(removeItinerary(it.id, it.refNumber)) }
        removed.add(removeItinerary(id, ref))
        removed
    }

    fun loadNestedItinerary(id: Long, ref: String): Single<ArrayList<Long>> = deleteNestedItineraries(id, ref)

    fun observeItineraryForRef(id: Long, ref: String): Single<ArrayList<Long>> = deleteNestedItineraries(id, ref)

    /**
     * Where to go after an itinerary was removed, from the last reference used: that itinerary (made
     * the current one) or inspiration, or a new login when there is none.
     */
    fun logReferenceHistory(last: DbReferenceHistory): PreviousEntry = when {
        last.refCode.isEmpty() -> PreviousEntry.NewEntry
        last.isInspiration -> PreviousEntry.PreviousEntryIsInspiration(last.refCode)
        else -> galsatiaDatabase.itineraryDao().getByRefNumber(last.refCode)
            ?.let {
                itineraryHolder.setItinerary(it)
                lastLoggedHolder.saveLastLogged(it.refNumber, false)
                PreviousEntry.PreviousEntryIsItinerary(it.id)
            }
            ?: PreviousEntry.ResetEntry
    }

    fun onItineraryRemoved(last: DbReferenceHistory): PreviousEntry = logReferenceHistory(last)

    // Download -------------------------------------------------------------------------------

    private fun fetchItinerary(ref: String, phase: GetItineraryPhase): Observable<ItineraryResponse> =
        api.getItinerary(ref, phase.stringValue, true).map { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) throw GalsatiaApiException(response.message(), response.code())
            body
        }

    /**
     * Saves the itinerary ([stored] is its row before, if any) under [refNumber] and all it carries.
     */
    private fun saveItinerary(
        response: ItineraryResponse,
        stored: DbItinerary?,
        refNumber: String,
        autoDownload: Boolean,
    ): Pair<DbItinerary, InspirationResponse?> {
        val now = timeProvider.currentTime()
        val itinerary = (stored?.let { response.updateItineraryEntity(it, now, now, null) }
            ?: response.toItineraryEntity(now, null, autoDownload))
            .copy(refNumber = refNumber)
        Logger.log(tag, "saving itinerary ${itinerary.id} $refNumber")
        galsatiaDatabase.itineraryDao().upsert(itinerary)
        downloadTaskManager.updateFromResponse(response)
        saveContent(response, stored ?: itinerary, itinerary)
        return itinerary to response.inspirationResponse
    }

    private fun saveContent(response: ItineraryResponse, old: DbItinerary, itinerary: DbItinerary) {
        val id = itinerary.id
        clientsRepository.saveClientsAsync(response.clients.orEmpty(), itinerary).blockingGet()
        saveLocations(response, id)
        saveDocuments(response.travelDocuments.orEmpty(), id, DbDocument.DocumentType.TRAVEL, Asset.AssetType.TRAVEL_DOCUMENT)
        saveDocuments(response.destinationDocuments.orEmpty(), id, DbDocument.DocumentType.DESTINATION, Asset.AssetType.DESTINATION_DOCUMENT)
        dailyRepository.observeDailies(id, response.dailies.orEmpty(), true).blockingGet()
        galsatiaDatabase.menuButtonDao().replaceMenuButtons(id, response.menu).blockingGet()
        galsatiaDatabase.screenLabelDao().deleteByItineraryId(id)
        galsatiaDatabase.screenLabelDao().insertAll(response.toScreenLabelEntities(id)).blockingGet()
        galsatiaDatabase.operatorInfoRepository().saveOperatorInfo(response.operatorInfo, id)
        galsatiaDatabase.featureDao().syncFeatures(id, response.features.orEmpty()).blockingSubscribe()
        poiSynchronizer.syncItinerary(id, response, true).blockingSubscribe()
        flightRepository.createOrUpdateFlightAlerts(id, response.flightAlerts.orEmpty()).blockingGet()
        contentRepository.syncDirectoryItems(response.directories.orEmpty(), id, "directory", true).blockingSubscribe()
        contentRepository.syncDirectoryItems(response.vouchers.orEmpty(), id, "voucher", true).blockingSubscribe()
        contentRepository.syncDirectoryItems(response.dailyActivities.orEmpty(), id, "dailyactivity", true).blockingSubscribe()
        val notifications: List<DbNotification> = response.notifications?.collectNotifications(id, timeProvider.currentTime()).orEmpty()
        notificationSync.syncNotifications(notifications, old, itinerary, false).blockingGet()
        notificationScheduler.scheduleNotifications(itinerary)
        response.inspirationResponse?.let { inspirationManager.saveInspiration(itinerary, it) }
        listOf(response.photo to Asset.AssetType.BACKGROUND_IMAGE, response.operatorLogo to Asset.AssetType.LOGO_IMAGE).forEach { (url, type) ->
            assetRepository.storeAssetFileAsync(url, id, type).blockingGet()
            // No download task lists the cover and the logo: their files are downloaded here, from the current link.
            galsatiaDatabase.assetDao().findByItineraryIdAndType(id, type)?.takeIf { it.localPath.isNullOrEmpty() }
                ?.let { assetFileManager.ensureAssetDownloaded(it.copy(url = url)) }
        }
    }

    /** The locations with their documents, and the itineraries nested in them (downloaded when not stored yet). */
    private fun saveLocations(response: ItineraryResponse, itineraryId: Long) {
        val locationDao = galsatiaDatabase.locationDao()
        val stored = locationDao.getLocations(itineraryId).associateBy { it.id }
        val current = response.locationsResponse.orEmpty()
        stored.values.filter { old -> current.none { it.id == old.id } }.forEach { locationDao.delete(it) }
        current.forEach { location ->
            val assetId = syncAsset(stored[location.id]?.assetId, location.attachment?.fileUrl, itineraryId, Asset.AssetType.LOCATION_DOCS)
            val entity = location.toLocationEntity(itineraryId, assetId)
            if (stored.containsKey(location.id)) locationDao.update(entity) else locationDao.insert(entity)
        }
        val nestedDao = galsatiaDatabase.nestedItineraryDao()
        nestedDao.deleteAll(nestedDao.listReservations(itineraryId))
        current.forEach { location ->
            location.nestedItinerary?.let { nestedDao.insert(it.toNestedItineraryEntity(itineraryId, location)) }
        }
        current.mapNotNull { it.nestedItinerary }
            .filter { galsatiaDatabase.itineraryDao().findById(it.nestedItineraryId) == null }
            .forEach { saveNestedItinerary("${it.operatorCode}-${it.referenceCode}") }
    }

    /** Downloads the nested itinerary [ref], saves it and enqueues its files; a failure is left to the next refresh. */
    private fun saveNestedItinerary(ref: String) {
        try {
            val response = fetchItinerary(ref, GetItineraryPhase.Initial).blockingFirst()
            val (itinerary, _) = saveItinerary(response, null, response.getDisplayCode(), true)
            enqueueAssetWorkers(itinerary.id, true)
        } catch (e: Exception) {
            Logger.logWarningWithClass(ItineraryObservables::class.java, "nested itinerary $ref not downloaded: $e")
        }
    }

    /** The documents of one [category]: each with the asset of its file. */
    private fun saveDocuments(documents: List<DocumentResponse>, itineraryId: Long, category: DbDocument.DocumentType, assetType: Asset.AssetType) {
        val documentDao = galsatiaDatabase.documentDao()
        val stored = documentDao.getDocuments(itineraryId, category).associateBy { it.id }
        stored.values.filter { old -> documents.none { it.id == old.id } }.forEach { old ->
            old.assetId?.let { galsatiaDatabase.assetDao().findById(it) }?.let { assetFileManager.deleteAsset(it) }
            documentDao.delete(old)
        }
        documents.forEach { document ->
            val assetId = syncAsset(stored[document.id]?.assetId, document.attachment?.fileUrl, itineraryId, assetType)
            documentDao.upsertDocument(DbDocument(
                document.id, document.name, document.attachment?.fileUrl, document.attachment?.webpageUrl,
                document.lastUpdate, itineraryId, document.position, category, assetId,
            ))
        }
    }

    /**
     * The asset of a file link: the stored one [assetId] (pointed at [url] when it changed; its
     * downloaded file is dropped), or a new one; null when there is no link.
     */
    private fun syncAsset(assetId: Long?, url: String?, itineraryId: Long, type: Asset.AssetType): Long? {
        val asset = assetId?.let { galsatiaDatabase.assetDao().findById(it) }
        return when {
            url.isNullOrEmpty() -> {
                asset?.let { assetFileManager.deleteAsset(it) }
                null
            }
            asset == null -> assetFileManager.insertAsset(url, itineraryId, type)
            asset.url?.substringBefore('?') != url.substringBefore('?') -> assetFileManager.updateAssetUrl(asset, url).id
            else -> {
                // Same file, a newly signed link.
                if (asset.url != url) galsatiaDatabase.assetDao().update(asset.copy(url = url))
                asset.id
            }
        }
    }

    /** Enqueues the workers of the itinerary's download tasks (weather and offline maps run as services). */
    private fun enqueueAssetWorkers(itineraryId: Long, isManualServiceStart: Boolean) {
        val task = downloadTaskManager.findTask(itineraryId) ?: return
        val works = task.tasks.orEmpty()
            .filterNot(TypeFilter)
            .mapNotNull { workerOf(it.type) }
            .distinct()
            .map(DownloadRequestMapper(task))
        if (works.isNotEmpty()) workInfoRefresher.enqueueItineraryWork(task, works, isManualServiceStart)
    }

    // Removal ---------------------------------------------------------------------------------

    /** Removes the itinerary [id] with everything stored for it, its files and its work; returns [id]. */
    private fun removeItinerary(id: Long, ref: String): Long {
        Logger.log(tag, "removing itinerary $id $ref")
        serviceStarter.onItineraryRemoved(id)
        notificationScheduler.cancelNotifications(id)
        downloadTaskManager.removeTasks(id, "mapOffline")
        inspirationManager.removeInspiration(id)
        contentRepository.deleteAllForItinerary(id)
        galsatiaDatabase.assetDao().deleteByItineraryId(id)
        galsatiaDatabase.documentDao().deleteByItineraryId(id)
        galsatiaDatabase.locationDao().deleteByItineraryId(id)
        galsatiaDatabase.menuButtonDao().deleteByItineraryId(id)
        galsatiaDatabase.screenLabelDao().deleteByItineraryId(id)
        galsatiaDatabase.operatorInfoRepository().deleteOperatorInfo(id)
        galsatiaDatabase.notificationDao().clearNotifications(id)
        galsatiaDatabase.itineraryDao().deleteById(id)
        galsatiaDatabase.referenceHistoryDao().deleteByRefCode(ref)
        mapStorePaths.deleteMapDirectory(id)
        itineraryHolder.removeItinerary(id)
        if (lastLoggedHolder.getLastLoggedRefCode() == ref) lastLoggedHolder.clear()
        referenceHistoryService.sendRemoveInfoToServer(ref)
            .subscribe({ }, { Logger.logWarningWithClass(ItineraryObservables::class.java, "device not removed for $ref: $it") })
        return id
    }

    /**
     * Matches weather and offline map downloads.
     */
    object TypeFilter : (DownloadTask) -> Boolean {

        /**
         * Only the "weather" and "mapOffline" task types pass; any other type, including an
         * unknown one, is filtered out.
         */
        override fun invoke(task: DownloadTask) = when (task.type) {
            "weather" -> true
            "mapOffline" -> true
            else -> false
        }
    }


    /**
     * Builds one work request per worker class, all carrying the same itinerary id so each worker
     * knows which itinerary to fetch.
     */
    class DownloadRequestMapper(private val task: DownloadItineraryTask) : (Class<out BaseAssetableDownloadWorker<out Assetable>>) -> OneTimeWorkRequest {
        override fun invoke(downloaderClass: Class<out BaseAssetableDownloadWorker<out Assetable>>): OneTimeWorkRequest {
            Logger.log(tag, "[${task.itineraryId}] starting $downloaderClass")
            // The worker reads its target from the "ITINERARY_ID" input key; renaming it here
            // breaks that lookup.
            return OneTimeWorkRequest.Builder(downloaderClass)
                    .setInputData(
                            Data.Builder().putLong(
                                    "ITINERARY_ID",
                                    task.itineraryId).build())
                    .build()

        }
    }

    companion object {
        private val tag = ItineraryObservables::class.java.simpleName

        /** The worker that downloads the files of a download task type; none for the others. */
        fun workerOf(type: String): Class<out BaseAssetableDownloadWorker<out Assetable>>? = when (type) {
            "travel" -> DownloadTravelDocumentsWorker::class.java
            "destination" -> DownloadDestinationDocumentsWorker::class.java
            "brief" -> DownloadDailyAssetsWorker::class.java
            "journal" -> DownloadJournalAssetsWorker::class.java
            "mapAssets" -> DownloadMapAssetsWorker::class.java
            "inspiration" -> DownloadInspirationAssetsWorker::class.java
            "directory" -> DownloadDirectoryAssetsWorker::class.java
            "vouchers" -> DownloadVoucherAssetsWorker::class.java
            "activities" -> DownloadDailyActivityAssetsWorker::class.java
            "flights" -> galsatia.pgs.com.galsatia.features.flights.services.DownloadFlightMapsWorker::class.java
            else -> null
        }
    }
}
