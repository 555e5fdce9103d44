/*
 * Backs an itinerary detail screen and keeps two notions of the current item: currentItem is the
 * selection that drives loads, and currentItemData is the item most recently loaded for display.
 * Calling selectItem or loadCurrentItemDetails zips the itinerary from the holder with a details
 * stream chosen by the item's runtime type, and the result fills itineraryId and currentItemData.
 * loadDirectoryItems reads currentItemData, so it does nothing until a details load has succeeded.
 * It maps attachments into bottom-menu buttons whose clicks post one-shot events. The background
 * image and video are looked up by the selected id. Four Disposables are each replaced on reload
 * and all disposed in onCleared.
 */
package app.directory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.sync.ButtonLocation
import app.content.sync.ContentRepository
import app.db2.DbItinerary
import app.sections.ButtonItem
import app.sections.ButtonState
import app.sections.SectionType
import app.util.Event
import app.util.SchedulerProvider
import app.attachment.Attachment
import com.appex.smoothred.R
import directoryitem.DirectoryItem
import directoryitem.ItineraryItem
import directoryitem.Voucher
import itinerary2.DownloadTaskManager
import assets.FileAsset
import services.ServiceStarter
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles

class ItineraryDetailViewModel(
        private val schedulersProvider: SchedulerProvider,
        private val directoriesRepository: ContentRepository,
        private val itineraryHolder: ItineraryHolder,
        private val serviceStarter: ServiceStarter,
        private val localBroadcastManager: LocalBroadcastManager,
): ViewModel() {

    private val currentItemData = MutableLiveData<ItineraryItem>()
    private val backgroundImageData = MutableLiveData<String>()
    private val videoData = MutableLiveData<Pair<String, Boolean>>()
    private val itemsData = MutableLiveData<List<ButtonItem>>()
    private val attachmentClickData = MutableLiveData<Event<Attachment>>()
    private val errorData = MutableLiveData<Event<Pair<Int, Throwable?>>>()
    private val loadingData = MutableLiveData<Event<Boolean>>()
    private val savingData = MutableLiveData<Event<Boolean>>()
    private val offlineData = MutableLiveData<Event<Boolean>>()

    /**
     * This stays null until a details or directory load succeeds, and reloadItinerary does nothing
     * while it is null.
     */
    private var itineraryId: Long? = null
    /**
     * This class only stores this flag and reports it back through isForceRefresh.
     */
    private var forceRefresh = false

    /**
     * This can run ahead of currentItemData: after selectItem, getSelectedItemId returns the new
     * id while getCurrentItemId still returns the old one until the load completes.
     */
    private var currentItem: ItineraryItem? = null
    private var itemDisposable: Disposable? = null
    private var directoriesDisposable: Disposable? = null
    private var backgroundImageDisposable: Disposable? = null
    private var videoDisposable: Disposable? = null

    override fun onCleared() {
        itemDisposable?.dispose()
        directoriesDisposable?.dispose()
        backgroundImageDisposable?.dispose()
        videoDisposable?.dispose()
        super.onCleared()
    }

    fun getErrorData(): LiveData<Event<Pair<Int, Throwable?>>> = errorData

    fun getBackgroundImageData(): LiveData<String> = backgroundImageData

    fun getVideoData(): LiveData<Pair<String, Boolean>> = videoData

    fun getAttachmentClickData(): LiveData<Event<Attachment>> = attachmentClickData

    fun getLoadingData(): LiveData<Event<Boolean>> = loadingData

    fun getSavingData(): LiveData<Event<Boolean>> = savingData

    fun getOfflineData(): LiveData<Event<Boolean>> = offlineData

    fun getItemsData(): LiveData<List<ButtonItem>> = itemsData

    fun getCurrentItemData(): LiveData<ItineraryItem> = currentItemData

    fun getItineraryId(): Long? = itineraryId

    /**
     * This returns -1 when nothing is selected. loadBackgroundImage and loadVideo pass that -1 to
     * the repository unchecked, so select an item before calling them.
     */
    fun getSelectedItemId(): Long = currentItem?.id ?: -1

    fun getCurrentItemId(): Long = currentItemData.value?.id ?: -1

    fun isForceRefresh(): Boolean = forceRefresh

    fun setCurrentItem(currentItem: ItineraryItem) {
        this.currentItem = currentItem
    }

    // Background image path, or null when the current item has no content
    fun getCurrentTitleOrNull(): String? = if (hasCurrentItemContent()) getBackgroundImageData().value else null

    /**
     * This counts as read-only while nothing has been loaded, because the elvis defaults to true.
     */
    fun isReadOnly(): Boolean = currentItemData.value?.isDetail() ?: true

    fun setForceRefresh(refresh: Boolean) {
        forceRefresh = refresh
    }

    fun hasCurrentItemContent(): Boolean = currentItemData.value?.hasImage() ?: false

    /**
     * The type follows the selected item, not the loaded one. Null and any ItineraryItem that is
     * neither a DirectoryItem nor a Voucher both map to TYPE_DAILY_ACTIVITY.
     */
    fun getItemType(): ButtonLocation = when (currentItem) {
        is DirectoryItem -> ButtonLocation.TYPE_DIRECTORY
        is Voucher -> ButtonLocation.TYPE_VOUCHER
        else -> ButtonLocation.TYPE_DAILY_ACTIVITY
    }

    fun getCurrentTitle(): String = currentItemData.value?.title ?: ""

    fun postLoadingEvent(loading: Boolean) {
        loadingData.value = Event(loading)
    }

    fun postSavingEvent(saving: Boolean) {
        savingData.value = Event(saving)
    }

    fun postOfflineEvent(offline: Boolean) {
        offlineData.value = Event(offline)
    }

    fun reloadItinerary() {
        // The service receives the known itinerary id together with the selected item id, or -1 if
        // nothing is selected.
        itineraryId?.let { serviceStarter.start(it, getSelectedItemId()) }
    }

    fun trackEvent(categoryId: Int, actionId: Int, label: (DbItinerary) -> String? = { null }, value: Long? = null) {
        directoriesRepository.trackEvent(categoryId, actionId, label, value)
    }

    fun loadDirectoryItems() {
        // The ids here come from the loaded item, while getItemType reads the selection. When
        // currentItemData is null, run skips the whole block and the previous subscription keeps
        // running.
        currentItemData.value?.run {
            directoriesDisposable?.dispose()
            directoriesDisposable = directoriesRepository.observeDirectoryItems(this.id, getItemType(), this.itineraryId)
                    .map { items -> items.mapDirectoryItems() }
                    .subscribeOn(schedulersProvider.ioScheduler)
                    .observeOn(schedulersProvider.mainScheduler)
                    .subscribe(::onItemsLoaded, ::onDirectoryLoadError)
        }
    }

    fun loadCurrentItemDetails() {
        // Returning early without disposing leaves any earlier details subscription running.
        if (currentItem == null) return
        itemDisposable?.dispose()

        // This branches on the same runtime types as getItemType, so the details stream and the
        // item type agree for a given selection.
        val detailsSource = when (currentItem) {
            is DirectoryItem -> directoriesRepository.observeDirectoryItem(getSelectedItemId())
            is Voucher -> directoriesRepository.observeVoucher(getSelectedItemId())
            else -> directoriesRepository.observeItemDetail(getSelectedItemId())
        }

        // The zip emits only once both the itinerary and the details have arrived. A failure in
        // either one goes to onCurrentItemLoadError.
        itemDisposable = Singles.zip(itineraryHolder.itineraryOrLoad, detailsSource)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe(::onCurrentItemLoaded, ::onCurrentItemLoadError)
    }

    fun selectItem(item: ItineraryItem) {
        currentItem = item
        loadCurrentItemDetails()
    }

    fun tryRestoreDirectory(): Boolean {
        val item = currentItemData.value
        // A restore happens only when the displayed item is an expandable directory. That item
        // becomes the selection again and is reloaded by its directoryId.
        if (item is DirectoryItem && item.isExpandable()) {
            currentItem = item
            loadDirectoryDetails()
            return true
        }
        return false
    }

    fun loadDirectoryDetails() {
        (currentItem as? DirectoryItem)?.let {  directoryItem ->
            val id = directoryItem.directoryId
            itemDisposable?.dispose()
            itemDisposable = Singles.zip(itineraryHolder.itineraryOrLoad, directoriesRepository.observeDirectoryItem(id))
                    .subscribeOn(schedulersProvider.ioScheduler)
                    .observeOn(schedulersProvider.mainScheduler)
                    .subscribe(::onItineraryLoaded, ::onItineraryLoadError)
        }
    }

    fun loadBackgroundImage() {
        backgroundImageDisposable?.dispose()
        // Each file lookup is keyed by the selected item id plus a type string, so the background
        // image and the video are separate requests for the same item.
        backgroundImageDisposable = directoriesRepository.observeFileOfType(getSelectedItemId(), "BACKGROUND_IMAGE")
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe(::onBackgroundImageLoaded, ::onBackgroundImageError)
    }

    fun loadVideo(playVideo: Boolean = false) {
        videoDisposable?.dispose()
        // The playVideo flag travels with the path in the emitted pair, so the observer can tell
        // whether to start playback or only prepare it.
        videoDisposable = directoriesRepository.observeFileOfType(getSelectedItemId(), "VIDEO")
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ file -> videoData.value = Pair(file.path, playVideo) }, { error -> errorData.value = Event(R.string.error_general_loading to error) })
    }

    /**
     * This registers the receiver with the download progress intent filter. The caller must pass
     * the same receiver instance to unregisterProgressReceiver.
     */
    fun registerProgressReceiver(progressChangeReceiver: DownloadTaskManager.ProgressChangeReceiver) {
        localBroadcastManager.registerReceiver(progressChangeReceiver, DownloadTaskManager.progressIntentFilter())
    }

    fun unregisterProgressReceiver(progressChangeReceiver: DownloadTaskManager.ProgressChangeReceiver) {
        localBroadcastManager.unregisterReceiver(progressChangeReceiver)
    }

    /**
     * Every attachment becomes a button in the Success state. Its click lambda captures that
     * attachment and posts it as a one-shot Event for the screen to open.
     */
    private fun List<Attachment>.mapDirectoryItems() =
            map { attachment ->
                ButtonItem.BottomMenuButton(
                        SectionType.DIRECTORY_ATTACHMENT,
                        attachment.name,
                        attachment.path,
                        ButtonState.Success
                ) {
                    attachmentClickData.value = Event(attachment)
                }
            }

    // Only the itinerary id and the displayed item change; currentItem is left as selected
    private fun onCurrentItemLoaded(itineraryDetailPair: Pair<DbItinerary, ItineraryItem>) {
        val itinerary = itineraryDetailPair.first
        itineraryId = itinerary.id
        currentItemData.value = itineraryDetailPair.second
    }

    private fun onCurrentItemLoadError(error: Throwable) {
        errorData.value = Event(R.string.error_general_loading to null)
    }

    private fun onItemsLoaded(items: List<ButtonItem>) {
        itemsData.value = items
    }

    private fun onDirectoryLoadError(error: Throwable) {
        errorData.value = Event(R.string.error_general_loading to error)
    }

    /**
     * Unlike onCurrentItemLoaded, this also replaces currentItem, so later getSelectedItemId,
     * getItemType and file loads follow the loaded directory.
     */
    private fun onItineraryLoaded(itineraryDetailPair: Pair<DbItinerary, ItineraryItem>) {
        val itinerary = itineraryDetailPair.first
        itineraryId = itinerary.id
        currentItem = itineraryDetailPair.second
        currentItemData.value = currentItem
    }

    private fun onItineraryLoadError(error: Throwable) {
        errorData.value = Event(R.string.error_general_loading to null)
    }

    private fun onBackgroundImageLoaded(file: FileAsset) {
        // Only the file path is published; observers receive a path string, not the FileAsset.
        backgroundImageData.value = file.path
    }

    private fun onBackgroundImageError(error: Throwable) {
        errorData.value = Event(R.string.error_general_loading to error)
    }
}
