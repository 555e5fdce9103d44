/*
 * Holds the state of a directory list screen. loadDirectories fetches the current itinerary and
 * keeps only its id, and search queries directory items by that id and a text criteria. All work
 * subscribes on the io scheduler and posts to LiveData on the ui scheduler. Load and search
 * failures both surface on errors with the same general loading message. A search made before
 * loadDirectories has delivered an id queries with -1, and every subscription lives in one
 * CompositeDisposable that is disposed when the ViewModel is cleared.
 */
package app.directory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.sync.ContentRepository
import app.content.sync.ItineraryRepository
import app.db2.DbItinerary
import app.util.Event
import app.util.SchedulerProvider
import com.appex.smoothred.R
import directoryitem.DirectoryItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DirectoryListViewModel(
        private val schedulersProvider: SchedulerProvider,
        private val directoriesRepository: ContentRepository,
        private val galsatiaRepository: ItineraryRepository
) : ViewModel() {

    /**
     * Disposed in onCleared, which cancels any pending load or search.
     */
    private var disposables = CompositeDisposable()
    /**
     * Points at the latest search subscription so the next search can drop it from disposables.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Each error pairs a string resource id for the message with the throwable that caused it.
     */
    private val _errors = MutableLiveData<Event<Pair<Int, Throwable>>>()
    val errors: LiveData<Event<Pair<Int, Throwable>>> get() = _errors
    private val _items = MutableLiveData<List<DirectoryItem>>()
    val items: LiveData<List<DirectoryItem>> get() = _items
    private val _selectedItem = MutableLiveData<Event<DirectoryItem>>()
    val selectedItem: LiveData<Event<DirectoryItem>> get() = _selectedItem

    var criteria: String = ""
        private set
    /**
     * Holds -1 until loadDirectories delivers an itinerary id.
     */
    private var itineraryId = -1L
    var backgroundPath: String? = null

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    // Subscribes on the io scheduler and delivers results on the ui scheduler
    fun loadDirectories() {
        disposables.add(galsatiaRepository.getCurrentItinerary()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.ui())
                .subscribe({ this.updateItineraryId(it) }, { this.postLoadError(it) }))
    }

    /**
     * Also resets itineraryId, so a search after this uses -1 until loadDirectories runs again.
     */
    fun resetSearch() {
        criteria = ""
        itineraryId = -1
    }

    /**
     * Each call disposes the previous search subscription, so only the latest search posts
     * results.
     */
    fun search(criteria: String) {
        this.criteria = criteria
        // CompositeDisposable.remove disposes the subscription as well as dropping it from the
        // set.
        searchDisposable?.let { disposables.remove(it) }
        val disposable = directoriesRepository.observeItemsByCriteria(itineraryId, criteria)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.ui())
                .subscribe({ this.postSearchResults(it) }, { this.postSearchError(it) })
        searchDisposable = disposable
        disposables.add(disposable)
    }

    private fun updateItineraryId(it: DbItinerary) {
        itineraryId = it.id
    }

    private fun postLoadError(it: Throwable) {
        // Runs on the thread chosen by observeOn(ui()), and LiveData.setValue must be called on
        // the main thread.
        _errors.setValue(Event(R.string.error_general_loading to it))
    }

    private fun postSearchResults(it: List<DirectoryItem>) {
        _items.setValue(it)
    }

    private fun postSearchError(it: Throwable) {
        _errors.setValue(Event(R.string.error_general_loading to it))
    }

    fun selectItem(item: DirectoryItem) {
        _selectedItem.setValue(Event(item))
    }

}
