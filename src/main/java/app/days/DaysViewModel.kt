/*
 * Loads the days list and the page label from ItineraryRepository on the I/O scheduler and
 * publishes the results on the main scheduler through LiveData that the screen observes. Each load
 * keeps its Disposable, so a repeat call cancels the earlier request and onCleared cancels both.
 * Successes and failures become DaysResult or LabelState values. A tap from the adapter becomes an
 * Event carrying the day and the hide-numbers flag.
 */
package app.days

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.sync.ItineraryRepository
import app.db2.DbItinerary as PoiRecord
import app.util.Event
import app.util.SchedulerProvider
import util.Optional
import app.screens.Screen
import io.reactivex.disposables.Disposable

/**
 * A view model for the days list.
 */
class DaysViewModel(
    private val schedulersProvider: SchedulerProvider,
    private val galsatiaRepository: ItineraryRepository
) : ViewModel() {
    /**
     * Holds the latest days outcome, and LiveData replays it to a new observer, for example after
     * rotation.
     */
    private val _daysState = MutableLiveData<DaysState.DaysResult>()
    private val _labelState = MutableLiveData<DaysState.LabelState>()
    private val _dayDetailsState = MutableLiveData<Event<DaysState.DayDetailsState>>()
    /**
     * Handles of the in-flight loads. Both are null until the first call.
     */
    private var daysDisposable: Disposable? = null
    private var labelDisposable: Disposable? = null

    /** Loads the days together with whether their numbers are hidden */
    fun loadDays() {
        // Any earlier days load's handle is passed to dispose() before the new request replaces it.
        daysDisposable?.dispose()
        // getPoiLabels emits a pair: the days list and whether their numbers are hidden.
        daysDisposable = galsatiaRepository
            .getPoiLabels()
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe(
                { result -> onDaysLoaded(result) },
                { throwable: Throwable -> onDaysLoadFailed(throwable) })
    }

    fun loadDayNumbers(
        poiGroupId: Int,
        poiLabelId: Int,
        label: (PoiRecord) -> String? = { null },
    ) {
        // The label lambda is passed through as given. By default it returns null for every
        // record.
        galsatiaRepository
            .getDayNumbers(poiGroupId = poiGroupId, poiLabelId = poiLabelId, label)
    }

    private fun onDaysLoaded(result: Pair<List<Day>, Boolean>) {
        // For example, Pair(days, true) makes the adapter hide numbers, while false keeps them
        // shown.
        _daysState.value = DaysState.DaysResult.Success(result.first, result.second)
    }

    private fun onDaysLoadFailed(throwable: Throwable) {
        _daysState.value = DaysState.DaysResult.Error(throwable)
    }

    /**
     * Any earlier label load's handle is passed to dispose() before the new request replaces it.
     */
    fun loadDayLabel(screen: Screen) {
        labelDisposable?.dispose()
        labelDisposable = galsatiaRepository
                .getScreenData(screen)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe(
                    { dayLabel: Optional<String> -> onDayLabelLoaded(dayLabel) },
                    { throwable: Throwable -> onDayLabelFailed(throwable) })
    }

    private fun onDayLabelLoaded(dayLabel: Optional<String>) {
        // An empty Optional leaves _labelState unchanged, so observers keep the previous label, or
        // nothing if none was set.
        dayLabel.value?.let {  _labelState.value = DaysState.LabelState.Success(it) }
    }

    private fun onDayLabelFailed(throwable: Throwable) {
        _labelState.value = DaysState.LabelState.Error(throwable)
    }

    fun showDayDetails(day: Day, hideDayNumber: Boolean) {
        // The value is set directly, so this must run on the main thread, as the adapter's click
        // handler does.
        _dayDetailsState.value = Event(DaysState.DayDetailsState.ShowDayDetails(day, hideDayNumber))
    }

    fun getDaysState(): LiveData<DaysState.DaysResult> = _daysState

    fun getLabelState(): LiveData<DaysState.LabelState> = _labelState

    fun getDayDetailsState(): LiveData<Event<DaysState.DayDetailsState>> = _dayDetailsState

    /**
     * Both load handles are passed to dispose() here, so no late result reaches a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        daysDisposable?.dispose()
        labelDisposable?.dispose()
    }
}
