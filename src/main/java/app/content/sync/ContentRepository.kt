/*
 * Keeps a local database of directory entries, their buttons and their file assets in step with
 * server responses, and reads them back as display models. syncDirectoryItems flattens the
 * response tree into DbButton and DbDirectory rows, deletes rows that are gone (or all of them),
 * then inserts unknown rows or updates rows whose lastUpdate differs. File assets are separate
 * rows joined to a directory or a button through link tables, and saveFileAsset picks the link
 * table from the file type. Files whose path is still empty are filled in on later syncs and are
 * what getMissingFiles returns. Read methods wrap queries in Single or Maybe.fromCallable, so
 * nothing runs until subscription, and derive image and video flags from the linked files.
 */
package app.content.sync

import app.attachment.Attachment
import app.db2.DbButton
import app.db2.DbItinerary
import app.directory2.DbDirectory
import app.directory2.DirectoryFileAssetEntity
import assets.FileAsset
import asset.ButtonFileAssetEntity as ItemFileEntity
import app.itinerary4.ItineraryCarouselLoader
import app.push.FcmRegistrar
import app.storage.MapStorePaths
import directoryitem.DirectoryItem
import directoryitem.ItineraryActivity
import directoryitem.ItineraryItem
import directoryitem.Voucher
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.network.model.DirectoryUnifiedResponse
import java.util.TimeZone

/**
 * fileUtils is used only to build icon paths in flattenButtonAttachments, firebaseManager only by
 * trackEvent, and nestingUtils only by isItineraryHidden.
 */
