/*
 * Gathers the assets a trip's map needs for BaseDbAssetDownloadWorker, using the itineraryId and
 * galsatiaDatabase that the base class supplies. loadAssets builds three lists in turn. The first
 * holds the images of the itinerary's locations and their child locations, deduplicated by id. The
 * second holds the itinerary's LOCATION_DOCS assets. The third holds the assets of itinerary
 * points and their child points that have no local path yet.
 */
package galsatia.pgs.com.galsatia.features.maps.service

import android.content.Context
import androidx.work.WorkerParameters
import assets.Asset
import galsatia.pgs.com.galsatia.components.services.downloaders.events.BaseDbAssetDownloadWorker

class DownloadMapAssetsWorker(applicationContext: Context, workerParams: WorkerParameters) :
    BaseDbAssetDownloadWorker(applicationContext, workerParams) {

    companion object {
        /**
         * Returned through taskName.
         */
        private const val workName = "mapAssets"
    }

    override fun loadAssets(): List<Asset> {
        // Each location together with its nested locations
        val imageItemIds = galsatiaDatabase.locationDao().getByItineraryId(itineraryId)
            .flatMap { itemWithParentId ->
                val parentId = itemWithParentId.id
                // Only one level of nesting is read, and each location's children come before the
                // location itself.
                galsatiaDatabase.locationDao().getByParentId(parentId) + itemWithParentId
            }
            .mapNotNull { imageItem -> imageItem.assetId }

        // Drops ids with no row in the asset table as well as assets whose url is null or empty.
        val itemAssets = imageItemIds
            .mapNotNull { imageItemId ->
                val asset = galsatiaDatabase.assetDao().getById(imageItemId)
                if (asset != null && !asset.url.isNullOrEmpty()) {
                    return@mapNotNull asset
                }
                return@mapNotNull null
            }

        // Keeps the first asset for each id in its original order, so ids [5, 7, 5] become [5, 7].
        val uniqueLocationItemAssets = mutableSetOf<Long>()
        val uniqueLocationItemAssetList = mutableListOf<Asset>()
        itemAssets.forEach { asset ->
            val id = asset.id
            if (uniqueLocationItemAssets.add(id)) {
                uniqueLocationItemAssetList.add(asset)
            }
        }

        // These are taken by type alone, with no url or local path filter.
        val locationDocsAssets =
            galsatiaDatabase.assetDao().getByItineraryAndType(itineraryId, Asset.AssetType.LOCATION_DOCS)

        // The images and documents of the trip's points and tracks and of the points nested in them,
        // not yet downloaded (the point sync clears the path of a changed file).
        val poiAssets = galsatiaDatabase.itineraryPoiDao.listByItinerary(itineraryId)
            .flatMap { galsatiaDatabase.trackPoiDao.childPois(it.poiId) + it }
            .mapNotNull { poi -> poi.assetId?.let { galsatiaDatabase.assetDao().getById(it) } }
            .filter { it.localPath.isNullOrEmpty() }

        // Only the location images are deduplicated, so the same asset can still appear in more
        // than one of the three lists.
        return uniqueLocationItemAssetList + locationDocsAssets + poiAssets
    }

    override val taskName: String get() {
        return workName
    }
}
