/*
 * Gives the base asset download worker the journal-image assets of its itinerary and names its
 * task after the journal folder.
 */
package galsatia.pgs.com.galsatia.features.journals.service

import android.content.Context
import androidx.work.WorkerParameters
import assets.Asset
import galsatia.pgs.com.galsatia.components.services.downloaders.events.BaseDbAssetDownloadWorker

class DownloadJournalAssetsWorker(applicationContext: Context, workerParams: WorkerParameters) :
        BaseDbAssetDownloadWorker(applicationContext, workerParams) {

    /**
     * Used only as the task name.
     */
    private val journalFolder = "journal"

    override fun loadAssets() = galsatiaDatabase.assetDao().getAssetsForItinerary(itineraryId, Asset.AssetType.JOURNAL_IMAGE)
    override val taskName get() = journalFolder
}
