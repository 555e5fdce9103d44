/*
 * Holds do-not-disturb screen state: a label, the current DND data and one-shot error events, each
 * exposed as read-only LiveData. Each load or request method disposes its previous subscription
 * before starting a new repository stream, then runs the stream on the IO scheduler and delivers
 * results on the main scheduler, so only the latest request of each kind writes results. On
 * failure, most methods post an Event that pairs a string resource with the throwable, while
 * loadTime and loadDndTime ignore errors. Hours and minutes hold a cutoff time that loadDndTime
 * can overwrite, and onCleared disposes the subscriptions.
 */
package app.dnd2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.sync.ItineraryRepository
import app.db2.DbItinerary
import app.dnd.DoNotDisturbData
import app.util.Event
import app.util.SchedulerProvider
import com.appex.smoothred.R
import util.ValueHolder
import org.joda.time.DateTime
import app.screens.Screen
import io.reactivex.disposables.Disposable

class DoNotDisturbViewModel(
    private val schedulersProvider: SchedulerProvider,
    private val galsatiaRepository: ItineraryRepository
) : ViewModel() {

    private val labelData = MutableLiveData<String?>()
    private val _itineraryData = MutableLiveData<DoNotDisturbData?>()
    private val errorData = MutableLiveData<Event<Pair<Int, Throwable>>>()

    /**
     * The default cutoff is 11:00 until loadDndTime reads one from the current itinerary.
     */
    private var hours = 11
    private var minutes = 0

    val label: LiveData<String?> get() = labelData
    val itineraryData: LiveData<DoNotDisturbData?> get() = this._itineraryData
    val errors: LiveData<Event<Pair<Int, Throwable>>> get() = errorData

    private var timeDisposable: Disposable? = null
    private var screenDisposable: Disposable? = null
    private var roomDisposable: Disposable? = null
    private var settingsDisposable: Disposable? = null
    private var cancelDisposable: Disposable? = null
    private var profileDisposable: Disposable? = null
    private var timeSettingDisposable: Disposable? = null

    /**
     * Default label provider for trackEvent; it ignores the itinerary and always yields
     * null.
     */
    object NullLabelProvider : Function1<DbItinerary?, String?> {
        override fun invoke(itinerary: DbItinerary?): String? {
            return null
        }
    }

    fun getHours(): Int {
        return this.hours
    }

    fun getMinutes(): Int {
        return this.minutes
    }

    fun setHours(hours: Int) {
        this.hours = hours
    }

    fun setMinutes(minutes: Int) {
        this.minutes = minutes
    }

    /**
     * For example, 11 hours and 0 minutes gives 660, and 2 hours 30 minutes gives 150.
     */
    fun getTotalMinutes(): Int {
        return (this.hours * 60) + this.minutes
    }

    /**
     * This becomes true once loadTime or requestRoomDnd posts a non-null value, and cancelDnd or
     * clearItinerary sets it back to false.
     */
    fun hasItinerary(): Boolean {
        return _itineraryData.value != null
    }

    fun loadTime() {
        this.timeDisposable?.dispose()
        // Passes the current time in whole seconds (milliseconds divided by 1000). The error
        // callback is empty, so a failure keeps the previous data.
        this.timeDisposable = this.galsatiaRepository.getInspirationStream(DateTime().millis / 1000)
            .subscribeOn(this.schedulersProvider.ioScheduler)
            .observeOn(this.schedulersProvider.mainScheduler)
            .subscribe({
                 _itineraryData.value = it
            }) {}
    }

    fun loadScreenLabel(screen: Screen) {
        this.screenDisposable?.dispose()
        this.screenDisposable = this.galsatiaRepository.getScreenData(screen)
            .subscribeOn(this.schedulersProvider.ioScheduler)
            .observeOn(this.schedulersProvider.mainScheduler)
            .subscribe({ data: ValueHolder<String> ->
                if (data.get() != null) {
                    // A ValueHolder without a value leaves the existing label unchanged instead of
                    // clearing it.
                    labelData.value = data.get()
                }
            }) { error: Throwable ->
                errorData.value = Event(
                    R.string.error_general_loading to error
                )
            }
    }

    fun trackEvent(
        categoryId: Int, actionId: Int,
        label: Function1<DbItinerary?, String?> = NullLabelProvider, value: Long? = null
    ) {
        // Calls the repository directly without any subscription. With the defaults, the label
        // provider returns null and the value is null.
        galsatiaRepository.updateLabel(
            categoryId, actionId, label, value
        )
    }

    fun requestRoomDnd(startSeconds: Long, durationSeconds: Int, roomNumber: String) {
        roomDisposable?.dispose()
        // A successful response replaces the current data, even when it is null.
        roomDisposable = galsatiaRepository.requestRoomDndStream(startSeconds, durationSeconds, roomNumber)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ value: DoNotDisturbData? ->
                _itineraryData.value = value
            }, { error: Throwable ->
                errorData.value = Event(
                    R.string.error_dnd_request to error
                )
            })
    }

    override fun onCleared() {
        timeDisposable?.dispose()
        screenDisposable?.dispose()
        roomDisposable?.dispose()
        settingsDisposable?.dispose()
        cancelDisposable?.dispose()
        profileDisposable?.dispose()
        timeSettingDisposable?.dispose()
        super.onCleared()
    }

    fun cancelDnd(nowSeconds: Long) {
        cancelDisposable?.dispose()
        // Prefers the loaded data's requestedAt over the nowSeconds argument; nowSeconds is used
        // only when no data is loaded.
        val requestedAt = this._itineraryData.value?.requestedAt ?: nowSeconds
        // On success the data is cleared, so hasItinerary returns false afterwards.
        this.cancelDisposable = this.galsatiaRepository.cancelDndForItinerary(requestedAt)
            .subscribeOn(this.schedulersProvider.ioScheduler).observeOn(this.schedulersProvider.mainScheduler)
            .subscribe({ this._itineraryData.value = null }
            ) { error: Throwable ->
                this.errorData.value = Event(
                    R.string.error_dnd_cancel to error
                )
            }
    }

    fun loadDndTime() {
        this.timeSettingDisposable?.dispose()
        this.timeSettingDisposable = this.galsatiaRepository.getCurrentItinerary()
            .subscribeOn(this.schedulersProvider.ioScheduler).observeOn(this.schedulersProvider.mainScheduler)
            .subscribe({ itinerary ->
                val cutoff = itinerary.dndCutOffTime
                if (cutoff != null) {
                    // Expects "H:mm" text, for example "22:30" sets hours to 22 and minutes to 30.
                    // Only the first two parts are read.
                    val split = cutoff.split(":")
                    setHours(split[0].toInt())
                    setMinutes(split[1].toInt())
                }
            }) { }
    }

    fun clearItinerary() {
        // setValue must run on the main thread, unlike postValue.
        _itineraryData.setValue(null)
    }
}
