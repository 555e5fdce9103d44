package app.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.sync.FeaturesSection
import app.content.sync.ItineraryRepository
import app.util.Event
import app.util.SchedulerProvider
import be.i_2
import be.p_2
import com.appex.smoothred.R
import xc.c_2

class FeaturesViewModel(
    private val schedulersProvider: SchedulerProvider,
    private val galsatiaRepository: ItineraryRepository
) : ViewModel() {
    private val sectionsLiveData: MutableLiveData<List<FeaturesSection>> = MutableLiveData()
    private val errorsLiveData: MutableLiveData<Event<i_2<Int, Throwable>>> = MutableLiveData()
    private var disposable: c_2? = null

    /**
     * The held handle is passed to b() when the model is cleared, so no result arrives after that.
     */
    override fun onCleared() {
        super.onCleared()
        disposable?.b()
    }

    /**
     * Any earlier load's handle is passed to b() before a new one replaces it, so only the latest
     * request's handle is kept.
     */
    fun loadSections(groupId: Long) {
        disposable?.b()
        disposable = galsatiaRepository.getPoiGroups(groupId)
                .w(schedulersProvider!!.io())
                .s(schedulersProvider!!.ui())
                .u(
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
        errorsLiveData.value = Event(p_2.a(R.string.error_general_loading, th))
    }

    fun getErrors(): LiveData<Event<i_2<Int, Throwable>>> {
        return errorsLiveData!!
    }

    fun getSections(): LiveData<List<FeaturesSection>> {
        return sectionsLiveData!!
    }

}
