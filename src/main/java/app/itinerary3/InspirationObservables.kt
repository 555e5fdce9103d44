/*
 * Mirrors an inspiration received from the server into the local database and keeps its overlay
 * image files in step. saveInspiration deletes rows the response no longer lists, then inserts or
 * refreshes the inspiration. For each row it deletes images that were dropped and saves the rest
 * through saveOverlayImage, which reuses or creates an asset row and clears a stale file so it is
 * fetched again. Deletion cascades from rows to images to assets, through AssetFileManager.
 * buildAssets reads the stored rows back into Overlay items.
 */
package app.itinerary3

import android.content.Context
import assets.Asset
import app.db2.DbItinerary
import inspiration.Inspiration
import inspiration.OverlayImageEntity
import inspiration.OverlayRow
import app.itinerary4.CurrentTimeProvider
import app.logging.Logger
import app.overlay.Overlay
import app.storage.MapStorePaths
import app.storage.deleteFile
import app.storage.extractFileName
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.network.model.inspiration.InspirationResponse
import galsatia.pgs.com.galsatia.components.network.model.inspiration.OverlayImageResponse
import galsatia.pgs.com.galsatia.components.network.model.inspiration.OverlayRowResponse
import java.sql.SQLException

class InspirationObservables(
    val applicationContext: Context,
    val galsatiaDatabase: GalsatiaDatabase,
    val internalFileUtils: MapStorePaths,
    val timeProvider: CurrentTimeProvider,
    val assetsUtils: AssetFileManager,
) {
    companion object {
        val TAG: String = InspirationObservables::class.java.simpleName
        const val batchSize = 8
    }

    /**
     * Removed rows are deleted before rows are saved, and removed images before images are saved.
     * After the call, only row and image ids present in the response remain for this inspiration.
     */
    fun saveInspiration(
        itinerary: DbItinerary,
        inspirationResponse: InspirationResponse): Inspiration
    {
        val rowsToDelete = findRemovedOverlayRows(inspirationResponse)
        for (row in rowsToDelete) {
            deleteOverlayRow(row)
        }

        var databaseInspiration = galsatiaDatabase.inspirationDao().findById(inspirationResponse.id)

        // An existing inspiration only gets its update time and contact details refreshed. The
        // object returned is the one read before this update.
        if (databaseInspiration != null) {
            galsatiaDatabase.inspirationDao().updateDetails(inspirationResponse.id,
                timeProvider.currentTime(),
                inspirationResponse.contactEmail,
                inspirationResponse.contactPhoneNumber)
        }

        // A new inspiration takes the operator logo and its last update time from the itinerary.
        if (databaseInspiration == null) {
            databaseInspiration = Inspiration(inspirationResponse, itinerary.operatorLogo, itinerary.operatorLogoLastUpdate)
            galsatiaDatabase.inspirationDao().insert(databaseInspiration)
        }

        for (dbOverlayRowResponse in inspirationResponse.overlayRows) {
            galsatiaDatabase.overlayRowDao().save(
                OverlayRow(dbOverlayRowResponse.id, dbOverlayRowResponse.title, dbOverlayRowResponse.position, databaseInspiration.id)
            )
            // Images dropped from the response are removed once per row, also for a row whose
            // image list is now empty.
            val toDelete = findRemovedOverlayImages(dbOverlayRowResponse)
            for (row in toDelete) {
                deleteOverlayImage(row)
            }
            for (dbOverlayImageResponse in dbOverlayRowResponse.overlayImageResponses) {
                saveOverlayImage(databaseInspiration, dbOverlayImageResponse, dbOverlayRowResponse.id)
            }
        }

        return databaseInspiration
    }

    fun saveOverlayImage(
        inspiration: Inspiration,
        response: OverlayImageResponse,
        overlayRowId: Long
    ) {
        val overlayImage = OverlayImageEntity(
            response.id,
            response.position,
            response.imageLastUpdate,
            response.description,
            response.imageUrl,
            overlayRowId
        )

        // The stored entity is read before the new one is saved, so its imageLastUpdate can be
        // compared with the response's.
        val dbOverlayImage = galsatiaDatabase.overlayImageDao().findById(response.id)

        // check if asset exists and if it needs update
        val asset = dbOverlayImage?.assetId?.let {
            galsatiaDatabase.assetDao().findById(it.toLong())
        }
            ?.also {
                // The file is dropped only when a local path exists and the response is newer. For
                // example, stored 100 and response 200 deletes the file and nulls the path, while
                // equal values keep it. When no asset row is found, a new one is created instead.
                if (!it.path.isNullOrEmpty() && (response.imageLastUpdate > dbOverlayImage?.imageLastUpdate!!)) {
                    // if there is already asset and it needs update, 
                    // then delete the file and set it to null so it downloads again
                    val assetFile = it.path!!
                    deleteFile(assetFile)
                    it.path = null
                    it.fileName = extractFileName(response.imageUrl)
                }
            }
            ?: Asset(
                itineraryId = inspiration.id,
                type = Asset.AssetType.OVERLAY_IMAGE,
                fileName = extractFileName(response.imageUrl)
            ).also { Logger.debug(TAG, "Created overlay image asset: $it") }

        // save overlay image asset url
        asset.url = response.imageUrl

        // save updated asset
        overlayImage.assetId = galsatiaDatabase.assetDao().save(asset)

        // save overlay image entity
        galsatiaDatabase.overlayImageDao().save(overlayImage)

    }

    /**
     * The linked asset and its file are removed, when the id resolves to a row, before the image
     * entity itself.
     */
    fun deleteOverlayImage(entity: OverlayImageEntity) {
        var asset: Asset? = null

        if (entity.assetId != null) {
            asset = galsatiaDatabase.assetDao().findById(entity.assetId!!.toLong())
        }

        if (asset != null) {
            assetsUtils.deleteAsset(asset)
        }

        galsatiaDatabase.overlayImageDao().delete(entity)
    }

    /**
     * Removes all inspiration entities (including assets)
     * of the given [inspiration].
     *
     * @param inspiration [Inspiration] to remove
     */
    fun deleteInspirationRows(inspiration: Inspiration): Int {

        // Each row's images and assets go first, then the inspiration. Returns the DAO's delete
        // count for the inspiration.
        val rows = galsatiaDatabase.overlayRowDao().getByInspirationId(inspiration.id)
        rows.forEach {
            deleteOverlayRow(it)
        }

        return galsatiaDatabase.inspirationDao().delete(inspiration)
    }

    /**
     * Deletes the inspiration of the given itinerary and all its assets,
     * if it's not used by another itinerary.
     *
     * @param itineraryId of the itinerary
     */
    fun removeInspiration(itineraryId: Long) {
        // A missing inspiration id or inspiration is only logged. SQLException from the lookups is
        // logged, not thrown.
        try {
            galsatiaDatabase.itineraryDao().getInspirationId(itineraryId)?.let {
                galsatiaDatabase.inspirationDao().findById(it.toLong())
            }?.also {
                Logger.debug(TAG, "Removing inspiration.")
                removeInspirationIfUnused(it)
            } ?: Logger.log("Not removing inspiration. Inspiration not found.")
        } catch (sqlException: SQLException) {
            Logger.exception(sqlException)
        }
    }

    fun deleteOverlayRow(dbOverlayRow: OverlayRow) {
        val overlayImages = galsatiaDatabase.overlayImageDao().getByOverlayRowId(dbOverlayRow.id)

        overlayImages.forEach {
            deleteOverlayImage(it)
        }

        galsatiaDatabase.overlayRowDao().delete(dbOverlayRow)
    }


    /**
     * Returns stored images of the row whose ids are absent from the response. An empty image list
     * in the response marks all of them.
     */
    fun findRemovedOverlayImages(response: OverlayRowResponse): List<OverlayImageEntity> {
        val images = galsatiaDatabase.overlayImageDao().getByOverlayRowId(response.id)
        return images.filter { dbImage -> response.overlayImageResponses.none { it.id == dbImage.id } }
    }

    /**
     * Returns stored rows of the inspiration whose ids the response no longer contains.
     */
    fun findRemovedOverlayRows(inspirationResponse: InspirationResponse): List<OverlayRow> {
        val dbRows = galsatiaDatabase.overlayRowDao().getByInspirationId(inspirationResponse.id)
        return dbRows.filter { row -> inspirationResponse.overlayRows.none { it.id == row.id } }
    }

    /**
     * A row without images gives one text-only item with id 0 and the operator logo. Otherwise
     * each image gives one item with its asset's local path, which is null until downloaded, and
     * only the image at position 0 carries the logo. index is the row's place in the DAO list. For
     * example, rows [A with 2 images, B empty] give three items with indexes 0, 0 and 1.
     */
    fun buildAssets(dbInspiration: Inspiration): List<Overlay> {
        val rows: List<OverlayRow> = galsatiaDatabase.overlayRowDao().getByInspirationId(dbInspiration.id)

        return rows.flatMapIndexed { index, overlayRow ->
            if (galsatiaDatabase.overlayImageDao().getByOverlayRowId(overlayRow.id).isEmpty()) {
                // if there is no images, create row texts
                listOf(Overlay(
                    0L,
                    null,
                    null,
                    index,
                    dbInspiration.operatorLogo,
                    overlayRow.title
                ))
            } else {
                galsatiaDatabase.overlayImageDao().getByOverlayRowId(
                    overlayRow.id
                ).map {
                    val asset: Asset? = it.assetId?.let { overlayImageAssetId ->
                        galsatiaDatabase.assetDao().findById(overlayImageAssetId.toLong())
                    }

                    Overlay(
                        it.id,
                        it.description,
                        asset?.path,
                        index,
                        if (it.position == 0) dbInspiration.operatorLogo else null,
                        overlayRow.title
                    )
                }
            }
        }
    }


    /**
     * This method will delete inspiration if it's not used by another itinerary,
     * otherwise it only updates it.
     *
     * @param inspiration inspiration to delete
     * @return true if inspiration was deleted otherwise false
     */
    fun removeInspirationIfUnused(inspiration: Inspiration): Boolean {
        // Fewer than two referencing itineraries means only the current one or none. In that case
        // rows, images, assets keyed by the inspiration id, map configs and the map directory are
        // all removed.
        val mapsWithInspirationNumbers = galsatiaDatabase.itineraryDao().getByInspirationId(inspiration.id)

        if (mapsWithInspirationNumbers.size < 2) {
            Logger.debug(TAG, "Inspiration ${inspiration.name} can be removed.")

            // A SQLException skips the steps after it and is only logged. The method still returns
            // true.
            try {
                // delete rows and images
                deleteInspirationRows(inspiration)

                // remove assets
                galsatiaDatabase.assetDao().deleteByItineraryId(inspiration.id)

                // remove map configs from inspiration
                galsatiaDatabase.mapConfigDao().deleteByInspirationId(inspiration.id)

                // delete all inspiration asset files
                internalFileUtils.deleteMapDirectory(inspiration.id)

            } catch (sqlException: SQLException) {
                Logger.log("Couldn't remove inspiration data.")
            }

            Logger.debug(TAG, "Inspiration removed!")
            return true
        }
        else {

            Logger.debug(TAG, "Inspiration ${inspiration.name} can not be removed!")

            // An inspiration still shared by other itineraries is only written back, and false is
            // returned.
            galsatiaDatabase.inspirationDao().update(inspiration)

            Logger.debug(TAG, "Inspiration updated - not able to remove: $inspiration")
        }

        return false
    }
}
