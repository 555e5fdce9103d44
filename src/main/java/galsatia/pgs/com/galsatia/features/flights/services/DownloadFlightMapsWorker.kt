/*
 * A download worker whose base class does the fetching. This subclass only chooses which stored
 * assets to fetch and the task name it reports.
 */
package galsatia.pgs.com.galsatia.features.flights.services

import android.content.Context
import androidx.work.WorkerParameters
import assets.Asset
import galsatia.pgs.com.galsatia.components.services.downloaders.events.BaseDbAssetDownloadWorker

/** Downloads the map images of the itinerary's flights (FLIGHT_MAP assets), task "flights". */
class DownloadFlightMapsWorker(applicationContext: Context, workerParams: WorkerParameters) :
    BaseDbAssetDownloadWorker(applicationContext, workerParams) {

    /**
     * Picks only the assets that belong to this worker's itinerary and have type FLIGHT_MAP.
     */
    override fun loadAssets(): List<Asset> =
        galsatiaDatabase.assetDao().getByItineraryAndType(itineraryId, Asset.AssetType.FLIGHT_MAP)

    override val taskName: String get() = "flights"
}
