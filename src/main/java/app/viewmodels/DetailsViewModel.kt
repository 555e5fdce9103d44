/*
 * Loads a screen's title and nearby pictures for a details view and publishes them as LiveData.
 * Each load subscribes on the IO scheduler, delivers on the main one and keeps its own Disposable.
 * That Disposable is disposed by the next call of the same load and by onCleared. Both kinds of
 * failure post the same general loading error string id, paired with the throwable and wrapped in
 * an Event. Picture selection is also sent as an Event.
 */
package app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.sync.ItineraryRepository
import app.db2.DbItinerary
import app.media.Image
import util.Optional
import app.screens.Screen
import app.util.Event
import app.util.SchedulerProvider
import com.appex.smoothred.R
import io.reactivex.disposables.Disposable

class DetailsViewModel(
    private val schedulersProvider: SchedulerProvider,
    private val galsatiaRepository: ItineraryRepository
): ViewModel() {

    private var screenDisposable: Disposable? = null
    private var loadDisposable: Disposable? = null
    /**
     * Set from outside; this class only clears it, in clearCurrentPicture.
     */
    var currentPicture: Image? = null
    private val _title = MutableLiveData<String>()
    private val _pictures = MutableLiveData<List<Image>>()
    private val _pictureEvent = MutableLiveData<Event<Image>>()
    private val _errors = MutableLiveData<Event<Pair<Int, Throwable>>>()
    val title: LiveData<String> get() = _title
    val pictures: LiveData<List<Image>> get() = _pictures
    val pictureEvent: LiveData<Event<Image>> get() = _pictureEvent
    val errors: LiveData<Event<Pair<Int, Throwable>>> get() = _errors

    override fun onCleared() {
        super.onCleared()
        screenDisposable?.dispose()
        loadDisposable?.dispose()
    }

    fun loadPictures() {
        // Disposing first drops a load that is still running, so only the latest request can
        // update pictures; loadScreen does the same for the title.
        loadDisposable?.dispose()
        loadDisposable = galsatiaRepository.nearbyPictures
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ onPicturesLoaded(it) }, { onPicturesError(it) })
    }

    fun loadScreen(screen: Screen) {
        screenDisposable?.dispose()
        screenDisposable = galsatiaRepository.getScreenData(screen)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ onScreenLoaded(it) }, { onScreenError(it) })
    }

    fun clearCurrentPicture() {
        currentPicture = null
    }

    fun selectPicture(galleryPicture: Image) {
        _pictureEvent.value = Event(galleryPicture)
    }

    /**
     * Forwards to the repository. By default, label returns null for every itinerary.
     */
    fun showMessage(uid: Int, title: Int, label: (DbItinerary) -> String? = { null }) {
        galsatiaRepository.showMessage(uid, title, label)
    }

    private fun onPicturesLoaded(list: List<Image>) {
        _pictures.value = list
    }

    private fun onPicturesError(e: Throwable) {
        _errors.value = Event(R.string.error_general_loading to e)
    }

    /**
     * An empty result leaves the previous title in place.
     */
    private fun onScreenLoaded(c: Optional<String>) {
        c.orNull()?.let {
            _title.value = it
        }
    }

    private fun onScreenError(e: Throwable) {
        _errors.value = Event(R.string.error_general_loading to e)
    }
}
