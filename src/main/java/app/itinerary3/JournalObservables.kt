/*
 * Keeps trip journal notes in the local database in step with the server and turns them into
 * display items. Creating, editing or deleting a note only writes rows and sets a sync action
 * (POST_ADD, POST_EDIT or DELETE). synchronise later pulls the server's notes and merges them,
 * sends the pending deletes, then posts the pending additions and edits, resetting each flag to
 * NONE once the server accepts it. Note images live in asset rows, whose local files are copied,
 * cleaned up or downloaded through the asset file manager alongside the journal rows. Most
 * database and file work sits inside fromCallable, create or flatMap, so it runs at subscription
 * time on the subscriber's thread.
 */
package app.itinerary3

import android.content.Context
import android.graphics.Bitmap
import assets.Asset
import app.ui.ext.RootViewDimens
import app.db2.DbClient
import app.db2.DbItinerary
import app.db2.Journal
import app.storage.copyFile
import app.storage.deleteFile
import app.storage.extractFileName
import app.push.FcmRegistrar
import app.journal.JournalItem
import app.logging.Logger
import app.network.GalsatiaApi
import org.joda.time.DateTime
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import app.util.ThreadLogger
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.components.network.model.journal.JournalRequestBody
import galsatia.pgs.com.galsatia.components.network.model.journal.JournalResponse
import galsatia.pgs.com.galsatia.components.network.model.journal.JournalsResponse
import galsatia.pgs.com.galsatia.components.network.model.journal.PostJournalJson
import galsatia.pgs.com.galsatia.components.network.model.journal.PostJournalResponse
import galsatia.pgs.com.galsatia.components.network.model.journal.PostJournalUserJson
import galsatia.pgs.com.galsatia.utils.TimeMath
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.TimeUnit
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class JournalObservables(private val applicationContext: Context,
                         private val galsatiaDatabase: GalsatiaDatabase,
                         private val api: GalsatiaApi,
                         private val firebaseManager: FcmRegistrar,
                         private val assetsUtils: AssetFileManager,
                         private val itineraryHolder: ItineraryHolder) {

    /**
     * Resolves the journal by uuid, then either removes it at once or only flags it for a remote
     * delete; see applyJournalChange.
     */
    fun deleteJournalByUuid(uuid: String): Single<Boolean> {
        return getByUUID(uuid)
                .flatMap { applyJournalChange(it) }
    }

    /**
     * Only the journal half of the pair is used; the image path from getByUUID is ignored.
     */
    private fun applyJournalChange(pair: Pair<Journal, String?>): SingleSource<Boolean> {
        val (journal, _) = pair

        // A POST_ADD journal was never sent to the server, so there is nothing to delete remotely
        // and the row and its asset are dropped locally right away.
        if (journal.syncAction == Journal.SyncAction.POST_ADD) {
            return deleteJournalSingle(journal)
        } else {
            journal.apply {
                // Any other journal is only flagged; postDeletedJournals sends the delete during
                // the next synchronise and removes the row afterwards. The result is true when
                // exactly one row was updated.
                syncAction = Journal.SyncAction.DELETE
                Logger.log(TAG, "marked as deleted $this")
                return Single.just(galsatiaDatabase.journalDao().update(this) == 1)
            }
        }
    }

    /**
     * The itinerary is read here and passed to addNewJournal, which reads it again through
     * getFriendlyName to find the author's name. singleOrError fails if the chain emits no pair or
     * more than one.
     */
    fun createJournal(itineraryId: Long, content: String?, imagePath: String?, day: Int): Single<Pair<Journal, String?>> {
        return galsatiaDatabase.itineraryDao().getItineraryById(itineraryId)
                .toObservable()
                .flatMap { addNewJournal(itineraryId, imagePath, day, content, it) }
                .delay(500L, TimeUnit.MILLISECONDS)
                .singleOrError()
    }

    /**
     * Every journal in the list has its isOwner flag recomputed against the itinerary's friendly
     * name before the list is emitted.
     */
    fun getJournalsByItinerary(itineraryId: Long): Observable<List<Journal>> {
        return getFriendlyName(itineraryId)
                .flatMap { name -> findJournalsByFriendlyName(itineraryId, name) }
    }

    /**
     * Runs one query for each requested action and appends every result into a single mutable
     * list. For example, NONE then DELETE with 3 and 1 matches gives 4 journals.
     */
    fun syncJournals(itinerary: Long, vararg syncActions: Journal.SyncAction): Single<MutableList<Journal>> {
        return Observable.fromIterable(syncActions.asList())
                .flatMap { queryJournals(itinerary, it).toObservable() }
                .collect<MutableList<Journal>>({ ArrayList() }, { list, journals -> list.addAll(journals) })
    }

    fun updateJournals(itinerary: DbItinerary): Single<List<Journal>> {
        ThreadLogger.logWithThread(JournalObservables::class.java, "updating journals")
        // With the operator feature off, no network call is made and the pull step yields nothing,
        // so synchronise goes straight on to the deletes and posts.
        if (!itinerary.isOperatorUserFeatureSbi) {
            Logger.log(TAG, "SBI is disabled")
            return Single.just(emptyList())
        }
        return api.getJournals(itinerary.refNumber)
                .flatMap { journalResponse -> syncJournalsFromResponse(itinerary, journalResponse) }
    }

    /**
     * The local set deliberately leaves out POST_ADD journals, so notes created offline are
     * neither deleted nor overwritten by a server list that cannot contain them yet.
     */
    private fun syncJournalsFromResponse(itinerary: DbItinerary, journalResponse: JournalsResponse): Single<List<Journal>> {
        val journalsJson: List<JournalResponse> = journalResponse.notes
        return syncJournals(itinerary.id, Journal.SyncAction.NONE, Journal.SyncAction.DELETE, Journal.SyncAction.POST_EDIT)
                .flatMap { syncedJournals -> reconcileJournals(journalsJson, itinerary, syncedJournals) }
    }

    /**
     * Runs in two steps. Local journals that are missing from the response are deleted first, and
     * only then is each server note merged or inserted. The filter result is discarded; only its
     * side effect matters.
     */
    private fun reconcileJournals(jsonJournals: List<JournalResponse>, itinerary: DbItinerary, dbJournals: List<Journal>): Single<List<Journal>> {
        return filterUnsyncedJournals(dbJournals, jsonJournals)
                .flatMap {
                    mergeDbAndJson(dbJournals, jsonJournals, itinerary)
                }
    }

    /**
     * Produces one journal per server note, each being either the merged local copy or a newly
     * created one.
     */
    fun mergeDbAndJson(dbJournals: List<Journal>, jsonJournals: List<JournalResponse>, itinerary: DbItinerary): Single<List<Journal>> {
        return Observable
                .fromIterable(jsonJournals)
                .flatMapSingle { journalJson -> mergeResponseItem(dbJournals, itinerary, journalJson) }
                .toList()
    }

    private fun mergeResponseItem(existingDbJournals: List<Journal>, itinerary: DbItinerary, newJournal: JournalResponse): Single<Journal> {
        return updateOrCreateJournal(existingDbJournals, newJournal, itinerary)
    }


    /**
     * Matches by uuid only. A server note whose uuid is not in the local list becomes a new row
     * with a new asset.
     */
    fun updateOrCreateJournal(list: List<Journal>, response: JournalResponse, itinerary: DbItinerary): Single<Journal> {
        val journal = list.firstOrNull { it.uuid == response.uuid }

        return journal?.let {
            mergeJournal(itinerary, response, it)
        } ?: createJournalFromResponse(itinerary, response)
    }


    fun mergeJournal(itinerary: DbItinerary, response: JournalResponse, journal: Journal): Single<Journal> {
        return Single.fromCallable { mergeJournalResponse(journal, response, itinerary) }
    }

    /**
     * Runs inside fromCallable, so the database and file calls happen on subscription.
     */
    private fun mergeJournalResponse(journal: Journal, response: JournalResponse, itinerary: DbItinerary): Journal {
        return when {
            // A strictly newer local timestamp wins and nothing is written. With equal timestamps
            // the server copy is applied.
            journal.lastUpdated > response.lastUpdated -> {
                Logger.log(TAG, "local is newer than received from backend")
                journal
            }
            else -> {
                // Stays true when the journal has no stored asset, because a freshly built asset
                // has no local file yet.
                var needDownloadAsset = true

                val asset = journal.assetId
                        ?.let { galsatiaDatabase.assetDao().getAsset(it) }
                        ?.also {
                            needDownloadAsset = cleanupOldAsset(it, response, journal)
                        }
                        ?: Asset(itineraryId = itinerary.id, type = Asset.AssetType.JOURNAL_IMAGE)

                val photo = response.photo
                val hasNewPhoto = !photo.isNullOrEmpty()
                // Url and file name are overwritten even when the server sends no photo, so a
                // removed remote photo clears them here as well.
                asset.url = photo
                asset.fileName = extractFileName(photo)

                // insert is called for an existing asset too, and the id it returns becomes the
                // journal's assetId.
                val insertedAssetId: Long = galsatiaDatabase.assetDao().insert(asset)
                // The local sync action is carried over, so a journal flagged DELETE or POST_EDIT
                // keeps its pending flag after the merge.
                val journalInserted = toJournal(response, itinerary.id, insertedAssetId, journal.syncAction)
                galsatiaDatabase.journalDao().update(journalInserted)

                // The merged journal is returned only when its new photo gets downloaded
                if (needDownloadAsset && hasNewPhoto) {
                    // The asset is re-read by id so that the download is given the row as stored,
                    // including its id.
                    galsatiaDatabase.assetDao().getAsset(insertedAssetId)?.let { assetsUtils.ensureAssetDownloaded(it) }
                    journalInserted
                } else {
                    journal
                }
            }
        }
    }


    fun createJournalFromResponse(itinerary: DbItinerary, response: JournalResponse): Single<Journal> {
        return Single.fromCallable {
            // An asset row is always created, even without a photo, so the journal always has an
            // assetId to update later.
            val asset = Asset(itineraryId = itinerary.id, type = Asset.AssetType.JOURNAL_IMAGE)
            if (!response.photo.isNullOrEmpty()) {
                asset.fileName = extractFileName(response.photo)
                asset.url = response.photo
            }

            val insertedAssetId: Long = galsatiaDatabase.assetDao().insert(asset)
            val journal = toJournal(response, itinerary.id, insertedAssetId)
            galsatiaDatabase.journalDao().insert(journal)

            // The download is requested for every created asset, whether or not the server sent a
            // photo.
            galsatiaDatabase.assetDao().getAsset(insertedAssetId)?.let { assetsUtils.ensureAssetDownloaded(it) }

            journal
        }
    }

    /**
     * Copies the server fields one to one. Only the sync action is chosen by the caller, and it
     * defaults to NONE for rows fresh from the server.
     */
    fun toJournal(response: JournalResponse, itineraryId: Long, assetId: Long?, syncAction: Journal.SyncAction = Journal.SyncAction.NONE): Journal {
        return Journal(response.id, response.uuid, response.addedAt, response.username, response.photo,
                response.day, response.content, response.isOwner, response.imageLastUpdated, response.lastUpdated,
                syncAction, itineraryId, assetId)
    }


    // Deletes the local image when the remote one has changed; the result tells whether the image has to be downloaded
    fun cleanupOldAsset(asset: Asset, response: JournalResponse, journal: Journal): Boolean {
        // The cases work out like this. No local file gives true. No server image date means the
        // file is deleted and the result is true. No local image date gives true without deleting.
        // Differing dates mean the file is deleted and the result is true. Equal dates give false.
        return asset.localPath?.takeIf { it.isNotEmpty() }?.let { localPath ->
            response.imageLastUpdated?.let { dateFromResponse ->
                journal.imageLastUpdated?.let { dateLocal ->
                    if (dateFromResponse != dateLocal) {
                        deleteFile(localPath)
                        Logger.log(TAG, "Cleaned file $asset")
                        asset.localPath = null
                        return true
                    } else {
                        return false
                    }
                } ?: return true
            } ?: run {
                deleteFile(localPath)
                Logger.log(TAG, "Cleaned file ${asset.localPath}")
                asset.localPath = null
                return true
            }
        } ?: true
    }

    /**
     * Every local journal whose uuid is absent from the server list is deleted together with its
     * asset. The emitted list holds exactly those deleted journals.
     */
    fun filterUnsyncedJournals(dbJournals: List<Journal>, jsonJournals: List<JournalResponse>): Single<List<Journal>> {
        return Observable.fromIterable(dbJournals)
                .filter { !jsonJournals.any { response -> response.uuid == it.uuid } }
                .flatMapSingle { verifyJournalSaved(it) }
                .toList()
    }

    /**
     * Despite its name, this deletes the journal locally and then emits the same object unchanged.
     */
    private fun verifyJournalSaved(journal: Journal): Single<Journal> {
        return deleteJournalSingle(journal)
                .map { journal }
    }

    fun deleteJournalSingle(journal: Journal): Single<Boolean> {
        return Single.fromCallable { deleteJournalLocally(journal) }
    }

    /**
     * True only when exactly one journal row was removed.
     */
    private fun deleteJournalLocally(journal: Journal): Boolean {
        return deleteJournal(journal) == 1
    }

    /**
     * The order matters. Pulling first keeps DELETE and POST_EDIT flags on merged rows, so the
     * following steps still find them. Any failed step ends the whole Completable and the later
     * steps are skipped.
     */
    fun synchronise(itinerary: DbItinerary): Completable {
        ThreadLogger.logWithThread(JournalObservables::class.java, "synchronising")
        return updateJournals(itinerary)
                .flatMap { postDeletedJournals(itinerary) }
                .flatMapCompletable { postEditedJournals(itinerary) }
    }


    fun synchroniseItinerary(itineraryId: Long): Completable {
        return galsatiaDatabase.itineraryDao().getItineraryById(itineraryId).flatMapCompletable { synchronise(it) }
    }


    fun synchroniseByRefNumber(refNumber: String): Completable {
        return galsatiaDatabase.itineraryDao().getItineraryByRefNumber(refNumber).flatMapCompletable { synchronise(it) }
    }

    /**
     * Each journal flagged DELETE is deleted on the server and then locally. If one request fails,
     * the list fails and the remaining rows keep their flag.
     */
    fun postDeletedJournals(itinerary: DbItinerary): Single<List<Journal>> {
        ThreadLogger.logWithThread(JournalObservables::class.java, "filtering and posting deleted journals")
        return queryJournals(itinerary.id, Journal.SyncAction.DELETE)
                .toObservable()
                .flatMap { emitJournals(it) }
                .flatMapSingle { deleteJournalOnServer(itinerary, it) }
                .toList()
    }

    private fun deleteJournalOnServer(itinerary: DbItinerary, journal: Journal): Single<Journal> {
        return deleteRemoteJournal(journal, itinerary.clientName, itinerary.refNumber)
    }

    /**
     * Reads only journals of this itinerary that carry the given sync action.
     */
    fun queryJournals(itineraryId: Long, syncAction: Journal.SyncAction): Single<List<Journal>> {
        return Single.fromCallable { galsatiaDatabase.journalDao().queryBySyncAction(itineraryId, syncAction) }
    }

    /**
     * The journal is looked up by uuid, but the itinerary comes from the itinerary holder rather
     * than from the journal's itinerary id.
     */
    fun updateJournal(journalUUID: String, content: String?, imagePath: String?): Single<Pair<Journal, String?>> {
        return getByUUID(journalUUID)
                .flatMap { (journal, _) -> updateJournalFromUuid(journal, content, imagePath) }
                .delay(500L, TimeUnit.MILLISECONDS)
    }

    private fun updateJournalFromUuid(journal: Journal, content: String?, imagePath: String?): SingleSource<Pair<Journal, String?>> {
        return itineraryHolder.getItinerary()
                .flatMap { updateJournalAsset(journal, imagePath, content, it) }
    }

    /**
     * Pairs the journal with its image's local path. The path is null when there is no asset or
     * the asset has no file.
     */
    fun getByUUID(uuid: String): Single<Pair<Journal, String?>> {
        return galsatiaDatabase.journalDao().findByUuid(uuid)
                .map { Pair(it, pairJournalWithPath(it, galsatiaDatabase)) }
    }

    private fun pairJournalWithPath(journal: Journal, database: GalsatiaDatabase): String? {
        return journal.assetId?.let { database.assetDao().getAsset(it) }?.localPath
    }


    fun getJournalDisplayItems(itineraryId: Long, hasMultipleClients: Boolean): Single<List<JournalItem>> {
        return getJournalsByItinerary(itineraryId).toDisplayItems(hasMultipleClients)
    }

    /**
     * currentDate is taken when this extension is called, not at subscription, so every item's
     * "ago" text is computed against the same instant.
     */
    fun Observable<List<Journal>>.toDisplayItems(hasMultipleClients: Boolean): Single<List<JournalItem>> {
        val currentDate = DateTime()
        return flatMap { emitJournals(it) }
                .map { toDisplayItem(currentDate, hasMultipleClients, it) }
                .toList()
    }


    /**
     * Reads the asset row for each journal just to get its local image path.
     */
    private fun toDisplayItem(currentDate: DateTime, hasMultipleClients: Boolean, journal: Journal): JournalItem {
        val imagePath: String? = journal.assetId
                ?.let { galsatiaDatabase.assetDao().getAsset(it) }
                ?.localPath

        return createDisplayItem(journal, currentDate, hasMultipleClients, imagePath)
    }

    /**
     * For example, if the time-ago text is X and the username is U, the result is "X U:" with
     * several clients and "X:" otherwise. A null username also gives "X:".
     */
    fun createDisplayItem(dbJournal: Journal, currentDate: DateTime, hasMultipleClients: Boolean, imagePath: String?): JournalItem {
        val ago = TimeMath.generateTimeAgo(applicationContext, currentDate, dbJournal.addedAt)
        val dateTextBuilder = StringBuilder(ago)
        if (dbJournal.username != null && hasMultipleClients) {
            dateTextBuilder.append(' ').append(dbJournal.username)
        }
        val dateText = dateTextBuilder.append(':').toString()
        return JournalItem(uuid = dbJournal.uuid, dayNumber = dbJournal.day, dateText = dateText, noteText = dbJournal.content,
                imagePath = imagePath, isOwner = dbJournal.isOwner)
    }

    /**
     * Errors with IllegalStateException when no client of that name exists in the itinerary;
     * SQLException is logged and passed on as the error.
     */
    internal fun getClient(itineraryId: Long, clientFullName: String): Single<DbClient> {
        return Single.create { getClientByNameAsync(itineraryId, clientFullName, it) }
    }

    private fun getClientByNameAsync(itineraryId: Long, clientFullName: String, observer: SingleEmitter<DbClient>) {
        try {
            val dbClient: DbClient? = galsatiaDatabase.clientDao().getClientByName(itineraryId, clientFullName)
            if (dbClient == null) {
                observer.onError(IllegalStateException("404 no such client"))
                return
            } else {
                observer.onSuccess(dbClient)
            }
        } catch (e: SQLException) {
            Logger.logError(e)
            observer.onError(e)
        }
    }

    /**
     * The local row and its asset are deleted only after the server call succeeds. On failure the
     * journal keeps its DELETE flag for the next attempt.
     */
    fun deleteRemoteJournal(journal: Journal, clientName: String?, refNumber: String): Single<Journal> {
        return api.deleteJournal(refNumber, journal.uuid, clientName).map { deleteAndReturn(journal) }
    }

    private fun deleteAndReturn(journal: Journal): Journal {
        deleteJournal(journal)
        return journal
    }

    private fun updateJournalAsset(journal: Journal, imagePath: String?, content: String?, itinerary: DbItinerary): SingleSource<Pair<Journal, String?>> {
        return updateJournalWithImage(journal, content, imagePath, itinerary)
    }


    /**
     * The update runs on subscription and returns the journal with its current local image path.
     */
    fun updateJournalWithImage(journal: Journal, content: String?, imagePath: String?, itinerary: DbItinerary): Single<Pair<Journal, String?>> {
        return Single.fromCallable { updateJournalAndAsset(journal, content, itinerary, imagePath) }
    }


    /**
     * Fetches the push token first, because every post request carries it as the device
     * identifier.
     */
    internal fun postEditedJournals(itinerary: DbItinerary): Completable {
        ThreadLogger.logWithThread(JournalObservables::class.java, "filtering and posting edited/created journals")
        return firebaseManager.fetchToken()
                .flatMapCompletable { postEditedJournals(itinerary, it) }
    }

    /**
     * Each POST_ADD or POST_EDIT journal goes through the same steps in order: build the request,
     * post it, validate the reply and mark it synced. The first failure stops all remaining
     * journals.
     */
    private fun postEditedJournals(itinerary: DbItinerary, gcmToken: String): Completable {
        return syncJournals(itinerary.id, Journal.SyncAction.POST_ADD, Journal.SyncAction.POST_EDIT)
                .toObservable()
                .flatMap { emitJournals(it) }
                .flatMapSingle { postJournal(itinerary, gcmToken, it) }
                .flatMapSingle { sendPostRequest(itinerary, it) }
                .flatMapSingle { validatePostResponse(it) }
                .flatMapCompletable { markAsSynced(it) }
    }

    /**
     * The journal travels with its request so that the reply can be matched back to the row it
     * came from.
     */
    private fun sendPostRequest(itinerary: DbItinerary, request: Pair<JournalRequestBody, Journal>): Single<Pair<PostJournalResponse, Journal>> {
        return api.postJournal(itinerary.refNumber, request.first)
                .map { response -> Pair(response, request.second) }
    }

    /**
     * Any invalid note in the reply fails the chain, so the journal keeps its pending flag.
     */
    private fun validatePostResponse(result: Pair<PostJournalResponse, Journal>): Single<Journal> {
        return if (!result.first.invalidNotes.isEmpty()) {
            Single.error(IllegalStateException("Posted note is not valid"))
        } else {
            Single.just(result.second)
        }
    }

    // Clears the sync flag unless the stored journal got another sync action or edit in the meantime
    fun markAsSynced(dbJournal: Journal): Completable {
        return Completable.create { emitter ->
            try {
                // A user edit made while the post was in flight changes the stored action (for
                // example POST_ADD to POST_EDIT is kept as is, NONE to POST_EDIT is not);
                // comparing against the action and lastUpdated that were sent keeps such a later
                // change pending.
                if (galsatiaDatabase.journalDao().getSyncAction(dbJournal.uuid) == dbJournal.syncAction &&
                        galsatiaDatabase.journalDao().findByUuid(dbJournal.uuid).blockingGet().lastUpdated == dbJournal.lastUpdated) {
                    // The passed object still holds the content that was sent, and the checks
                    // above showed the stored row matches it, so writing it back changes only the
                    // flag.
                    dbJournal.syncAction = Journal.SyncAction.NONE
                    galsatiaDatabase.journalDao().update(dbJournal)
                }
                emitter.onComplete()
            } catch (e: SQLException) {
                Logger.logError(e)
                emitter.onError(e)
            }
        }
    }

    /**
     * Posts under the itinerary's client or lead name, not the friendly name used for the
     * journal's username.
     */
    private fun postJournal(itinerary: DbItinerary, gcmToken: String, journal: Journal): Single<Pair<JournalRequestBody, Journal>> {
        return buildPostRequest(journal, gcmToken, getItineraryName(itinerary))
    }

    /**
     * The asset and its file are removed before the journal row. The return value is the number of
     * journal rows deleted.
     */
    fun deleteJournal(journal: Journal): Int {
        journal.assetId
                ?.let { galsatiaDatabase.assetDao().getAsset(it) }
                ?.let { assetsUtils.deleteAsset(it) }

        return galsatiaDatabase.journalDao().delete(journal)
    }

    private fun addNewJournal(itineraryId: Long, imagePath: String?, day: Int, content: String?, itinerary: DbItinerary): Observable<Pair<Journal, String?>> {
        return getFriendlyName(itineraryId).flatMap { friendlyName ->
            saveNewJournal(imagePath, itinerary, day, content, friendlyName)
        }
    }

    /**
     * Uses the lead name when the itinerary has no client name. Otherwise it uses the client's
     * friendly name, or the client's full name if the friendly name is empty.
     */
    fun getFriendlyName(itineraryId: Long): Observable<String> {
        return galsatiaDatabase.itineraryDao().getItineraryById(itineraryId)
                .toObservable()
                .flatMap { resolveFriendlyName(itineraryId, it) }
    }

    private fun resolveFriendlyName(itineraryId: Long, itinerary: DbItinerary): ObservableSource<String> {
        return if (itinerary.clientName.isNullOrEmpty()) {
            Observable.just(itinerary.leadName)
        } else {
            val name: String = itinerary.clientName!!
            getClient(itineraryId, name).map<String> { clientDisplayName(it) }.toObservable()
        }
    }

    /**
     * Returns the client name, then the lead name, then an empty string when both are null.
     */
    fun getItineraryName(itinerary: DbItinerary): String {
        return itinerary.clientName ?: itinerary.leadName ?: ""
    }

    fun getJournalsForItinerary(itineraryId: Long): Single<List<Journal>> {
        return Single.fromCallable { galsatiaDatabase.journalDao().queryJournalsByItinerary(itineraryId) }
    }

    /**
     * doOnNext mutates each journal's isOwner in place, and the same objects are then collected
     * back into a list.
     */
    private fun findJournalsByFriendlyName(itineraryId: Long, friendlyNameOrFullName: String): Observable<List<Journal>> {
        return getJournalsForItinerary(itineraryId)
                .toObservable()
                .flatMap { emitFriendlyNameJournals(it) }
                .doOnNext { matchesFriendlyName(friendlyNameOrFullName, it) }
                .toList()
                .toObservable()
    }

    /**
     * Builds a body holding one note plus the user info. The journal is kept beside it so the
     * reply can be handled.
     */
    fun buildPostRequest(journal: Journal, deviceUUID: String, fullName: String): Single<Pair<JournalRequestBody, Journal>> {
        return Single.fromCallable {
            val journalJson = PostJournalJson.fromEntity(journal)

            val imagePath: String? = journal.assetId
                    ?.let { galsatiaDatabase.assetDao().getAsset(it) }
                    ?.localPath

            // Without an asset or local path, the note is sent with no file bytes.
            if (!imagePath.isNullOrEmpty()) {
                val metrics = RootViewDimens.getDisplayMetrics(applicationContext)
                // get() blocks the calling thread until Glide has decoded the image, scaled to fit
                // the screen size. Skipping both caches forces a fresh read of the current file.
                val originalBitmap = Glide.with(applicationContext)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .load(imagePath)
                        .apply(RequestOptions()
                                .override(metrics.widthPixels, metrics.heightPixels))
                        .submit()
                        .get()
                // The bitmap is re-encoded as JPEG at quality 100, and the raw bytes are attached
                // to the note JSON.
                val byteOutputStream = ByteArrayOutputStream()
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteOutputStream)
                val bitmapBytes = byteOutputStream.toByteArray()
                journalJson.file = bitmapBytes
            }

            val userJson = PostJournalUserJson(deviceUUID, fullName)
            Pair(JournalRequestBody(userJson, listOf(journalJson)), journal)
        }
    }

    /**
     * Runs inside flatMap, so the file copy and inserts happen at subscription. A failed copy
     * becomes an IllegalStateException error on the stream.
     */
    private fun saveNewJournal(imagePath: String?, itinerary: DbItinerary, day: Int, content: String?, friendlyName: String): Observable<Pair<Journal, String?>> {
        val currentDate = TimeMath.convertFromMillis(System.currentTimeMillis())
        var asset: Asset? = null
        var assetId: Long? = null
        var imageLastUpdated: Long? = null
        // A missing or non-existent image file is not an error: the journal is saved without an
        // asset.
        if (!imagePath.isNullOrEmpty()) {
            val file = File(imagePath)
            if (file.exists()) {
                asset = Asset(itineraryId = itinerary.id, type = Asset.AssetType.JOURNAL_IMAGE)
                Logger.log(TAG, "Note image $imagePath")
                asset.fileName = file.name
                Logger.log(TAG, "Note image fileName ${asset.fileName}")
                try {
                    val assetPath = assetsUtils.getAssetFile(asset)
                    // When the asset manager gives no target file, the asset is dropped and the
                    // journal is saved without an image.
                    if (assetPath != null) {
                        if (!assetPath.exists()) {
                            assetPath.createNewFile()
                        }

                        Logger.log(TAG, "Note image assetPath ${assetPath.absolutePath}")
                        copyFile(file, assetPath)
                        asset.localPath = assetPath.absolutePath
                        // Only a successful copy gets an asset row and an image timestamp.
                        assetId = galsatiaDatabase.assetDao().insert(asset)
                        imageLastUpdated = currentDate
                    } else {
                        asset = null
                    }
                } catch (e: IOException) {
                    Logger.logError(e)
                    throw IllegalStateException("Error copying image", e)
                }
            }
        }

        // New journals start as POST_ADD, so postEditedJournals sends them later, while
        // applyJournalChange can delete them outright before they are posted.
        val journal = Journal(addedAt = currentDate, username = friendlyName, day = day, content = content,
                isOwner = true, imageLastUpdated = imageLastUpdated, lastUpdated = currentDate,
                syncAction = Journal.SyncAction.POST_ADD, itineraryId = itinerary.id, assetId = assetId)

        galsatiaDatabase.journalDao().insert(journal)
        // The path returned is the copy in asset storage, not the caller's original path.
        return Observable.just(Pair(journal, asset?.localPath))
    }

    /**
     * Runs inside fromCallable. It mutates the passed journal and writes both rows back.
     */
    private fun updateJournalAndAsset(journal: Journal, content: String?, itinerary: DbItinerary, imagePath: String?): Pair<Journal, String?> {
        val currentDate = TimeMath.convertFromMillis(System.currentTimeMillis())
        journal.apply {
            lastUpdated = currentDate
            journal.content = content
            // A note the server has never seen stays POST_ADD, so it is still posted as an
            // addition rather than an edit.
            if (journal.syncAction != Journal.SyncAction.POST_ADD) {
                syncAction = Journal.SyncAction.POST_EDIT
            }
        }
        var asset = journal.assetId
                ?.let { galsatiaDatabase.assetDao().getAsset(it) }
        // Journals without an asset row get an empty one here, so the image logic below always has
        // an asset to work on.
        if (asset == null) {
            Logger.logWarning(TAG, "Creating asset for old journal")
            asset = Asset(itineraryId = itinerary.id, type = Asset.AssetType.JOURNAL_IMAGE)
            val newAssetId = galsatiaDatabase.assetDao().insert(asset)
            journal.assetId = newAssetId
            // The row is re-read so the asset carries its stored id. If the read fails, the
            // in-memory object is used instead.
            asset = galsatiaDatabase.assetDao().getAsset(newAssetId) ?: asset
        }

        // Three cases follow. A different existing file is copied in. A path equal to the current
        // local path changes nothing. An empty path clears a previous image.
        if (!imagePath.isNullOrEmpty()) {
            // A path that differs but points to no existing file is ignored, and the old image
            // stays.
            if (imagePath != asset.localPath) {
                val file = File(imagePath)
                if (file.exists()) {
                    Logger.log(TAG, "Note image: $imagePath")
                    asset.fileName = file.name
                    Logger.log(TAG, "Note image fileName ${asset.fileName}")
                    try {
                        val assetPath = assetsUtils.getAssetFile(asset)
                        if (assetPath != null) {
                            Logger.log(TAG, "Note image assetPath ${assetPath.absolutePath}")
                            copyFile(file, assetPath)
                            asset.localPath = assetPath.absolutePath
                            galsatiaDatabase.assetDao().insert(asset)
                            // Bumping imageLastUpdated lets cleanupOldAsset on other devices see
                            // that the remote image changed.
                            journal.imageLastUpdated = currentDate
                        }
                    } catch (e: IOException) {
                        Logger.logError(e)
                        throw IllegalStateException("Cant copy file", e)
                    }
                }
            } else {
                Logger.log(TAG, "note image left the same")
            }
        } else {
            // Clearing the photo also bumps imageLastUpdated, so the removal is treated as an
            // image change.
            if (!asset.localPath.isNullOrEmpty()) {
                Logger.log(TAG, "imagePath is empty but previously it was not")
                journal.photo = null
                journal.imageLastUpdated = currentDate
                asset.localPath = null
                asset.url = null
                asset.fileName = null
            }
        }
        // insert is used for both rows even though they already exist; the returned path reflects
        // any change made above.
        galsatiaDatabase.assetDao().insert(asset)
        galsatiaDatabase.journalDao().insert(journal)
        return Pair(journal, asset.localPath)
    }

    companion object {
        private val TAG: String = JournalObservables::class.java.simpleName
    }

}

/**
 * Prefers a non-empty friendly name and falls back to the full name.
 */
private fun clientDisplayName(client: DbClient): String? {
    return client.friendlyName.takeIf { !it.isNullOrEmpty() } ?: client.fullName
}

private fun emitJournals(list: List<Journal>): Observable<Journal> {
    return Observable.fromIterable(list)
}

/**
 * Same as emitJournals; it is used only for the ownership pass in findJournalsByFriendlyName.
 */
private fun emitFriendlyNameJournals(list: List<Journal>): Observable<Journal> {
    return Observable.fromIterable(list)
}

/**
 * A journal with no username counts as the user's own. Otherwise the username must equal the name
 * exactly: if the username is X and the name is X, isOwner is true, and for any other name it is
 * false.
 */
private fun matchesFriendlyName(friendlyNameOrFullName: String, journal: Journal) {
    journal.isOwner = if (journal.username.isNullOrEmpty()) {
        true
    } else {
        journal.username == friendlyNameOrFullName
    }
}
