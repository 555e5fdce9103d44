/*
 * Specialises the download worker for FileAsset records stored under a per-itinerary folder named
 * by folderName. loadAssets first deletes files in three asset folders that no record points to.
 * It then picks either the one file named by DOWNLOAD_SINGLE_VIDEO or every missing file of
 * assetType. Record lookups and updates go through ContentRepository, and target paths come from
 * AssetFileManager.
 */
package galsatia.pgs.com.galsatia.components.services.downloaders

import android.content.Context
import androidx.work.WorkerParameters
import app.content.sync.ContentRepository
import app.storage.deleteFile
import java.io.File
import javax.inject.Inject
import assets.FileAsset

abstract class BaseDownloadDirectoryAssetsWorker(applicationContext: Context, workerParams: WorkerParameters) : BaseAssetableDownloadWorker<FileAsset>(applicationContext, workerParams) {

    @Inject
    lateinit var directoriesRepository: ContentRepository

    abstract val assetType: String

    abstract val folderName: String

    override fun loadAssets(): List<FileAsset> {
        removeMissingFiles()

        // -1 means no single file was requested; an id with no matching record gives an empty
        // list.
        val fileId = inputData.getLong("DOWNLOAD_SINGLE_VIDEO", -1L)
        val fileAssets = if (fileId != -1L) {
            val videoPath = directoriesRepository.getVideoFile(fileId)
            videoPath?.let { listOf(it) } ?: emptyList()
        } else {
            directoriesRepository.getMissingFiles(itineraryId, assetType)
        }

        return fileAssets
    }

    override fun getAssetFile(asset: FileAsset): File? =
            assetsUtils.getAssetDirectory(asset, itineraryId, folderName)


    override fun updateAsset(asset: FileAsset): Int =
            directoriesRepository.updateFileAsset(asset)

    override fun reloadAsset(asset: FileAsset): FileAsset? =
            directoriesRepository.getFileAssetById(asset.id)

    /**
     * Runs before the list is built, so stray files are gone before new downloads are written; a
     * file is kept only if some record has exactly its path.
     */
    private fun removeMissingFiles() {
        val resultArray = listAssetFiles("BUTTON_ATTACHMENT_FILE") +
                listAssetFiles("VIDEO") +
                listAssetFiles("BACKGROUND_IMAGE")

        for (file in resultArray) {
            val path = file.path
            val ifFileAsset = directoriesRepository.getFileAssetByPath(path)

            if (ifFileAsset == null) {
                deleteFile(path)
            }
        }
    }

    private fun listAssetFiles(assetFolder: String): Array<File> {
        val directory = File(assetsUtils.buildAssetPath(assetFolder, itineraryId, folderName))
        // listFiles returns null for a missing or non-directory path, which becomes an empty array
        // here.
        return directory.listFiles() ?: arrayOf()
    }

    companion object
}
