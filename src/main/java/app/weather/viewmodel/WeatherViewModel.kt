/*
 * Holds the weather screens' temperature unit and forecast list as LiveData. setUom and loadCity
 * only show a unit. setTemperatureUnit also writes the unit to the itinerary on the io scheduler
 * and reloads the itinerary. loadForecasts reads the locations, fetches their forecasts and
 * publishes them on the main scheduler, and onResume repeats this when the current itinerary
 * changed. onCleared disposes all subscriptions at once.
 */
package app.weather.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.itinerary3.WeatherRepository
import app.util.Event
import app.util.SchedulerProvider
import app.weather.WeatherDataCopy
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

enum class TemperatureUnit { CELSIUS, FAHRENHEIT }

/**
 * The weather screens' state: the unit the temperatures are shown in (with whether it just changed)
 * and the forecasts of the itinerary's locations.
 */
class WeatherViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val weatherRepository: WeatherRepository,
    private val galsatiaDatabase: GalsatiaDatabase,
    private val itineraryHolder: ItineraryHolder
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * -1 means no forecasts were requested yet, which onResume uses to skip reloading.
     */
    private var loadedItineraryId: Long = -1

    private val _temperatureUnit = MutableLiveData<Pair<TemperatureUnit, Boolean>>()
    /** The unit, and true when it differs from the unit shown before. */
    val temperatureUnit: LiveData<Pair<TemperatureUnit, Boolean>> = _temperatureUnit

    private val _live = MutableLiveData<List<WeatherDataCopy>>()
    val live: LiveData<List<WeatherDataCopy>> = _live

    private val _errorLive = MutableLiveData<Event<Throwable>>()
    val errorLive: LiveData<Event<Throwable>> = _errorLive

    /** Shows the itinerary's scale ("C"/"F"; null is Celsius) without storing it. */
    fun setUom(scale: String?) {
        postUnit(scale.toTemperatureUnit())
    }

    fun loadCity(scale: String?) = setUom(scale)

    /** Shows the temperatures in [unit] and stores it as the itinerary's scale. */
    fun setTemperatureUnit(unit: TemperatureUnit) {
        postUnit(unit)
        // Read before the Completable is built, so the write uses the itinerary current at the
        // call.
        val itineraryId = itineraryHolder.getItineraryId()
        // The database write and then the reload run in that order on the io scheduler. Errors use
        // postValue because they arrive off the main thread.
        disposables.add(Completable.fromAction {
            galsatiaDatabase.itineraryDao().updateTemperatureScale(itineraryId, if (unit == TemperatureUnit.FAHRENHEIT) "F" else "C")
        }
            .andThen(Completable.fromAction { itineraryHolder.reloadItinerary() })
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({}, { _errorLive.postValue(Event(it)) }))
    }

    /** Loads the forecasts of the itinerary's locations. */
    fun loadForecasts(itineraryId: Long) {
        loadedItineraryId = itineraryId
        disposables.add(Single.fromCallable { galsatiaDatabase.locationDao().getLocations(itineraryId) }
            .flatMap { weatherRepository.loadForecasts(it) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribe({ _live.value = it }, { _errorLive.value = Event(it) }))
    }

    /** Reloads the forecasts when another itinerary became the current one. */
    fun onResume() {
        val itineraryId = itineraryHolder.getItineraryId()
        // For example, loaded 5 and current 7 reloads for 7. Loaded 5 and current 5, or nothing
        // loaded yet, does nothing.
        if (loadedItineraryId != -1L && itineraryId != loadedItineraryId) loadForecasts(itineraryId)
    }

    private fun postUnit(unit: TemperatureUnit) {
        val previous = _temperatureUnit.value?.first
        // The flag is false on the first post, since there is no previous unit. CELSIUS then
        // FAHRENHEIT gives true, and FAHRENHEIT twice gives false. This uses setValue, so callers
        // must be on the main thread.
        _temperatureUnit.value = unit to (previous != null && previous != unit)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}

/**
 * Any scale starting with f or F, such as "F", is FAHRENHEIT; null or "C" gives CELSIUS.
 */
private fun String?.toTemperatureUnit(): TemperatureUnit =
    if (this?.startsWith("f", ignoreCase = true) == true) TemperatureUnit.FAHRENHEIT else TemperatureUnit.CELSIUS
