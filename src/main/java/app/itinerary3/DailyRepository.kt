/*
 * Keeps an itinerary's stored dailies in step with server responses, together with their menu
 * buttons, documents and image or PDF assets, and turns stored dailies into DayCard items. There
 * are two write paths. replaceDailies inserts every response fresh. observeDailies reads the
 * stored dailies, deletes the stale ones through reconcileDailies and deleteDaily, then upserts
 * each response through upsertDaily and syncDocuments. Whether a row is rewritten depends on
 * comparing its lastUpdate with the response; an existing asset is reused with its URL updated, a
 * missing one is inserted, and one the response drops is deleted. Both write paths end by marking
 * the itinerary's brief download task as changed.
 */
package app.itinerary3

import app.db2.DbDaily
import app.db2.DbDailyDocument
import app.db2.DbItinerary
import assets.Asset
import itinerary2.DownloadTaskManager
import app.itinerary7.DayCard
import app.logging.Logger
import app.util.ThreadLogger
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.network.model.DailyResponse
import galsatia.pgs.com.galsatia.components.network.model.DocumentResponse
import galsatia.pgs.com.galsatia.components.network.model.weather.WeatherForecast

/**
 * The companion's helpers take the repository as an explicit argument and call back into its
 * members, so they share its database, download tasks and asset manager.
 */
