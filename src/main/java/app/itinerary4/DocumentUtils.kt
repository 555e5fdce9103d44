/*
 * Opens itinerary documents or arranges for their files to be fetched, and converts between
 * document models. Documents move from a DocumentResponse to a DbDocument row, then to a Document
 * with its Asset attached.
 */
package app.itinerary4

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.content.sync.ButtonLocation
import app.db2.DbDocument
import app.storage.isLinkExpired
import assets.Asset
import assets.DocumentFile
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.components.network.model.DocumentResponse
import galsatia.pgs.com.galsatia.components.services.downloaders.DownloadSingleAssetJobIntentService
import galsatia.pgs.com.galsatia.components.services.refresh.ItineraryRefreshService
import galsatia.pgs.com.galsatia.features.documents.activity.MainPdfActivity

/**
 * Opens the local file if there is one. Otherwise it shows an error, then starts either a forced
 * itinerary refresh, when the download link has expired, or queues a download of this single asset.
 */
fun openDocument(context: Context, document: DocumentFile?, title: String, itineraryId: Long, buttonLocation: ButtonLocation? = null) {
    // A null document counts as having no file: it gets the error toast but no refresh or
    // download.
    if (document?.localPath.isNullOrEmpty()) {
        Toast.makeText(context, context.getString(R.string.error_document_open), Toast.LENGTH_LONG).show()
        if (document?.fileUrl?.isLinkExpired() == true) {
            val intent = Intent(context, ItineraryRefreshService::class.java)
            intent.putExtra("FORCE_REFRESH_KEY", true)
            // The !! is reached only when fileUrl was non-null, which means document is non-null.
            intent.putExtra("DOWNLOAD_SINGLE_ASSET_FIRST",
                ItineraryRefreshService.SingleAssetData(document!!.id, itineraryId, directoryType = buttonLocation)
            )
            context.startService(intent)
        } else {
            if(document != null){
                DownloadSingleAssetJobIntentService.enqueue(
                    context,
                    ItineraryRefreshService.SingleAssetData(document.id, itineraryId, directoryType = buttonLocation)
                )
            }
        }
    } else {
        MainPdfActivity.start(context, title, document)
    }
}

/**
 * fileUrl and webpageUrl come from the attachment, and both are null when the response has none.
 */
fun DocumentResponse.toItineraryDocument(
        itineraryId: Long,
        documentType: DbDocument.DocumentType,
        assetId: Long?): DbDocument = DbDocument(
    id,
    name,
    attachment?.fileUrl,
    attachment?.webpageUrl,
    lastUpdate,
    itineraryId,
    position,
    documentType,
    assetId
)

/**
 * The row's file URL is not carried over, because Document has no field for it.
 */
fun DbDocument.toDocument(asset: Asset?) = Document(id, name, webpageUrl, lastUpdate, itineraryId, position, category, asset)
