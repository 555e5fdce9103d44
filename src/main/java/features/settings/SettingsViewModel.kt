/*
 * Exposes settings state and error events built from ItineraryRepository. loadSettings subscribes
 * to the repository's settings stream on the io scheduler and posts each value to settingsState.
 * updateInspirationName reads the latest posted state to rename the client, then tracks the
 * change. Errors from either path are posted as a one-shot Event holding a string resource id and
 * the throwable. Each subscription is disposed before it is replaced and again in onCleared, so at
 * most one load and one rename run at a time.
 */
package features.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.db2.DbItinerary
import app.util.Event
import app.util.SchedulerProvider
import com.appex.smoothred.R
import itinerary.ItineraryRepository
import io.reactivex.disposables.Disposable

class SettingsViewModel(
        private val schedulersProvider: SchedulerProvider,
        private val mainRepository: ItineraryRepository
) : ViewModel() {

    private val _settingsState = MutableLiveData<SettingsData>()
    private val _errorEvents = MutableLiveData<Event<Pair<Int, Throwable>>>()

    val settingsState: LiveData<SettingsData> get() = _settingsState
    val errorEvents: LiveData<Event<Pair<Int, Throwable>>> get() = _errorEvents

    private var loadDisposable: Disposable? = null
    private var nameDisposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        loadDisposable?.dispose()
        nameDisposable?.dispose()
    }

    fun loadSettings() {
        // Calling loadSettings again cancels the previous subscription before starting a new one.
        loadDisposable?.dispose()
        loadDisposable = mainRepository.observeSettings()
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe(::postSettings, ::postLoadError)
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        mainRepository.setNotificationsEnabled(enabled)
        // The analytics action follows the new value: the "on" string for true, the "off" string
        // for false.
        val gaEventAction = if (enabled) R.string.ga_event_action_settings_notifications_on else R.string.ga_event_action_settings_notifications_off
        mainRepository.trackEvent(R.string.ga_event_category_settings, gaEventAction)
    }

    fun updateInspirationName(friendlyName: String) {
        // Returns silently when no settings have been posted yet or the settings carry no
        // itinerary.
        val itineraryDbModel = settingsState.value?.itineraryData?.itinerary ?: return
        nameDisposable?.dispose()
        // A missing client name is sent as an empty string. Starting a new rename cancels any
        // rename still running.
        nameDisposable = mainRepository.renameClient(
                itineraryDbModel.clientName ?: "",
                friendlyName,
                itineraryDbModel.refNumber,
                itineraryDbModel.id)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe({ trackNameChange(friendlyName) }, ::postNameUpdateError)
    }

    /**
     * The default mapper gives a null label for every itinerary.
     */
    fun trackEvent(category: Int, action: Int, label: (DbItinerary) -> String? = NullLabelMapper) {
        mainRepository.trackEvent(category, action, label)
    }

    /**
     * postValue may be called from any thread. If several values are posted before the main thread
     * runs, observers see only the last one.
     */
    private fun postSettings(settings: SettingsData) = _settingsState.postValue(settings)

    private fun postLoadError(e: Throwable) = _errorEvents.postValue(Event(R.string.error_general_loading to e))

    private fun trackNameChange(friendlyName: String) = mainRepository.trackTextEvent(R.string.ga_event_category_settings, R.string.ga_event_action_settings_name_change, friendlyName)

    private fun postNameUpdateError(e: Throwable) = _errorEvents.postValue(Event(R.string.error_name_update to e))

    /**
     * A stateless singleton, so the default argument does not allocate a new lambda on each call.
     */
    private object NullLabelMapper : (DbItinerary) -> String? {
        override fun invoke(dbItinerary: DbItinerary): String? = null
    }
}
