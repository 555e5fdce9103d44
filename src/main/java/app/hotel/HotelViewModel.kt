/*
 * Exposes hotel info, a screen title, load errors and location ids from "see all" taps to a view
 * as LiveData. subscribeHotelInfo and subscribeScreen each read from the itinerary repository on
 * the io scheduler and deliver on the main scheduler, posting either the result or a general
 * loading error. Each of them replaces its own earlier subscription, and onCleared disposes both.
 */
package app.hotel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.appex.smoothred.R
import util.Optional
import app.db2.DbItinerary
import app.content.sync.ItineraryRepository
import app.itinerary.features.HotelLocationListener
import app.screens.Screen
import app.util.Event
import app.util.SchedulerProvider
import io.reactivex.disposables.Disposable

class HotelViewModel(private val schedulersProvider: SchedulerProvider,
                     private val galsatiaRepository: ItineraryRepository) : ViewModel(),
    HotelLocationListener {

    private var screenSubscription: Disposable? = null
    private var hotelSubscription: Disposable? = null

    private val titleData = MutableLiveData<String>()
    private val hotelInfoData = MutableLiveData<HotelInfo>()
    /**
     * Each error pairs a string resource id with the throwable that caused it; here the id is
     * always the general loading message.
     */
    private val errorData = MutableLiveData<Event<Pair<Int, Throwable>>>()
    private val locationIdData = MutableLiveData<Event<Long>>()

    override fun onSeeAll(id: Long) {
        // postValue lets this listener be called from any thread, and observers get the Event on
        // the main thread.
        locationIdData.postValue(Event(id))
    }

    val errors: LiveData<Event<Pair<Int, Throwable>>> get() = errorData

    val hotelInfo: LiveData<HotelInfo> get() = hotelInfoData

    val title: LiveData<String> get() = titleData

    val locationId: LiveData<Event<Long>> get() = locationIdData

    fun subscribeHotelInfo() {
        // Disposing first keeps a repeated call from leaving two streams posting into
        // hotelInfoData.
        hotelSubscription?.dispose()
        hotelSubscription = galsatiaRepository.getOperatorInfoStream()
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ postHotelInfo(it) }, { onHotelError(it) })
    }
    fun subscribeScreen(screen: Screen) {
        screenSubscription?.dispose()
        screenSubscription = galsatiaRepository.getScreenData(screen)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ postTitle(it) }, { onScreenError(it) })
    }

    override fun onCleared() {
        super.onCleared()
        screenSubscription?.dispose()
        hotelSubscription?.dispose()
    }

    /**
     * label defaults to a lambda that returns null for any itinerary.
     */
    fun trackEvent(categoryId: Int,
                   actionId: Int,
                   label: (DbItinerary) -> String? = { null }) {
        galsatiaRepository.trackEvent(categoryId, actionId, label)
    }

    private fun postHotelInfo(hotel: HotelInfo) {
        hotelInfoData.postValue(hotel)
    }

    private fun onHotelError(throwable: Throwable) {
        errorData.postValue(Event(R.string.error_general_loading to throwable))
    }

    /**
     * An empty Optional posts nothing, so the last title stays in place.
     */
    private fun postTitle(operatorImage: Optional<String>) {
        operatorImage.value?.let {
            titleData.postValue(it)
        }
    }

    private fun onScreenError(throwable: Throwable) {
        errorData.postValue(Event(R.string.error_general_loading to throwable))
    }

}
