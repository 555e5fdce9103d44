/*
 * Loads one inspiration by reference code from the repository and publishes it to the UI as
 * LiveData. Loading runs on the io scheduler and results arrive on the main scheduler; on success
 * the loaded inspiration is also passed to saveInspirationIfNeeded. loadBundleData must set
 * isChild and newlyLogged before loading, because the repository call and onInspirationLoaded both
 * read them. startItineraryService marks refreshing as true; onInspirationEvent clears it for the
 * matching inspiration and reloads when the update succeeded. Contact requests and analytics are
 * sent out through one-shot Event LiveData and firebaseManager.
 */
package app.inspiration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.appex.smoothred.R
import config.FeatureFlags
import app.events.refresh.InspirationUpdateEvent
import app.push.FcmRegistrar
import io.reactivex.disposables.Disposable
import app.itinerary4.shouldRefresh
import inspiration.Inspiration
import app.content.sync.InspirationRepoData
import app.content.sync.ItineraryRepository
import services.ServiceStarter
import app.util.Event
import app.util.SchedulerProvider

class InspirationViewModel(
    private val schedulersProvider: SchedulerProvider,
    private val galsatiaRepository: ItineraryRepository,
    private val serviceStarter: ServiceStarter,
    private val firebaseManager: FcmRegistrar
) : ViewModel() {

    data class BundleData(
        val isChild: Boolean,
        val newlyLogged: Boolean,
        val inspirationRefCode: String
    )

    data class InspirationData(
        val inspirationRepoData: InspirationRepoData,
        val isChild: Boolean
    )

    enum class ContactType {
        EMAIL, PHONE
    }

    private val _inspirationData = MutableLiveData<InspirationData>()
    val inspirationData: LiveData<InspirationData> = _inspirationData
    private val _contacts = MutableLiveData<Event<Pair<String, ContactType>>>()
    val contacts: LiveData<Event<Pair<String, ContactType>>> = _contacts
    private val _contactOptions = MutableLiveData<Event<Inspiration>>()
    val contactOptions: LiveData<Event<Inspiration>> = _contactOptions
    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = _refreshing
    /**
     * Each value pairs a string resource id with its cause, and postValue delivers it
     * asynchronously.
     */
    val errors = MutableLiveData<Event<Pair<Int, Throwable>>>()
    /**
     * Both flags default to true, so onInspirationLoaded starts no refresh until loadBundleData
     * clears them.
     */
    var isChild: Boolean = true
    var newlyLogged: Boolean = true

    /**
     * Each request is kept so the next one can dispose it, and onCleared disposes both.
     */
    private var inspirationDisposable: Disposable? = null
    private var tokenDisposable: Disposable? = null

    private fun onInspirationLoaded(data: InspirationRepoData) {
        _inspirationData.value = InspirationData(data, isChild)
        // only a top-level inspiration that was not just logged into starts the refresh here
        if (newlyLogged.not() && isChild.not()) startItineraryService(false)
    }

    private fun syncFirebaseToken(inspiration: Inspiration, force: Boolean) {
        // Disposing the earlier save first means only the latest request reaches the callbacks.
        tokenDisposable?.dispose()

        tokenDisposable = galsatiaRepository.saveInspirationIfNeeded(inspiration, force)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ onFirebaseTokenSent(it) }, { onFirebaseTokenError(it) })
    }

    private fun onFirebaseTokenSent(ignored: Unit) {
        // don't do anything here
    }

    private fun onFirebaseTokenError(e: Throwable) {
        errors.postValue(Event(R.string.error_firebase_token_send to e))
    }

    private fun handleInspirationData(force: Boolean, data: InspirationRepoData) {
        // This runs from doOnSuccess ahead of observeOn, so the save starts before the UI receives
        // the data, and only when a stored inspiration exists.
        data.dbInspiration?.let {
            syncFirebaseToken(it, force)
        }
    }

    private fun onInspirationLoadError(e: Throwable) {
        errors.postValue(Event(R.string.error_general_loading to e))
    }

    fun trackGaEvent(category: Int, action: Int, label: String? = null) {
        // This is the currently loaded reference code, which may be null before the first load.
        val refNumber = inspirationData.value?.inspirationRepoData?.dbInspiration?.referenceCode
        // For a reference "R1" and label "x" the sent label is "R1 x", and with no label it is
        // just "R1".
        firebaseManager.sendSimpleAnalyticsEvent(category, action, label?.let { "$refNumber $label" } ?: refNumber)
    }

    override fun onCleared() {
        super.onCleared()
        inspirationDisposable?.dispose()
        tokenDisposable?.dispose()
    }

    fun loadBundleData(bundleData: BundleData, force: Boolean, trackOpened: Boolean) {
        isChild = bundleData.isChild
        newlyLogged = bundleData.newlyLogged
        loadInspiration(bundleData.inspirationRefCode, force)
        // The load is asynchronous, so this event reads whatever inspirationData held before the
        // call.
        if (trackOpened) trackGaEvent(R.string.ga_event_category_inspirations, R.string.ga_event_action_inspirations_opened)
    }

    fun onContactRequestedWith(contactType: ContactType, value: String) {
        trackGaEvent(R.string.ga_event_category_contact, R.string.ga_event_action_contact_us_clicked)
        // Every request logs a generic contact click followed by a channel-specific action.
        trackGaEvent(R.string.ga_event_category_contact, if (contactType == ContactType.EMAIL) R.string.ga_event_action_contact_us_mail else R.string.ga_event_action_contact_us_phone)
        _contacts.postValue(Event(value to contactType))
    }

    fun loadInspiration(refCode: String, force: Boolean) {
        inspirationDisposable?.dispose()

        // isChild is read here, when the load is built, not when it completes.
        inspirationDisposable = galsatiaRepository.getInspirationLabel(refCode, isChild)
            .doOnSuccess { handleInspirationData(force, it) }
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ onInspirationLoaded(it) }, { onInspirationLoadError(it) })
    }

    fun onContactRequested(preferEmail: Boolean) {
        inspirationData.value?.inspirationRepoData?.dbInspiration?.let {
            // When preferEmail is true and there is no email, nothing happens.
            if (preferEmail) it.contactEmail?.let { onContactRequestedWith(ContactType.EMAIL, it) }
            else {
                // With both channels present the UI is asked to choose, otherwise the one
                // available channel is used, and with neither nothing is emitted.
                if (it.contactEmail != null && it.contactPhoneNumber != null) _contactOptions.postValue(Event(it))
                else if (it.contactEmail != null) onContactRequestedWith(ContactType.EMAIL, it.contactEmail)
                else if (it.contactPhoneNumber != null) onContactRequestedWith(ContactType.PHONE, it.contactPhoneNumber)
            }
        }
    }

    fun onInspirationEvent(event: InspirationUpdateEvent, force: Boolean) {
        val refCode = event.refCode
        // Events for other inspirations are ignored; a null refCode with no loaded data still
        // matches, which only clears refreshing.
        if (refCode == inspirationData.value?.inspirationRepoData?.dbInspiration?.referenceCode) {
            // A reload happens only if the update succeeded and actually changed something.
            if (event.success && event.updated && refCode != null) loadInspiration(refCode, force)
            _refreshing.postValue(false)
        }
    }

    /**
     * Returns Unit when an inspiration is loaded and null otherwise.
     */
    fun startItineraryService(force: Boolean) = inspirationData.value?.inspirationRepoData?.dbInspiration?.let { inspiration ->
        // 86400000 ms is one day
        if (FeatureFlags.isInspirationItineraryEnabled && inspiration.shouldRefresh(force, 86400000, System.currentTimeMillis())) {
            _refreshing.postValue(true)
            // force is passed on as immediate, so a forced refresh asks for an immediate start.
            serviceStarter.start("ITINERARY_REF_NUMBER_KEY" to inspiration.referenceCode, immediate = force)
        }
        // This gives both branches of the let the same Unit result.
        Unit
    }
}
