/*
 * Maps asset rows from the database to files in the map store and fetches their contents over
 * HTTP. getAssetFile picks a directory from the asset's type and its itinerary or POI, and creates
 * that directory. It picks a file name and, if the name is missing, rebuilds it from the URL and
 * saves it on the row. downloadAsset and ensureAssetDownloaded stream the URL's body into that
 * file and record its absolute path on the row. deleteAsset and updateAssetUrl delete the local
 * file before they remove or change the row.
 */
package app.itinerary3

import assets.Asset
import assets.FileAsset
import app.logging.Logger
import app.storage.MapStorePaths
import app.storage.ensureDirectory
import app.storage.deleteFile
import app.storage.extractFileName
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException
import java.io.FileNotFoundException

class AssetFileManager(
    val galsatiaDatabase: GalsatiaDatabase,
    val internalFileUtils: MapStorePaths,
    val okHttpClient: OkHttpClient
) {

    /**
     * The file name comes from the URL. If no name can be read from it, getAssetFile tries again
     * later and fails if it still gets none. Returns the id that the DAO's insert gives back.
     */
    fun insertAsset(fileUrl: String, itineraryId: Long, type: Asset.AssetType): Long =
        galsatiaDatabase.assetDao().insert(
            Asset(
                itineraryId = itineraryId,
                type = type,
                fileName = extractFileName(fileUrl),
                url = fileUrl,
            )
        )

    /**
     * The local file is removed only when a path was recorded, and always before the row. Returns
     * the DAO's delete count.
     */
    fun deleteAsset(dbAsset: Asset): Int {
        val filePath = dbAsset.path
        if (!filePath.isNullOrEmpty()) {
            deleteFile(filePath)
        }
        return galsatiaDatabase.assetDao().delete(dbAsset)
    }

    @Throws(IOException::class)
    fun downloadAsset(asset: Asset): File? {
        // Throws IOException when getAssetFile gives no target. The URL must be set, because it is
        // dereferenced without a check; ensureAssetDownloaded tests for an empty URL before
        // calling.
        val file = getAssetFile(asset) ?: throw IOException("Wrong path ot filename")

        if (!file.exists()) {
            file.createNewFile()
        }

        val downloadedFile = downloadToFile(asset.url!!, file)

        return downloadedFile
    }

    @Throws(FileNotFoundException::class)
    fun downloadToFile(url: String, downloadedFile: File): File? {
        val request: Request = Request.Builder()
            .url(url)
            .build()

        val response = okHttpClient.newCall(request).execute()

        if (response.body != null && response.isSuccessful) {
            val bufferedSink = downloadedFile.sink().buffer()
            bufferedSink.writeAll(response.body!!.source())

            bufferedSink.close()
        }
        else {
            // When the response fails or has no body, it is closed and null is returned. The file
            // keeps whatever it held before.
            response.close()
            return null
        }

        return downloadedFile
    }

    /**
     * Builds the directory <map dir>/<pathName>/<assetType>, creating it, and returns a file named
     * after the URL inside it. Logs and returns null when the URL yields no name.
     */
    fun getAssetDirectory(asset: FileAsset, itineraryId: Long, pathName: String): File? {
        val path = buildAssetPath(asset.assetType, itineraryId, pathName)

        val assetDirectory = File(path).also { it.ensureDirectory() }

        return extractFileName(asset.url)?.let {
            File(assetDirectory, it)
        } ?: run {
            Logger.log("Filename is NULL!!! ServiceId = [$this], ItineraryId = [$itineraryId]")
            return null
        }
    }

    fun getAssetFile(dbAsset: Asset): File? {
        // POI icons share one icon directory. Background and logo images sit under the map
        // directory by type. Overlay images and any unlisted type also add the service id. POI
        // documents and images go under the POI found by service id.
        val assetPath = when (dbAsset.assetType) {
            // for POI icons the icon is saved by its file name inside the icon directory
            Asset.AssetType.POI_ICONS -> {
                internalFileUtils.getPoiIconDirectory()
            }

            Asset.AssetType.BACKGROUND_IMAGE, Asset.AssetType.LOGO_IMAGE -> {
                dbAsset.itineraryId?.let {
                    internalFileUtils.getMapDirectory(it.toLong()) + '/' + dbAsset.assetType
                }
            }

            Asset.AssetType.OVERLAY_IMAGE -> {
                dbAsset.itineraryId?.let {
                    internalFileUtils.getMapDirectory(it.toLong()) + '/' + dbAsset.assetType + "/" + dbAsset.serviceId
                }
            }

            Asset.AssetType.POI_DOCS, Asset.AssetType.POI_IMAGE -> {
                val poi = galsatiaDatabase.poiDao().findByServiceId(dbAsset.serviceId)

                poi?.let {
                    "${internalFileUtils.getPoiDirectory(it.id)}/${dbAsset.assetType}/${dbAsset.serviceId}"
                }
            }

            else -> {
                dbAsset.itineraryId?.let {
                    internalFileUtils.getMapDirectory(it.toLong()) + '/' + dbAsset.assetType + "/" + dbAsset.serviceId
                }
            }
        }

        // Null here means the itinerary id is missing or no POI matches the service id.
        if (assetPath.isNullOrEmpty()) {
            Logger.exception(Exception("Asset path is empty"))
            return null
        }

        if (dbAsset.fileName.isNullOrEmpty() && dbAsset.url.isNullOrEmpty()) {
            Logger.exception(Exception("Asset file name is null but URL is also a null"))
            return null
        }

        // recreate a missing file name from the URL
        if (dbAsset.fileName.isNullOrEmpty()) {

            val fileNameFromUrl = extractFileName(dbAsset.url)

            if (fileNameFromUrl.isNullOrEmpty()) {
                Logger.exception(Exception("Asset filename was null and can't recreate it from URL"))
                return null
            }
            // update to avoid fixing this for every row after app update
            dbAsset.fileName = fileNameFromUrl
            galsatiaDatabase.assetDao().update(dbAsset)
        }

        // flight maps are stored as map.jpg
        val assetFileName = if (dbAsset.assetType == Asset.AssetType.FLIGHT_MAP) "map.jpg" else dbAsset.fileName

        // FLIGHT_MAP always uses map.jpg. For example, a background image of itinerary 7 named
        // logo.png resolves to <map dir of 7>/<assetType>/logo.png, with the directory created
        // first.
        return assetFileName?.let {
            val parentDir = File(assetPath).also { dir ->
                dir.ensureDirectory()
            }

            File(parentDir, it)
        }
    }

    /**
     * Pairs the asset with its file. The file is null when the URL is empty, when the HTTP
     * response fails, or when IOException is thrown. Only a successful download writes the path
     * back to the row.
     */
    fun ensureAssetDownloaded(dbAsset: Asset): Pair<Asset, File?> {

        val url = dbAsset.url

        if (url.isNullOrEmpty()) {
            Logger.warn(AssetRepository::class.java, "Asset Url is empty")
            return dbAsset to null
        }
        else {
            val file = try {
                downloadAsset(dbAsset)?.also {
                    // if file downloaded update only path for local file storage
                    // for online url it stays the same
                    dbAsset.path = it.absolutePath

                    galsatiaDatabase.assetDao().update(dbAsset)
                }
            } catch (e: IOException) {
                null
            }

            return dbAsset to file
        }
    }

    /**
     * Deleting the old file and clearing the path makes the next ensureAssetDownloaded fetch the
     * new URL. The same mutated instance is returned.
     */
    fun updateAssetUrl(dbAsset: Asset, newFileUrl: String?): Asset {
        val localPath = dbAsset.path

        // delete that local file that needs to be updated
        // nullify the path to invalidate the old file
        if (localPath != null && !localPath.isBlank()) {
            deleteFile(localPath)
        }

        dbAsset.path = null

        // update the new fileUrl
        dbAsset.url = newFileUrl

        // update new file name
        dbAsset.fileName = extractFileName(newFileUrl)

        galsatiaDatabase.assetDao().update(dbAsset)

        Logger.info(this::class.java, "Updated $dbAsset")

        return dbAsset
    }

    /**
     * For example, itinerary 3, pathName "icons" and type "LOGO" give "<map dir of 3>/icons/LOGO".
     */
    fun buildAssetPath(assetType: String, itineraryId: Long, pathName: String): String {
        return "${internalFileUtils.getMapDirectory(itineraryId)}/$pathName/$assetType"
    }
}