class ContentRepository(
    private val db: GalsatiaDatabase,
    private val fileUtils: MapStorePaths,
    private val firebaseManager: FcmRegistrar,
    private val nestingUtils: ItineraryCarouselLoader
) {
    /**
     * CONTENT_TYPE_* values are the content type strings stored on directory rows and mapped by
     * buttonTypeFor; FILE_* values are FileAsset.type strings, and FILE_ATTACHMENT is the one that
     * routes a file to the button link table.
     */
    companion object {
        const val CONTENT_TYPE_ACTIVITY = "dailyactivity"
        const val CONTENT_TYPE_VOUCHER = "voucher"
        const val FILE_ATTACHMENT = "BUTTON_ATTACHMENT_FILE"
        const val FILE_VIDEO = "VIDEO"
        const val FILE_IMAGE = "BACKGROUND_IMAGE"
        const val CONTENT_TYPE_DIRECTORY = "directory"
    }

    /**
     * The search runs only on subscription; each row is mapped with toDetailedTrip, and a database
     * error reaches the subscriber as onError.
     */
    fun observeItemsByCriteria(itineraryId: Long, criteria: String): Single<List<DirectoryItem>> {
        return Single.fromCallable {
            db.directoryDao().searchItems(itineraryId, criteria).map { it.toDetailedTrip() }
        }
    }

    /**
     * Pure delegation; the location is passed on as the owner type.
     */
    fun observeDirectoryItems(parentId: Long, type: ButtonLocation, itineraryId: Long) = observeAttachments(parentId, type, itineraryId)

    /**
     * For each button under parentId, the file is looked up with the owner type's buttonType and
     * may be null; that null goes into the Attachment unchanged, together with the same owner type
     * and itineraryId for every entry.
     */
    fun observeAttachments(parentId: Long, type: AttachmentOwnerType, itineraryId: Long): Single<List<Attachment>> {
        return Single.fromCallable {
            db.buttonDao().getButtonsForParent(parentId).map {
                val file = db.fileAssetDao().findAttachmentFile(it.buttonId, type.buttonType)
                Attachment(
                    it.buttonId,
                    it.label,
                    it.segue,
                    it.iconPath,
                    it.lastUpdate,
                    file,
                    it.webpageUrl,
                    it.type,
                    it.fileUrl,
                    type,
                    itineraryId
                )
            }
        }
    }

    /**
     * Three outcomes: an unknown id is inserted with its file assets by saveItem; a known id with
     * a different lastUpdate goes through updateItem; an unchanged one only gets empty file paths
     * filled. Example: stored lastUpdate equals the incoming one, its image asset has path "" and
     * backgroundImage is non-empty, so updateFilePath sets that path to the URL.
     */
    fun syncItem(item: DbDirectory) {
        if (db.directoryDao().exists(item.backendDirectoryId)) {
            val itemDb = db.directoryDao().getById(item.backendDirectoryId);

            if (item.lastUpdate != itemDb.lastUpdate) {
                updateItem(itemDb, item)
            } else {
                val entries = db.directoryDao().getFileAssets(item.backendDirectoryId)

                // Only assets with an empty path are touched, so a path already set is never
                // overwritten here.
                entries.filter { it.path.isEmpty() }.forEach { updateFilePath(item.backgroundImage, item.video, it) }
            }
        } else {
            saveItem(item)
        }
    }

    /**
     * Same decision per button as syncItem: insert unknown ones, updateAttachment on a changed
     * lastUpdate, otherwise only fill an empty attachment path from fileUrl.
     */
    fun syncAttachments(buttons: List<DbButton>) {
        for (button in buttons) {
            if (db.buttonDao().exists(button.buttonId)) {
                val oldButton = db.buttonDao().getById(button.buttonId)
                if (button.lastUpdate != oldButton.lastUpdate) {
                    updateAttachment(oldButton, button)
                    continue
                }

                // A button with no linked attachment file has nothing to fill and is skipped.
                val file = getAttachmentFile(button.buttonId) ?: continue
                val fileUrl = button.fileUrl
                // Fill in the path of an attachment whose file has not been resolved yet
                if (file.path.isEmpty() && fileUrl != null && fileUrl.length > 0) {
                    db.fileAssetDao().updatePath(file.id, fileUrl)
                }
                continue
            }
            saveAttachment(button)
        }
    }

    /**
     * Only root entries of directory type are read, each with exactly one level of children; image
     * and video flags come from files linked to the mapped parent's id.
     */
    fun observeDirectoryChildren(directoryId: Long): Single<List<DirectoryItem>> {
        return Single.fromCallable {
            db.directoryDao().getRootItems(directoryId, CONTENT_TYPE_DIRECTORY).map {
                val parent = it.toDetailedTrip()
                val children = db.directoryDao().getChildren(it.backendDirectoryId).map { it.toDetailedTrip() }

                parent.children.addAll(children)

                val imageFiles = db.fileAssetDao().getFilesForDirectory(parent.id)

                // isHasImage is true if any linked file is FILE_IMAGE, and imagePath takes the
                // first such file's path, or "" when there is none.
                parent.isHasImage = imageFiles.any {it.type == FILE_IMAGE}

                parent.imagePath = imageFiles.firstOrNull {it.type == FILE_IMAGE}?.path ?: ""
                parent.isHasVideo = imageFiles.any {it.type == FILE_VIDEO}
                parent
            }
        }
    }

    /**
     * Walks dailyActivitiesDays days starting today in the itinerary's time zone. Days without
     * activities get no key and dayIndex only advances on filled days, so keys run from 0 without
     * gaps. Example: 3 days with 2, 0 and 1 activities give {0: two items, 1: one item}, where key
     * 1 is the third calendar day.
     */
    fun observeDailyActivities(itinerary: DbItinerary): Single<HashMap<Int, List<ItineraryActivity>>> {
        return Single.fromCallable {
            val dayToButtons = HashMap<Int, List<ItineraryActivity>>()
            val buttons = ArrayList<ItineraryActivity>()
            // TimeZone.getTimeZone falls back to GMT for an unrecognised id, so a bad zone string
            // shifts the start day rather than failing.
            var startDay = DateTime().withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone(itinerary.timeZone)))
            var count = itinerary.dailyActivitiesDays;
            var dayIndex = 0
            for (day in 0 until count) {
                val dailyActivity = startDay.plusDays(day)
                // The list is reused for every day; toList at the put copies it, so clearing here
                // does not empty days already stored.
                buttons.clear()

                // Joda's getDayOfWeek runs from 1 for Monday to 7 for Sunday; that number is what
                // the activities are filtered by.
                getDailyActivitiesForDay(itinerary.id, dailyActivity.getDayOfWeek())
                    .map {
                        val tripEntity = it.toTripEntity(dailyActivity)
                        // The image path is only looked up when the entry has a background image
                        // URL, and falls back to "" when no image asset is linked.
                        if(it.backgroundImage != null) {
                            tripEntity.isHasImage = true
                            tripEntity.imagePath = db.fileAssetDao().getFileOfType(it.backendDirectoryId, FILE_IMAGE)?.path ?: ""
                        }
                        tripEntity.isHasVideo = it.video != null

                        tripEntity
                    }.let { buttons.addAll(it) }
                if (buttons.size > 0) {
                    dayToButtons.put(dayIndex++, buttons.toList())
                }
            }
            dayToButtons
        }
    }

    /**
     * The URL is chosen by the file's type: FILE_IMAGE takes backgroundImage, FILE_VIDEO takes
     * video, any other type gets null. A null or empty URL leaves the stored path untouched.
     */
    fun updateFilePath(backgroundImage: String?, video: String?, updatedFile: FileAsset) {
        var path = if (updatedFile.type == FILE_IMAGE) {
            backgroundImage
        } else if (updatedFile.type == FILE_VIDEO) {
            video
        } else {
            null
        }

        if (path != null && path.length > 0) {
            db.fileAssetDao().updatePath(updatedFile.id, path)
        }
    }

    /**
     * Video and background image are handled independently. When one changed, the old asset of
     * that type and its link are deleted, and a new one is saved only if the new URL is non-null.
     * Example: video "a" becoming null deletes the video asset and creates none. The row itself is
     * updated last.
     */
    fun updateItem(oldDirectory: DbDirectory, newDirectory: DbDirectory) {
        if (oldDirectory.video != newDirectory.video) {
            deleteFileOfType(newDirectory.backendDirectoryId, FILE_VIDEO)

            val video = newDirectory.video
            if (video != null) {
                saveFileAsset(newDirectory.backendDirectoryId, video, FILE_VIDEO)
            }
        }

        if (oldDirectory.backgroundImage != newDirectory.backgroundImage) {
            deleteFileOfType(newDirectory.backendDirectoryId, FILE_IMAGE)

            val backgroundImage = newDirectory.backgroundImage
            if (backgroundImage != null) {
                saveFileAsset(newDirectory.backendDirectoryId, backgroundImage, FILE_IMAGE)
            }
        }

        db.directoryDao().update(newDirectory)
    }

    /**
     * Two switches return early: a web link replaced by a file saves a new attachment asset; a
     * file replaced by a web link deletes all the button's files. Otherwise a changed non-null
     * fileUrl rewrites the path of the existing attachment asset, creating none if it is missing.
     * The button row is updated on every path.
     */
    fun updateAttachment(oldAttachment: DbButton, newAttachment: DbButton) {
        val oldLink = oldAttachment.webpageUrl
        val newLink = newAttachment.webpageUrl

        val oldFile = oldAttachment.fileUrl
        val newFile = newAttachment.fileUrl

        if (!oldLink.isNullOrEmpty() && newLink.isNullOrEmpty() && oldFile.isNullOrEmpty() && !newFile.isNullOrEmpty()) {
            // The condition already checked newFile is non-empty, so the non-null assertion holds
            // here.
            saveFileAsset(oldAttachment.buttonId, newFile!!, FILE_ATTACHMENT)
            db.buttonDao().update(newAttachment)
            return
        } else if (oldLink.isNullOrEmpty() && !newLink.isNullOrEmpty() && !oldFile.isNullOrEmpty() && newFile.isNullOrEmpty()) {
            db.fileAssetDao().deleteButtonFiles(newAttachment.buttonId)
            db.buttonDao().update(newAttachment)
            return
        }

        // A fileUrl that changed to null leaves the existing asset in place.
        if (oldFile != newFile && newFile != null) {
            val fileAsset = db.fileAssetDao().getButtonFile(newAttachment.buttonId, FILE_ATTACHMENT)

            if (fileAsset != null) {
                db.fileAssetDao().updatePath(fileAsset.id, newFile)
            }
        }

        db.buttonDao().update(newAttachment)
    }

    /**
     * Directory files and button files of the itinerary are concatenated and only those with an
     * empty path are kept.
     */
    fun getMissingFiles(
        primaryKey: Long,
        type: String
    ): List<FileAsset> {
        return (getItemFiles(primaryKey, type) + getAttachmentFiles(
            primaryKey,
            type
        )).filter { it.path.isEmpty() }
    }

    /**
     * Buttons are selected by the button type derived from contentType, and each button's files
     * are filtered by the same button-type string.
     */
    fun getAttachmentFiles(
        primaryKey: Long,
        contentType: String
    ): List<FileAsset> {
        return db.buttonDao().getButtonsForItinerary(
            primaryKey,
            contentType.buttonTypeFor()
        ).flatMap {
            db.fileAssetDao().getButtonFiles(
                it.buttonId,
                contentType.buttonTypeFor()
            )
        }
    }

    /**
     * Video files are included only when isItineraryHidden returns true; otherwise FILE_VIDEO
     * assets are excluded. That check queries the itinerary again for every item.
     */
    fun getItemFiles(primaryKey: Long, contentType: String): List<FileAsset> {
        return db.directoryDao().getItemsByType(primaryKey, contentType).flatMap {
            if (isItineraryHidden(primaryKey)) {
                db.fileAssetDao().getFilesForDirectory(it.backendDirectoryId)
            } else {
                db.fileAssetDao().getFilesExcludingType(
                    it.backendDirectoryId,
                    FILE_VIDEO
                )
            }
        }
    }

    /**
     * Any string other than directory or voucher, including dailyactivity and unknown values, maps
     * to "button_in_dailyactivity".
     */
    fun String.buttonTypeFor(): String {
        return if (this == CONTENT_TYPE_DIRECTORY) {
            "button_in_directory"
        } else if (this == CONTENT_TYPE_VOUCHER) {
            "button_in_voucher"
        } else {
            "button_in_dailyactivity"
        }
    }

    /**
     * Loads the entry, its children and their children, two levels in all; deeper descendants are
     * not attached. Flags come from files linked to directoryId.
     */
    fun observeDirectoryItem(directoryId: Long): Single<ItineraryItem> {
        return Single.fromCallable {
            val topLevel = db.directoryDao().getById(directoryId)
            val childLevel1 =
                db.directoryDao().getChildren(directoryId).map { entry ->
                    entry.toDetailedTrip().also {
                        it.children.addAll(
                            db.directoryDao().getChildren(it.id)
                                .map { it.toDetailedTrip() })
                    }
                }
            val results = topLevel.toDetailedTrip()

            results.children.addAll(childLevel1)
            var items = db.fileAssetDao().getFilesForDirectory(directoryId)

            results.isHasImage = items.any {it.type == FILE_IMAGE}
            results.imagePath = items.firstOrNull {it.type == FILE_IMAGE}?.path ?: ""
            results.isHasVideo = items.any{it.type == FILE_VIDEO}
            results
        }
    }

    /**
     * Unlike observeDailyActivities, toTripEntity is called without a date here; flags are derived
     * the same way from files linked to activityId.
     */
    fun observeItemDetail(activityId: Long): Single<ItineraryActivity> {
        return Single.fromCallable {
            val topLevel = db.directoryDao().getById(activityId)

            val activity = topLevel.toTripEntity()
            var item = db.fileAssetDao().getFilesForDirectory(activityId)
            activity.isHasImage = item.any {it.type == FILE_IMAGE}
            activity.imagePath = item.firstOrNull {it.type == FILE_IMAGE}?.path ?: ""
            activity.isHasVideo = item.any{it.type == FILE_VIDEO}

            activity
        }
    }

    /**
     * Only the single asset returned for that type is removed, link first, then the asset row; the
     * result is the delete call's return value, or null when no asset of that type exists.
     */
    fun deleteFileOfType(backendDirectoryId: Long, type: String): Int? {
        db.directoryDao().getFileAssetOfType(backendDirectoryId, type)?.let {
            db.directoryDao().deleteFileLink(backendDirectoryId, it.id)
            return db.fileAssetDao().delete(it)
        }

        return null
    }

    /**
     * Example: stored buttons 1, 2, 3 and current 2, 3, 4 with deleteAll false removes only 1;
     * button 4 is inserted later by syncAttachments. Each button's attachment link and file are
     * deleted before the button row.
     */
    fun deleteRemovedButtons(existingButtons: List<DbButton>, currentButtons: List<DbButton>, deleteAll: Boolean) {
        // Unless everything is replaced, only buttons missing from the current list are removed
        val removedButtons = if (deleteAll) {
            existingButtons
        } else {
            existingButtons.filter { old -> currentButtons.none { it.buttonId == old.buttonId } }
        }

        for (button in removedButtons) {
            val file = db.buttonDao().getAttachmentFile(button.buttonId)
            if (file != null) {
                db.buttonDao().deleteFileLink(button.buttonId, file.id)
                db.fileAssetDao().delete(file)
            }
            db.buttonDao().delete(button)
        }
    }

    /**
     * Every file linked to a removed item is unlinked and deleted before the item row itself;
     * children are matched like any other item, by backendDirectoryId.
     */
    fun deleteRemovedItems(existingItems: List<DbDirectory>, currentItems: List<DbDirectory>, deleteAll: Boolean) {
        // Unless everything is replaced, only items missing from the current list are removed
        val removedItems = if (deleteAll) {
            existingItems
        } else {
            existingItems.filter { old -> currentItems.none { it.backendDirectoryId == old.backendDirectoryId } }
        }

        for (item in removedItems) {
            for (file in db.directoryDao().getFileAssets(item.backendDirectoryId)) {
                db.directoryDao().deleteFileLink(item.backendDirectoryId, file.id)
                db.fileAssetDao().delete(file)
            }
            db.directoryDao().delete(item)
        }
    }

    /**
     * Link rows are deleted first, then the file assets, then button and directory rows, so no
     * link is left pointing at a removed file or row.
     */
    fun deleteAllForItinerary(primaryKey: Long) {
        db.fileAssetDao().deleteDirectoryFileLinksForItinerary(primaryKey)
        db.fileAssetDao().deleteButtonFileLinksForItinerary(primaryKey)
        db.fileAssetDao().deleteDirectoryFilesForItinerary(primaryKey)
        db.fileAssetDao().deleteButtonFilesForItinerary(primaryKey)
        db.buttonDao().deleteByItinerary(primaryKey)
        db.directoryDao().deleteByItinerary(primaryKey)
    }

    /**
     * The id returned by insert is the one the attachment file is linked to, and FILE_ATTACHMENT
     * makes saveFileAsset use the button link table.
     */
    fun saveAttachment(dbButton: DbButton) {
        val buttonId = db.buttonDao().insert(dbButton)
        dbButton.fileUrl?.let { saveFileAsset(buttonId, it, FILE_ATTACHMENT) }
    }

    /**
     * Buttons are pruned and synced before directory items; the emitted list holds one Unit per
     * flattened item. With deleteAll true every stored row of that type is removed first and all
     * incoming rows are inserted anew.
     */
    fun syncDirectoryItems(
        data: List<DirectoryUnifiedResponse>,
        itineraryId: Long,
        type: String,
        deleteAll: Boolean
    ): Observable<List<Unit>> {
        return Observable.fromCallable {
            val buttons = data.flattenButtonAttachments(type)
            deleteRemovedButtons(db.buttonDao().getButtonsForItinerary(itineraryId, type.buttonTypeFor()), buttons, deleteAll)
            syncAttachments(buttons)

            val items = flattenDirectoryItems(type, data, itineraryId)
            deleteRemovedItems(db.directoryDao().getItemsByType(itineraryId, type), items, deleteAll)
            items.map { syncItem(it) }
        }
    }

    /**
     * Every flattened item and button is inserted as a new row with its file assets; nothing is
     * compared or deleted. An empty list emits Unit without touching the database.
     */
    fun removeDirectoryItems(
        data: List<DirectoryUnifiedResponse>,
        type: String,
        itineraryId: Long
    ): Observable<Unit> {
        return Observable.fromCallable {
            if (!data.isEmpty()) {
                flattenDirectoryItems(type, data, itineraryId).forEach {
                    saveItem(
                        it
                    )
                }
                data.flattenButtonAttachments(type).forEach { saveAttachment(it) }
            }
        }
    }

    /**
     * Depth-first, with children added before their parent, so A with children B and C yields B,
     * C, A. Stored depth is depth + 1: top level 1, their children 2. parentId is the parent
     * response id, null at the top; index is the position among siblings; the weekday bitmask is
     * only computed for daily activities, otherwise 0.
     */
    fun flattenDirectoryItems(
        contentType: String,
        items: List<DirectoryUnifiedResponse>,
        itineraryId: Long,
        parentId: Long? = null,
        depth: Int = 0
    ): List<DbDirectory> {
        val flat = ArrayList<DbDirectory>()

        items.forEachIndexed { index, directoryUnifiedResponse ->
            if (directoryUnifiedResponse.children != null && !directoryUnifiedResponse.children!!.isEmpty()) {
                flat.addAll(
                    flattenDirectoryItems(
                        contentType,
                        directoryUnifiedResponse.children!!,
                        itineraryId,
                        directoryUnifiedResponse.id,
                        depth + 1
                    )
                )
            }

            flat.add(
                DbDirectory(
                    directoryUnifiedResponse.id,
                    directoryUnifiedResponse.title,
                    directoryUnifiedResponse.description,
                    directoryUnifiedResponse.entryType,
                    itineraryId,
                    depth + 1,
                    directoryUnifiedResponse.backgroundImage,
                    directoryUnifiedResponse.video,
                    parentId,
                    if (contentType == CONTENT_TYPE_ACTIVITY) DbDirectory.Weekday.toBitmask(
                        directoryUnifiedResponse.weekdaysRestriction.orEmpty()
                    ) else 0,
                    index,
                    contentType,
                    directoryUnifiedResponse.lastUpdate
                )
            )
        }

        return flat
    }

    /**
     * Recurses into children first, then pairs each menu entry with the item's buttons whose id
     * equals its segueId. Each match becomes one DbButton owned by item.id with the button type
     * for contentType; menu entries without a matching button produce nothing, and several matches
     * produce several rows.
     */
    fun List<DirectoryUnifiedResponse>.flattenButtonAttachments(contentType: String): List<DbButton> {
        val flat = ArrayList<DbButton>()

        forEach { item ->
            if (!item.children.isNullOrEmpty()) {
                flat.addAll(item.children!!.flattenButtonAttachments(contentType))
            }

            item.menu.orEmpty().forEach { mButton ->

                item.buttons.orEmpty().forEach { usersButton ->
                    if (usersButton.id == mButton.segueId) {
                        flat.add(
                            DbButton(
                                mButton.segueId!!,
                                mButton.label,
                                mButton.segue,
                                fileUtils.getPoiIconPath(mButton.iconId),
                                usersButton.lastUpdate,
                                usersButton.attachment?.fileUrl,
                                usersButton.attachment?.webpageUrl,
                                item.id,
                                contentType.buttonTypeFor()
                            )
                        )
                    }
                }
            }
        }

        return flat
    }

    /**
     * The label lambda is only invoked for a non-null itinerary; a null one yields a null label.
     */
    fun trackEvent(
        itineraryId: Int,
        eventActionId: Int,
        label: (itinerary: DbItinerary) -> String?,
        contentId: Long?
    ) {
        firebaseManager.trackItineraryEventWithLabel(
            itineraryId,
            eventActionId,
            { itinerary -> itinerary?.let(label) },
            contentId
        )
    }

    /**
     * The row is inserted first, then one asset for each non-null image or video URL; the backend
     * id is returned, not the insert result.
     */
    fun saveItem(directory: DbDirectory): Long {
        db.directoryDao().insert(directory)
        directory.backgroundImage?.let {
            saveFileAsset(
                directory.backendDirectoryId,
                it,
                FILE_IMAGE
            )
        }
        directory.video?.let { saveFileAsset(directory.backendDirectoryId, it, FILE_VIDEO) }
        return directory.backendDirectoryId
    }

    /**
     * directoryId holds a button id for FILE_ATTACHMENT and a directory id for every other type,
     * matching the link table chosen below.
     */
    fun saveFileAsset(directoryId: Long, url: String, type: String) {
        var fileId = db.fileAssetDao().insert(
            FileAsset(
                url = url,
                type = type
            )
        )

        if (type == FILE_ATTACHMENT) {
            linkAttachmentFile(directoryId, fileId)
        } else {
            linkItemFile(directoryId, fileId)
        }
    }

    fun linkAttachmentFile(buttonId: Long, fileId: Long) {
        db.buttonDao().insertFileLink(ItemFileEntity(buttonId, fileId))
    }

    fun linkItemFile(directoryId: Long, fileId: Long) {
        db.directoryDao().insertFileLink(DirectoryFileAssetEntity(directoryId, fileId))
    }

    fun getVideoFile(buttonId: Long): FileAsset? {
        return db.fileAssetDao().getFileOfType(buttonId, FILE_VIDEO)
    }

    fun getFileAssetById(id: Long): FileAsset? {
        return db.fileAssetDao().getById(id)
    }

    fun observeVouchers(itineraryId: Long): Single<List<Voucher>> {
        return Single.fromCallable {
            // The literal equals CONTENT_TYPE_VOUCHER; each summary gets flags from files linked
            // to its id.
            db.directoryDao().getItemsByType(itineraryId, "voucher")
                .map {
                    val t = it.toTripSummary()
                    val file = db.fileAssetDao().getFilesForDirectory(t.id)
                    t.isHasImage = file.any {it.type == FILE_IMAGE}

                    t.imagePath = file.firstOrNull {it.type == FILE_IMAGE}?.path ?: ""
                    t.isHasVideo = file.any {it.type == FILE_VIDEO}
                    t
                }
        }
    }

    fun observeVoucher(voucherId: Long): Single<Voucher> {
        return Single.fromCallable {
            // getById is called without a null check, and the flags are derived from files linked
            // to voucherId.
            val t  = db.directoryDao().getById(voucherId).toTripSummary()
            val file = db.fileAssetDao().getFilesForDirectory(voucherId)
            t.isHasImage = file.any {it.type == FILE_IMAGE}
            t.imagePath = file.firstOrNull {it.type == FILE_IMAGE}?.path ?: ""
            t.isHasVideo = file.any {it.type == FILE_VIDEO}
            t
        }
    }

    fun getAttachmentFile(primaryKey: Long): FileAsset? {
        return db.fileAssetDao().getButtonFile(primaryKey, FILE_ATTACHMENT)
    }

    fun getFileAssetByPath(path: String): FileAsset? {
        return db.fileAssetDao().getByPath(path)
    }

    fun observeFileOfType(key: Long, fileAssetType: String): Maybe<FileAsset> = observeFileAsset(key, fileAssetType)

    /** The item's file of that type; empty when it has none. */
    fun observeFileAsset(key: Long, fileAssetType: String): Maybe<FileAsset> {
        return Maybe.fromCallable {
            db.fileAssetDao().getFileOfType(key, fileAssetType)
        }
    }

    fun updateFileAsset(asset: FileAsset): Int {
        return db.fileAssetDao().update(asset)
    }

    /**
     * All activity items of the itinerary are loaded, then filtered in memory by isAvailableOnDay
     * for the given day.
     */
    fun getDailyActivitiesForDay(itineraryId: Long, day: Int): List<DbDirectory> {
        return db.directoryDao().getItemsByType(itineraryId, CONTENT_TYPE_ACTIVITY)
            .filter { it.isAvailableOnDay(day) }
    }

    /**
     * Returns true when the itinerary row is missing. Otherwise, if currentNestingConfiguration is
     * set and nestingUtils finds that itinerary, its downloadVideos flag is returned, else this
     * itinerary's own flag.
     */
    fun isItineraryHidden(itineraryId: Long): Boolean {
        var dbItinerary = db.itineraryDao().getById(itineraryId)

        return if (dbItinerary == null) {
            true
        } else {
            var buttons = dbItinerary.currentNestingConfiguration

            if (buttons != null) {
                val nestedItinerary = nestingUtils.findItinerary(buttons.toLong())
                if (nestedItinerary != null) {
                    dbItinerary = nestedItinerary
                }
            }

            dbItinerary.downloadVideos
        }
    }
}
