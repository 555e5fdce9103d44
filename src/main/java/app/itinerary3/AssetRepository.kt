/*
 * Keeps the asset record stored for an itinerary and asset type in step with a given URL. A blank
 * URL removes the record, and any other URL updates or inserts it, with success judged by whether
 * AssetFileManager yields a file for it. The public method wraps this check in a Single, so the
 * work happens only when someone subscribes.
 */
package app.itinerary3

import app.storage.deleteFile
import app.storage.extractFileName
import assets.Asset
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase

class AssetRepository(private val galsatiaDatabase: GalsatiaDatabase, private val assetsUtils: AssetFileManager) {

    /**
     * Nothing runs until subscription, and the database and file work then happens on whatever
     * scheduler the caller subscribes on.
     */
    fun storeAssetFileAsync(url: String?, itineraryId: Long, assetType: Asset.AssetType): Single<Boolean> {
        return Single.fromCallable { this.storeAssetFile(url, itineraryId, assetType) }
    }

    private fun storeAssetFile(url: String?, itineraryId: Long, assetType: Asset.AssetType): Boolean {
        var res = false
        val asset = galsatiaDatabase.assetDao().findByItineraryIdAndType(itineraryId, assetType)
        // A null or empty URL counts as a request to remove the asset, and it returns true even
        // when no asset existed.
        if (url == null || url.isEmpty()) {
            if (asset != null) {
                assetsUtils.deleteAsset(asset)
            }
            res = true
        } else {
            if (asset != null) {
                // The old path is read before fileName and url change, so it can be compared with
                // the file resolved for the new values.
                val path = asset.path
                asset.fileName = extractFileName(url)
                asset.url = url
                val file = assetsUtils.getAssetFile(asset)
                if (file != null) {
                    if (path == null || path.isEmpty()) {
                        res = true
                    }
                    // res is still false here only when the old path is non-null and non-empty, so
                    // path!! cannot fail, and the old file is deleted only when the new file lives
                    // at a different path.
                    if (!res && path != (file).absolutePath) {
                        deleteFile(path!!)
                    }
                    res = true
                }
            } else {
                val assetId = assetsUtils.insertAsset(url, itineraryId, assetType)
                val insertedAsset = galsatiaDatabase.assetDao().findById(assetId)
                if (insertedAsset != null) {
                    val file = assetsUtils
                            .getAssetFile(insertedAsset)
                    // A null file from getAssetFile leaves the result false even though the asset
                    // row was inserted.
                    if (file != null) {
                        res = true
                    }
                }
            }
        }
        return res
    }

}
