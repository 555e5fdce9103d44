/*
 * Keeps the local database's POIs, their assets, waypoints and track-to-child links in step with
 * an itinerary received from the network. syncItinerary first detaches stored POIs that are
 * missing from the response, or all of them when canRemove is set. It then updates the stored ones
 * and inserts the new ones, recursing through nested POIs via updatePoi and insertPoi, and finally
 * rewrites track positions. Flags returned by those steps decide whether map assets are refreshed
 * and the service is restarted. A POI or nested POI is deleted only when canRemove is set or no
 * other itinerary row or track link still references it.
 */
package app.itinerary3

import assets.Asset
import itinerary2.DownloadTaskManager
import app.entity.DbPointOfInterest
import poi.ItineraryPoi
import poi.ItineraryPoi.PoiType
import app.entity.TrackPoi
import services.ServiceStarter
import app.storage.deleteFile
import app.storage.extractFileName
import io.reactivex.rxkotlin.toObservable
import io.reactivex.Observable
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.network.model.ItineraryResponse
import galsatia.pgs.com.galsatia.components.network.model.POIResponse

class ItineraryPoiSynchronizer(
    private val serviceStarter: ServiceStarter,
    private val downloadTaskManager: DownloadTaskManager,
    private val database: GalsatiaDatabase,
    private val assetsUtils: AssetFileManager,
) {
    /**
     * The whole sync runs inside fromCallable, so nothing touches the database until the returned
     * Observable is subscribed; it emits Unit once when every step has finished.
     */
    fun syncItinerary(itineraryId: Long, itineraryResponse: ItineraryResponse, canRemove: Boolean): Observable<Unit> =
        Observable.fromCallable {
            // Pairs each response list with the type to store; a null tracks list is treated as
            // empty, while pointsOfInterests is used as is.
            val responses = listOf(
                itineraryResponse.pointsOfInterests to PoiType.POI,
                (itineraryResponse.tracks ?: emptyList()) to PoiType.TRACK
            )
            val newPoisResponse = mutableListOf<POIResponse>()
            for (response in responses) {
                newPoisResponse.addAll(response.first)
            }
            // Removal runs before the stored rows are read on the next line, so detached POIs are
            // not matched again. With canRemove true, every itinerary row is detached first and
            // each response POI then takes the insert path.
            syncPoisFromResponse(canRemove, itineraryId, newPoisResponse)

            val currentPois = database.itineraryPoiDao.listByItinerary(itineraryId)
            var newMapAssets = false
            var reloadModels = false
            for (response in responses) {
                val poiType = response.second
                for (poiResponse in response.first) {
                    // Matching is by poiId against this itinerary's rows only; a POI stored for
                    // another itinerary still goes through insertPoi, which updates it instead.
                    val alreadyStoredPoi = currentPois.firstOrNull { it.poiId == poiResponse.id }
                    if (alreadyStoredPoi != null) {
                        val (newAssets, serviceRestartNeeded) = updatePoi(poiResponse, alreadyStoredPoi, itineraryId)
                        if (newAssets) newMapAssets = true
                        if (serviceRestartNeeded) reloadModels = true
                    } else {
                        // Any insert sets both flags, since a new POI always brings a model change
                        // and possibly assets to download.
                        insertPoi(itineraryId, poiResponse, poiType)
                        newMapAssets = true
                        reloadModels = true
                    }
                }
            }
            if (newMapAssets) {
                downloadTaskManager.refreshAssets(itineraryId, "mapAssets")
            }
            if (reloadModels) {
                serviceStarter.start(itineraryId)
            }
            // Runs last so the positions written reflect the response order of tracks.
            updateTrackOrder(itineraryResponse)
        }

    /**
     * True only when no itinerary row exists for the POI and neither track-link query finds a
     * reference through this parent or itinerary.
     */
    fun shouldRemoveAssociation(poiId: Long, parentPoiId: Long, itineraryId: Long): Boolean =
        !(database.itineraryPoiDao.existsForPoi(poiId) || database.trackPoiDao.existsTrack(poiId, parentPoiId) || database.trackPoiDao.existsNestedLink(poiId, parentPoiId, itineraryId))

    /**
     * Position is the index in the response's tracks list; for example, the third track gets
     * position 2. The itinerary id comes from the response, not from a caller argument.
     */
    fun updateTrackOrder(itineraryResponse: ItineraryResponse) {
        itineraryResponse.tracks?.mapIndexed { index, item ->
            val model = ItineraryPoi(
                itineraryId = itineraryResponse.id,
                poiId = item.id,
                type = PoiType.TRACK,
                position = index
            )
            database.itineraryPoiDao.update(model)
        }
    }

    fun detachPoi(poi: DbPointOfInterest, itineraryId: Long, canRemove: Boolean) {
        // The itinerary row is deleted in every case on the line below; the POI record and its
        // asset go only when removal is forced or nothing else links to it.
        if (canRemove || isPoiUnlinked(poi.poiId, itineraryId)) {
            deletePoi(poi, itineraryId)
        }
        database.itineraryPoiDao.deleteByPoiAndItinerary(poi.poiId, itineraryId)
    }

    fun detachNestedPoi(poi: DbPointOfInterest, parent: DbPointOfInterest, itineraryId: Long, canRemove: Boolean) {
        // The parent-child link is removed in every case, while the child itself survives if
        // another itinerary or track still uses it.
        if (canRemove || shouldRemoveAssociation(poi.poiId, parent.poiId, itineraryId)) {
            deletePoiAndAsset(poi)
        }
        database.trackPoiDao.deleteLink(parent.poiId, poi.poiId)
    }

    /**
     * Besides choosing the update type, this mutates the asset passed in and may delete its local
     * file, so the caller must persist the asset afterwards.
     */
    fun determineAssetChange(oldDbAsset: Asset, newPoi: POIResponse, oldPoi: DbPointOfInterest): UpdateType {
        val updateType = when {
            // No local file yet: a non-empty URL means the file still has to be fetched.
            oldDbAsset.localPath.isNullOrEmpty() -> {
                if (newPoi.attachment?.fileUrl.isNullOrEmpty()) UpdateType.NO_CHANGES
                else UpdateType.UPDATE_MODEL_AND_ASSETS_FILES
            }

            // A changed lastUpdate invalidates the downloaded file: it is deleted and localPath is
            // cleared so the asset is downloaded again.
            newPoi.lastUpdate != oldPoi.lastUpdate -> {
                oldDbAsset.localPath?.let { deleteFile(it) }
                oldDbAsset.localPath = null
                UpdateType.UPDATE_MODEL_AND_ASSETS_FILES
            }

            // Same lastUpdate but the attachment was removed: the local file is dropped and only
            // the model row changes.
            newPoi.attachment?.fileUrl.isNullOrEmpty() && !oldDbAsset.localPath.isNullOrEmpty() -> {
                oldDbAsset.localPath?.let { deleteFile(it) }
                oldDbAsset.localPath = null
                UpdateType.UPDATE_MODEL
            }

            else -> UpdateType.NO_CHANGES
        }
        return updateType
    }

    // Returns (new or changed assets, model updated)
    fun updatePoi(newPoi: POIResponse, oldPoi: DbPointOfInterest, itineraryId: Long): Pair<Boolean, Boolean> {
        var modelUpdated = false
        var newOrChangedAssets = false

        // Null when the POI has no asset id or the id no longer resolves, in which case a new
        // asset is created only if the response carries a URL.
        val assetFromDatabase = oldPoi.assetId?.let { database.assetDao.getById(it) }
        var updateType = UpdateType.NO_CHANGES
        var newAssetInserted = false
        var oldDbAsset: Asset? = null

        if (assetFromDatabase != null) {
            oldDbAsset = assetFromDatabase
            updateType = determineAssetChange(assetFromDatabase, newPoi, oldPoi)
        } else {
            if (!newPoi.attachment?.fileUrl.isNullOrEmpty()) {
                oldDbAsset = Asset(type = Asset.AssetType.POI_IMAGE)
                newAssetInserted = true
            }
        }

        var assetId = oldDbAsset?.id
        // The asset row is written only when something changed; with NO_CHANGES assetId keeps the
        // stored id.
        if (oldDbAsset != null && (updateType == UpdateType.UPDATE_MODEL || updateType == UpdateType.UPDATE_MODEL_AND_ASSETS_FILES || newAssetInserted)
        ) {
            // The URL is copied even when null; the file name and type are only updated when a
            // name can be extracted from it.
            oldDbAsset.url = newPoi.attachment?.fileUrl
            extractFileName(newPoi.attachment?.fileUrl)?.let {
                oldDbAsset.fileName = it
                oldDbAsset.type = detectAssetType(it)
            }
            // assetId takes the id returned by the insert, which is then written into the POI row
            // on the final update.
            assetId = database.assetDao.insert(oldDbAsset)
        }
        newOrChangedAssets = updateType == UpdateType.UPDATE_ASSETS_FILES || updateType == UpdateType.UPDATE_MODEL_AND_ASSETS_FILES || newAssetInserted

        // Waypoints are replaced wholesale, and only when lastUpdate differs; a null waypoint list
        // saves an empty set for the POI.
        if (oldPoi.lastUpdate != newPoi.lastUpdate) {
            val waypoints = newPoi.waypoints?.map { waypointToEntity(it, newPoi.id) } ?: emptyList()
            database.waypointDao.saveWaypoints(newPoi.id, waypoints)
            modelUpdated = true
        }
        // Children dropped from the response are unlinked before the listed ones are processed, so
        // only children still present are updated or inserted below.
        removeUnlinkedNestedPois(newPoi, itineraryId)

        newPoi.pois?.let {
            for (nestedPoi in it) {
                val alreadyStoredPoi = database.poiDao.findByPoiId(nestedPoi.id)
                if (alreadyStoredPoi != null) {
                    // Recursion covers any depth of nesting, and the link is added only if
                    // missing. Flags from deeper levels are merged into this level's result.
                    val (newAssets, serviceRestartNeeded) = updatePoi(nestedPoi, alreadyStoredPoi, itineraryId)
                    if (database.trackPoiDao.findLink(newPoi.id, nestedPoi.id) == null) database.trackPoiDao.insert(TrackPoi(newPoi.id, nestedPoi.id))
                    if (newAssets) newOrChangedAssets = true
                    if (serviceRestartNeeded) modelUpdated = true
                } else {
                    insertPoi(itineraryId, nestedPoi, PoiType.NESTED_POI)
                    database.trackPoiDao.insert(TrackPoi(newPoi.id, nestedPoi.id))
                    newOrChangedAssets = true
                    modelUpdated = true
                }
            }
        }

        // Written last so it carries the asset id settled above; with NO_CHANGES that is the id
        // already stored, or null.
        database.poiDao.update(poiToEntity(newPoi, assetId))
        return Pair(newOrChangedAssets, modelUpdated)
    }

    /**
     * Returns null when there is no URL. It throws IllegalStateException when a URL is present but
     * no file name can be extracted, which aborts the surrounding sync.
     */
    private fun insertPoiAsset(poi: POIResponse): Long? {
        val attachment = poi.attachment?.fileUrl
        var assetId: Long? = null
        if (!attachment.isNullOrEmpty()) {
            val extractedFileName = extractFileName(attachment)
            if (extractedFileName.isNullOrEmpty()) error("no filename and cant detect type")
            val asset = Asset(
                url = attachment,
                fileName = extractedFileName,
                type = detectAssetType(extractedFileName)
            )
            assetId = database.assetDao.insert(asset)
        }
        return assetId
    }

    fun insertPoi(itineraryId: Long, newPoi: POIResponse, type: PoiType) {
        // Nested POIs get no itinerary row; they are reached only through track links.
        if (type != PoiType.NESTED_POI) {
            val poiModel = ItineraryPoi(
                itineraryId = itineraryId,
                poiId = newPoi.id,
                type = type
            )
            database.itineraryPoiDao.insert(poiModel)
        }

        val alreadyStoredPoi = database.poiDao.findByPoiId(newPoi.id)
        // An already stored POI is updated instead of inserted again
        if (alreadyStoredPoi?.let { updatePoi(newPoi, it, itineraryId) } == null) {
            // Only a brand-new POI reaches this branch, so its asset, row, waypoints and children
            // are all inserted from scratch.
            val newPoiAssetId = insertPoiAsset(newPoi)
            database.poiDao.insert(poiToEntity(newPoi, newPoiAssetId))
            newPoi.waypoints?.let {
                val entities = it.map { w -> waypointToEntity(w, newPoi.id) }
                database.waypointDao.insertWaypoints(entities)
            }
            newPoi.pois?.let {
                for (nestedPoi in it) {
                    insertPoi(itineraryId, nestedPoi, PoiType.NESTED_POI)
                    // The link check guards against a duplicate row when the same child is already
                    // linked to this parent.
                    if (database.trackPoiDao.findLink(newPoi.id, nestedPoi.id) == null) database.trackPoiDao.insert(TrackPoi(newPoi.id, nestedPoi.id))
                }
            }
        }
    }

    /**
     * Inserts each response POI and track, updating any that are already stored, without removing
     * anything. After all inserts it emits the full list once and then rewrites track order.
     */
    fun observePoisFromItinerary(itineraryId: Long, itineraryResponse: ItineraryResponse): Observable<List<POIResponse>> {
        val scheduledPoisRx = itineraryResponse.pointsOfInterests
            .toObservable()
            .map { it to PoiType.POI }
        val tracks = itineraryResponse.tracks ?: emptyList()
        val scheduledTracksRx = tracks
            .toObservable()
            .map { it to PoiType.TRACK }

        return Observable.merge(scheduledPoisRx, scheduledTracksRx)
            .doOnNext { (poi, type) ->
                insertPoi(itineraryId, poi, type)
            }
            .map { it.first }
            .toList()
            .doOnSuccess {
                updateTrackOrder(itineraryResponse)
            }
            .toObservable()
    }

    private fun removeUnlinkedNestedPois(track: POIResponse, itineraryId: Long) {
        database.trackPoiDao
            .childPois(track.id)
            .filterNot {
                // A null pois list keeps nothing, so every stored child of the track is treated as
                // removed.
                track.pois?.map { it.id }?.contains(it.poiId) ?: false
            }
            .forEach {
                if (shouldRemoveAssociation(it.poiId, track.id, itineraryId)) {
                    deletePoiAndAsset(it)
                }
                database.trackPoiDao.deleteLink(track.id, it.poiId)
            }
    }

    /**
     * detachPoi calls this without canRemove, so the default false applies and children are
     * deleted only when shouldRemoveAssociation holds; their links are always removed.
     */
    private fun deletePoi(poi: DbPointOfInterest, itineraryId: Long, canRemove: Boolean = false) {
        deletePoiAndAsset(poi)
        database.waypointDao.clearWaypoints(poi.poiId)
        for (childPoi in database.trackPoiDao.childPois(poi.poiId)) {
            detachNestedPoi(childPoi, poi, itineraryId, canRemove)
        }
    }

    /**
     * The asset is deleted through the asset manager before the POI row goes; a missing asset row
     * is skipped.
     */
    private fun deletePoiAndAsset(poi: DbPointOfInterest) {
        poi.assetId?.let {
            database.assetDao.getById(it)?.let { asset ->
                assetsUtils.deleteAsset(asset)
            }
        }
        database.poiDao.delete(poi)
    }

    fun syncPoisFromResponse(canRemove: Boolean, itineraryId: Long, jsonPoiList: List<POIResponse>) {
        // With canRemove every row of the itinerary is detached, not only those absent from the
        // response.
        val poisNotInResponse = if (canRemove) {
            database.itineraryPoiDao.listByItinerary(itineraryId)
        } else {
            findPoisNotInResponse(itineraryId, jsonPoiList)
        }
        poisNotInResponse.forEach { poi ->
            detachPoi(poi, itineraryId, canRemove)
        }
    }

    private fun findPoisNotInResponse(itineraryId: Long, poisFromResponse: List<POIResponse>) =
        database.itineraryPoiDao
            .listByItinerary(itineraryId)
            .filterNot {
                // Rebuilds the id list for each stored row; matching is by poiId only, whatever
                // the type.
                poisFromResponse.map { poi -> poi.id }.contains(it.poiId)
            }

    /**
     * The match is case-sensitive, so "map.PDF" is classed as POI_IMAGE.
     */
    private fun detectAssetType(fileName: String): Asset.AssetType =
        if (fileName.endsWith(".pdf")) {
            Asset.AssetType.POI_DOCS
        } else {
            Asset.AssetType.POI_IMAGE
        }

    /**
     * Unlinked means no row for another itinerary and no track link of any kind; the row for this
     * itinerary is not counted, since detachPoi deletes it afterwards.
     */
    private fun isPoiUnlinked(poiId: Long, itineraryId: Long): Boolean =
        !(database.itineraryPoiDao.canMove(poiId, itineraryId) || database.trackPoiDao.hasAnyLink(poiId))

}