class DailyRepository(
    private val database: GalsatiaDatabase,
    private val downloadTasks: DownloadTaskManager,
    private val gson: Gson,
    private val assets: AssetFileManager,
) {

    companion object {
        /**
         * Positions follow the response order: index starts at 0 and is raised after each daily,
         * so the third response is stored at position 2. Menu buttons are replaced and documents
         * synced only after the daily row exists, because both need its id.
         */
        private fun buildDailies(dailyResponse: List<DailyResponse>, repo: DailyRepository, itineraryId: Long, it: List<DbDaily>): List<DbDaily> {
            var index = 0
            return dailyResponse.map { daily ->
                val dbDaily = repo.upsertDaily(index, daily, itineraryId)
                repo.database.menuButtonDao().replaceMenuButtons(daily.menu, dbDaily.id)
                repo.syncDocuments(daily.documents, dbDaily, itineraryId)
                dbDaily.also { index++ }
            }
        }

        /**
         * Runs once after every response has been upserted, marking the itinerary's brief task as
         * changed.
         */
        private fun onDailiesSaved(repo: DailyRepository, itineraryId: Long, list: List<DbDaily>) {
            repo.markBriefChanged(itineraryId)
        }

        /**
         * Insert-only path: the response's index in its list becomes the position, and menu
         * buttons and documents are inserted without looking for existing rows.
         */
        private fun createDaily(repo: DailyRepository, itineraryId: Long, indexed: IndexedValue<DailyResponse>): DbDaily {
            val dbDaily = repo.insertDaily(indexed.index, indexed.value, itineraryId)
            repo.database.menuButtonDao().insertMenuButtons(indexed.value.menu, dbDaily.id)
            repo.insertDocuments(indexed.value.documents, itineraryId, dbDaily)
            return dbDaily
        }

        /**
         * Runs once after every response has been inserted, marking the itinerary's brief task as
         * changed.
         */
        private fun onDailiesUpdated(repo: DailyRepository, itineraryId: Long, list: List<DbDaily>) {
            repo.markBriefChanged(itineraryId)
        }

        // True when the stored daily is to be removed: always with checkRemove, otherwise when no response has its id.
        private fun isStaleDaily(checkRemove: Boolean, dailyResponseList: List<DailyResponse>, daily: DbDaily): Boolean {
            return checkRemove || dailyResponseList.none { response ->
                response.id == daily.id
            }
        }

        /**
         * Removes everything attached to one daily: its image asset, its menu buttons, its
         * document assets and rows, and finally the daily row itself.
         */
        private fun deleteDaily(repo: DailyRepository, daily: DbDaily) {
            // deleteAsset's result is ignored here.
            daily.assetId?.let { repo.deleteAsset(it) }
            Logger.log(DailyRepository::class.java, "deleted asset for daily ${daily.id}")

            repo.database.menuButtonDao().deleteByDailyId(daily.id)
            Logger.log(DailyRepository::class.java, "deleted menu for daily ${daily.id}")

            // The documents are read before deleteByDailyId removes them, because their pdfAssetId
            // values could not be found once the rows are gone.
            repo.database.dailyDocumentDao().findByDailyId(daily.id).forEach {
                it.pdfAssetId?.let { repo.deleteAsset(it) }
                Logger.log(DailyRepository::class.java, "deleted asset for Daily document ${daily.id}")
            }
            repo.database.dailyDocumentDao().deleteByDailyId(daily.id)
            Logger.log(DailyRepository::class.java, "deleted documents for Daily ${daily.id}")

            repo.database.dailyDao().delete(daily)
            Logger.log(DailyRepository::class.java, "deleted $daily")
        }

        // With firstOfEachDay only the lowest-position daily of every day is kept.
        private fun sortDailies(
            firstOfEachDay: Boolean,
            dailies: List<DbDaily>,
        ): Observable<DbDaily> {
            // Example: with dailies on day 1 at positions 2 and 0, and on day 2 at position 1, the
            // flag yields the position-0 daily of day 1 and the day-2 daily. Without the flag the
            // list passes through in its stored order.
            return Observable.fromIterable(
                if (firstOfEachDay) {
                    dailies
                        .groupBy { it.day }
                        .flatMap { map -> map.value.sortedWith { first, second -> compareValues(first.position, second.position) }.take(1) }
                } else {
                    dailies
                }
            )
        }

        private fun buildDailyItemFor(
            repo: DailyRepository,
            itinerary: DbItinerary,
            departureDate: Long,
            skipLocationDetails: Boolean,
            daily: DbDaily,
        ): DayCard {
            return repo.buildDailyItem(itinerary, daily, departureDate, skipLocationDetails)
        }

        /**
         * Stale stored dailies are deleted first, then every response is upserted. The list passed
         * on by reconcileDailies holds only the deleted dailies, so buildDailies works from the
         * responses alone.
         */
        private fun reconcileWithDb(
            repo: DailyRepository,
            dailyResponse: List<DailyResponse>,
            checkRemove: Boolean,
            itineraryId: Long,
            dbDailies: List<DbDaily>,
        ): Single<List<DbDaily>> {
            return repo.reconcileDailies(dbDailies, dailyResponse, checkRemove).flatMap { dbDailies ->
                Single.just(buildDailies(dailyResponse, repo, itineraryId, dbDailies))
            }
        }
    }

    /**
     * When the response has a fileUrl, the document's current asset is reused with its URL
     * updated; a new DAILY_DOC asset is inserted if there is no current asset or the lookup gives
     * null. Only when there is no fileUrl is the old asset deleted and a null asset id stored.
     */
    fun updateDocument(
        document: DbDailyDocument,
        response: DocumentResponse,
        daily: DbDaily,
        itineraryId: Long
    ) {
        var assetId: Long? = null
        if (response.attachment != null) {
            val fileUrl = response.attachment?.fileUrl
            if (fileUrl != null) {
                assetId = document.pdfAssetId?.let { assetId1 ->
                    findAssetId(assetId1, fileUrl)
                } ?: assets.insertAsset(fileUrl, itineraryId, Asset.AssetType.DAILY_DOC)
            }
        }
        if (assetId == null) {
            document.pdfAssetId?.let { deleteAsset(it) }
        }
        // The row is rebuilt from the response rather than copied, so label, lastUpdate,
        // webpageUrl and dailyId all follow the response.
        val dailyDocument = DbDailyDocument(
            id = response.id,
            lastUpdate = response.lastUpdate,
            label = response.name,
            dailyId = daily.id,
            pdfAssetId = assetId,
            webpageUrl = response.attachment?.webpageUrl
        )
        database.dailyDocumentDao().update(dailyDocument)
    }

    /**
     * Stored documents of this daily whose ids are missing from the response are deleted first,
     * together with their assets. Each response item is then looked up again by id, so one found only under another
     * daily goes through the update or unchanged branches below.
     */
    fun syncDocuments(list: List<DocumentResponse>, daily: DbDaily, itineraryId: Long) {
        val ids = list.map { it.id }
        val all = database.dailyDocumentDao().findByIdsAndDailyId(ids, daily.id)
        all.forEach {
            it.pdfAssetId?.let { deleteAsset(it) }
            database.dailyDocumentDao().delete(it)
        }
        list.forEach {
            // A null row means a new document. A different lastUpdate rewrites the document
            // through updateDocument. Otherwise only a missing fileUrl on its asset is filled in.
            val dailyDocument = database.dailyDocumentDao().findById(it.id)
            if (dailyDocument == null) {
                var assetId: Long? = null
                val attachment = it.attachment
                if (attachment != null) {
                    val fileUrl = attachment.fileUrl
                    if (fileUrl != null) {
                        assetId = assets.insertAsset(fileUrl, itineraryId, Asset.AssetType.DAILY_DOC)
                    }
                }
                val doc = DbDailyDocument(
                    id = it.id,
                    lastUpdate = it.lastUpdate,
                    label = it.name,
                    dailyId = daily.id,
                    pdfAssetId = assetId,
                    webpageUrl = it.attachment?.webpageUrl
                )
                database.dailyDocumentDao().insert(doc)
            } else if (it.lastUpdate != dailyDocument.lastUpdate) {
                updateDocument(dailyDocument, it, daily, itineraryId)
            } else {
                dailyDocument.pdfAssetId?.let { documentAssetId ->
                    val asset = database.assetDao.findById(documentAssetId)
                    // return@forEach skips only this response item when its asset row no longer
                    // exists.
                    asset ?: return@forEach
                    // An asset that has a webpageUrl but no fileUrl takes the response's fileUrl,
                    // which may itself be null.
                    if (!asset.webpageUrl.isNullOrEmpty() && asset.fileUrl.isNullOrEmpty()) {
                        asset.fileUrl = it.attachment?.fileUrl
                        database.assetDao.update(asset)
                    }
                }
            }
        }
    }

    /**
     * Picks one of three branches from the stored row: no row means an insert, a different
     * lastUpdate means a full update, and an equal lastUpdate only repairs the image asset.
     * Returns the stored or rewritten daily.
     */
    fun upsertDaily(position: Int, daily: DailyResponse, itineraryId:Long): DbDaily {
        var dbDaily = database.dailyDao().findById(daily.id)
        if (dbDaily == null) {
            dbDaily = insertDaily(position, daily, itineraryId)
        }
        else if (daily.lastUpdate != dbDaily.lastUpdate) {
            dbDaily = updateDaily(position, dbDaily, daily, itineraryId)
        }
        else {
            // For an unchanged daily whose image asset has no fileUrl, a non-empty response photo
            // is handed to the asset manager through findAssetId. The returned id is not needed
            // because the daily row keeps its assetId.
            if (dbDaily.assetId != null) {
                val asset = database.assetDao.findById(dbDaily.assetId)
                if (asset!= null && asset.fileUrl.isNullOrEmpty()) {
                    if(daily.dailyPhoto?.isNotEmpty() == true) {
                        findAssetId(asset.id, daily.dailyPhoto)
                    }
                }
            }
        }
        return dbDaily
    }

    /**
     * Only an empty list marks the brief task empty; a non-empty list leaves that status
     * untouched.
     */
    fun setEmptyBriefStatus(itineraryId: Long, list: List<DailyResponse>) {
        if (list.isEmpty()) {
            downloadTasks.markEmpty(itineraryId, "brief")
            Logger.log(DailyRepository::class.java, "Set DAILY as empty")
        }
    }

    /**
     * Uses plain inserts for dailies, menu buttons and documents, with positions 0, 1, 2 and so on
     * taken from the list order. With an empty list the brief is marked empty, and since toList
     * still emits an empty list, it is also marked changed.
     */
    fun replaceDailies(itineraryId: Long, dailyResponseList: List<DailyResponse>): Single<List<DbDaily>> {
        ThreadLogger.logWithThread(DailyRepository::class.java, "Creating dailies")
        setEmptyBriefStatus(itineraryId, dailyResponseList)
        return Observable.fromIterable(dailyResponseList.withIndex())
            .map { indexed ->
                createDaily(this, itineraryId, indexed)
            }
            .toList()
            .doOnSuccess { list ->
                onDailiesUpdated(this, itineraryId, list)
            }
    }

    /**
     * Returns null when no asset row has this id or when updateAssetUrl yields null; otherwise
     * returns the id of what updateAssetUrl returns. updateDocument and updateDaily fall back to
     * inserting a new asset on null.
     */
    private fun findAssetId(assetId: Long, fileUrl: String?): Long? {
        return database.assetDao.findById(assetId)
            ?.let { assets.updateAssetUrl(it, fileUrl) }
            ?.let { it.id }
    }


    /**
     * An image asset is created only when the response has a dailyPhoto. locationId is null when
     * the response has no location.
     */
    fun insertDaily(position: Int, daily: DailyResponse, itineraryId: Long): DbDaily {
        val assetId = daily.dailyPhoto?.let { assets.insertAsset(it, itineraryId, Asset.AssetType.DAILY_IMAGE) }
        val dbDaily = DbDaily(
            id = daily.id,
            day = daily.day,
            position = position,
            headline = daily.headline,
            shortInformation = daily.shortInformation,
            lastUpdate = daily.lastUpdate,
            assetId = assetId,
            itineraryId = itineraryId,
            locationId = daily.location?.id
        )
        database.dailyDao().insert(dbDaily)
        return dbDaily
    }

    /**
     * A null list inserts nothing. Each document gets a DAILY_DOC asset only when its attachment
     * has a fileUrl.
     */
    fun insertDocuments(list: List<DocumentResponse>?, itineraryId: Long, daily: DbDaily) {
        list?.forEach {
            var assetId: Long? = null
            val attachment = it.attachment
            if (attachment != null) {
                val fileUrl = attachment.fileUrl
                if (fileUrl != null) {
                    assetId = assets.insertAsset(fileUrl, itineraryId, Asset.AssetType.DAILY_DOC)
                }
            }
            val doc = DbDailyDocument(
                id = it.id,
                lastUpdate = it.lastUpdate,
                label = it.name,
                dailyId = daily.id,
                pdfAssetId = assetId,
                webpageUrl = it.attachment?.webpageUrl
            )
            database.dailyDocumentDao().insert(doc)
        }
    }

    /**
     * When a photo is present, the current image asset is reused through findAssetId, or a
     * DAILY_IMAGE asset is inserted when there is none or the lookup gives null. When the photo is
     * absent, the old asset is deleted and the row stores a null assetId.
     */
    fun updateDaily(position: Int, daily: DbDaily, response: DailyResponse, itineraryId: Long): DbDaily {
        val asset = daily.assetId?.let { database.assetDao.findById(it) }
        val assetId =
            response.dailyPhoto?.let { photo ->
                (asset?.let { findAssetId(it.id, photo) }
                    ?: assets.insertAsset(photo, itineraryId, Asset.AssetType.DAILY_IMAGE))
            }
        if (assetId == null) {
            asset?.let { deleteAsset(it.id) }
        }
        // The row is rebuilt wholly from the response, so the stored position is replaced by the
        // one passed in.
        val dailyEntity =  createDailyEntity(response, position, assetId, itineraryId)
        database.dailyDao().update(dailyEntity)

        return dailyEntity

    }

    /**
     * Emits the deleted dailies. deleteDaily runs for each stale daily as it passes the filter,
     * before the list is built.
     */
    fun reconcileDailies(
        dbDailies: List<DbDaily>,
        dailyResponses: List<DailyResponse>,
        checkRemove: Boolean
    ): Single<List<DbDaily>> =
        Observable.fromIterable(dbDailies).filter { daily ->
            isStaleDaily(checkRemove, dailyResponses, daily)
        }.doOnNext { daily ->
            deleteDaily(this, daily)
        }.toList()

    /**
     * Reads the itinerary's dailies, optionally keeps only the first of each day, and builds a
     * DayCard for each daily in the order emitted.
     */
    fun observeDailyItems(
        itinerary: DbItinerary,
        departureDate: Long,
        skipLocationDetails: Boolean,
        firstOfEachDay: Boolean
    ): Single<List<DayCard>?> {
        return database.dailyDao().observeByItinerary(itinerary.id)
            .toObservable()
            .flatMap {
                sortDailies(firstOfEachDay, it)
            }.map { daily ->
                buildDailyItemFor(this, itinerary, departureDate, skipLocationDetails, daily)
            }.toList()
    }


    /**
     * Deletes the asset file and row and returns the asset manager's deleteAsset result, or null
     * when no row exists.
     */
    fun deleteAsset(assetId: Long): Int? {
        return database.assetDao.findById(assetId)?.let {
            assets.deleteAsset(it)
        }
    }

    private fun markBriefChanged(itineraryId: Long) {
        downloadTasks.markChanged(itineraryId, "brief")
    }

    /**
     * Uses the same field mapping as insertDaily, but with an asset id the caller has already
     * resolved.
     */
    private fun createDailyEntity(response: DailyResponse, position: Int, assetId: Long?, itineraryId: Long): DbDaily {
        return DbDaily(
            id = response.id,
            day = response.day,
            position = position,
            headline = response.headline,
            shortInformation = response.shortInformation,
            lastUpdate = response.lastUpdate,
            assetId = assetId,
            itineraryId = itineraryId,
            locationId = response.location?.id
        )
    }

    /**
     * Each piece comes from its own query: the nested itinerary id through the location, then the
     * menu buttons, the documents and the location itself.
     */
    private fun buildDailyItem(
        itinerary: DbItinerary,
        daily: DbDaily,
        departureDate: Long,
        skipLocationDetails: Boolean
    ): DayCard {

        val nestedItineraryId =
            daily.locationId?.let { database.nestedItineraryDao().findByLocationId(it)?.nestedItineraryId }
        val menu = database.menuButtonDao().findByDailyId(daily.id)
        val documents = database.dailyDocumentDao().findByDailyId(daily.id)
        val location = daily.locationId?.let { locationId -> database.locationDao().findById(locationId) }

        return DayCard(itinerary, daily, location, departureDate, nestedItineraryId, menu, documents)
            .apply {
                // Weather and the after asset are set only when a location exists, details are not
                // skipped and a weather row exists, so a location without weather also gets no
                // after asset. An empty weather json becomes null instead of being parsed.
                location?.let { loc ->
                    val weather = database.weatherDao().findByLocationId(loc.id)
                    if (!skipLocationDetails && weather != null) {
                        this.weather =
                            if (weather.json.isEmpty()) null else gson.fromJson(
                                weather.json,
                                WeatherForecast::class.java
                            )
                        loc.assetId?.let { assetId ->
                            database.assetDao.findById(assetId)?.let { asset ->
                                if (!asset.fileUrl.isNullOrEmpty() && asset.type === Asset.AssetType.LOCATION_DOCS) {
                                    this.after = asset
                                }
                            }
                        }
                    }
                }
                // before is the daily's image asset and is set even when location details are
                // skipped; it is null if the asset row is gone.
                daily.assetId?.let { assetId ->
                    this.before = database.assetDao.findById(assetId)
                }
            }
    }

    /**
     * This is the full sync path: stored dailies are reconciled against the responses, every
     * response is upserted, and then the brief is marked changed. With checkRemove true every
     * stored daily is deleted before the upserts, so each one is then inserted afresh.
     */
    fun observeDailies(
        itineraryId: Long,
        dailyResponse: List<DailyResponse>,
        checkRemove: Boolean
    ): Single<List<DbDaily>?> {
        return database.dailyDao().observeByItinerary(itineraryId)
            .flatMap { dbDailies ->
                reconcileWithDb(this, dailyResponse, checkRemove, itineraryId, dbDailies)
            }
            .doOnSuccess { list ->
                onDailiesSaved(this, itineraryId, list)
            }
    }


    /**
     * Uses the itinerary's departureDate, which must be non-null because !! throws otherwise. Asks
     * for all dailies, with location details included.
     */
    fun observeItineraryDailies(
        itinerary: DbItinerary
    ) = observeDailyItems(itinerary, itinerary.departureDate!!, false, false)


}
