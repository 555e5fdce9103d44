package app.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.sync.FeaturesSection
import app.content.sync.ItineraryRepository
import app.util.Event
import app.util.SchedulerProvider
import com.appex.smoothred.R
import io.reactivex.disposables.Disposable

class FeaturesViewModel(
    private val schedulersProvider: SchedulerProvider,
    private val galsatiaRepository: ItineraryRepository
) : ViewModel() {
    private val sectionsLiveData: MutableLiveData<List<FeaturesSection>> = MutableLiveData()
    private val errorsLiveData: MutableLiveData<Event<Pair<Int, Throwable>>> = MutableLiveData()
    private var disposable: Disposable? = null

    /**
     * The held handle is passed to dispose() when the model is cleared, so no result arrives after that.
     */
    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    /**
     * Any earlier load's handle is passed to dispose() before a new one replaces it, so only the latest
     * request's handle is kept.
     */
    fun loadSections(groupId: Long) {
        disposable?.dispose()
        disposable = galsatiaRepository.getPoiGroups(groupId)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe(
                        { list -> onSectionsLoaded(list) },
                        { th -> onLoadFailed(th) })
    }

    /**
     * The list is posted whole; an empty list is posted as-is.
     */
    private fun onSectionsLoaded(list: List<FeaturesSection>) {
        sectionsLiveData!!.value = list
    }

    /**
     * Failures are wrapped in an Event together with the general loading message.
     */
    private fun onLoadFailed(th: Throwable) {
        errorsLiveData.value = Event(R.string.error_general_loading to th)
    }

    fun getErrors(): LiveData<Event<Pair<Int, Throwable>>> {
        return errorsLiveData!!
    }

    fun getSections(): LiveData<List<FeaturesSection>> {
        return sectionsLiveData!!
    }

}
