/*
 * Loads three things for a directory screen and publishes them through LiveData: a screen title,
 * the child items of an itinerary, and one directory's attachments. Each load subscribes to a
 * repository stream on the IO scheduler and delivers the results on the main scheduler. Every load
 * has its own Disposable, which is disposed before that load starts again, and onCleared disposes
 * all three. A failure in any of the three streams lands in the shared error LiveData as a
 * one-shot Event, paired with the general loading message resource.
 */
package app.directory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.sync.ButtonLocation
import app.content.sync.ContentRepository
import app.content.sync.ItineraryRepository
import app.db2.DbItinerary
import app.util.Event
import app.util.SchedulerProvider
import app.attachment.Attachment
import com.appex.smoothred.R
import directoryitem.ActivityGroup
import directoryitem.DirectoryItem
import directoryitem.fromPair
import util.Optional
import app.screens.Screen
import io.reactivex.disposables.Disposable

class DirectoryViewModel(
        private val schedulersProvider: SchedulerProvider,
        private val galsatiaRepository: ItineraryRepository,
        private val directoriesRepository: ContentRepository
) : ViewModel() {


    private val buttonsData = MutableLiveData<List<DirectoryItem>>()
    private val errorData = MutableLiveData<Event<Pair<Int, Throwable?>>>()
    private val titleData = MutableLiveData<String>()
    private val infoData = MutableLiveData<Event<ActivityGroup>>()

    /**
     * There is one slot per kind of load, so restarting one stream never cancels the other two.
     */
    private var screenDisposable: Disposable? = null
    private var buttonsDisposable: Disposable? = null
    private var directoryDisposable: Disposable? = null

    override fun onCleared() {
        screenDisposable?.dispose()
        buttonsDisposable?.dispose()
        directoryDisposable?.dispose()
        super.onCleared()
    }

    fun getButtonsData(): LiveData<List<DirectoryItem>> = buttonsData
    fun getErrorData(): LiveData<Event<Pair<Int, Throwable?>>> = errorData
    fun getTitleData(): LiveData<String> = titleData
    fun getInfoData(): LiveData<Event<ActivityGroup>> = infoData

    fun loadScreen(screen: Screen) {
        // Disposing first keeps only the latest screen request alive, so a slower earlier request
        // cannot overwrite the title after a newer one.
        screenDisposable?.dispose()
        screenDisposable = galsatiaRepository.getScreenData(screen)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe(::onTitleLoaded, ::onScreenError)
    }

    fun loadButtons(itineraryId: Long) {
        buttonsDisposable?.dispose()
        buttonsDisposable = directoriesRepository.observeDirectoryChildren(itineraryId)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe(::onButtonsLoaded, ::onButtonsError)
    }

    fun loadDirectory(directoryItem: DirectoryItem) {
        directoryDisposable?.dispose()
        // The directoryItem passed in is captured by the map, so every emission of attachments is
        // paired with that same item before fromPair turns the pair into an ActivityGroup.
        directoryDisposable = directoriesRepository.observeDirectoryItems(directoryItem.id, ButtonLocation.TYPE_DIRECTORY, directoryItem.itineraryId)
                .map { buttons -> directoryItem to buttons }
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe(::onDirectoryInfoLoaded, ::onDirectoryError)
    }

    /**
     * Only records a tracking event through the repository.
     */
    fun trackEvent(categoryId: Int, actionId: Int, label: (DbItinerary) -> String? = { null }, value: Long? = null) {
        directoriesRepository.trackEvent(categoryId, actionId, label, value)
    }

    private fun onButtonsLoaded(buttons: List<DirectoryItem>) {
        buttonsData.value = buttons
    }

    private fun onButtonsError(error: Throwable) {
        errorData.value = Event(R.string.error_general_loading to error)
    }

    private fun onTitleLoaded(screen: Optional<String>) {
        // An empty Optional leaves the last title in place instead of clearing it.
        screen.value?.let { titleData.value = it }
    }

    private fun onScreenError(error: Throwable) {
        errorData.value = Event(R.string.error_general_loading to error)
    }

    private fun onDirectoryInfoLoaded(directoryWithButtonsPair: Pair<DirectoryItem, List<Attachment>>) {
        infoData.value = Event(directoryWithButtonsPair.fromPair())
    }

    private fun onDirectoryError(error: Throwable) {
        errorData.value = Event(R.string.error_general_loading to error)
    }
}
