/*
 * Loads the trip and inspiration lists, switches the active itinerary and deletes trips,
 * publishing the outcomes through LiveData. Each operation is an Rx chain that subscribes on the
 * io scheduler and observes on the main scheduler, so its callbacks may set LiveData values
 * directly. Each operation keeps its own Disposable and disposes the previous one before starting
 * again, so only the latest request of each kind reports back. One-shot outcomes are wrapped in
 * Event, and failures are published as a pair of a string resource id and the Throwable. A
 * successful deleteTrip tracks the deletion, cleans up non-inspiration trips, publishes
 * deletedTrip and, for the current trip, switches to the last reference.
 */
package app.trips

import android.app.ActivityOptions
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.Optional
import app.content.sync.ItineraryRepository
import app.db2.DbItinerary
import app.db2.DbReferenceHistory as ReferenceHistoryEntry
import itinerary2.DownloadTaskManager
import services.ServiceStarter
import app.util.Event
import app.util.SchedulerProvider
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables
import io.reactivex.disposables.Disposable

internal class TripsViewModel(
    private val schedulersProvider: SchedulerProvider,
    private val galsatiaRepository: ItineraryRepository,
    private val referenceHistoryService: ReferenceHistoryService,
    private val itineraryObservables: ItineraryObservables,
    private val serviceStarter: ServiceStarter,
    private val downloadTaskManager: DownloadTaskManager,
) : ViewModel() {

    /**
     * One slot per operation, so restarting one kind of request never cancels another kind.
     */
    private var tripsSubscription: Disposable? = null
    private var inspirationsSubscription: Disposable? = null
    private var itinerarySubscription: Disposable? = null
    private var switchSubscription: Disposable? = null
    private var referenceSubscription: Disposable? = null

    private val tripsData = MutableLiveData<List<TripModel>>()
    private val inspirationsData = MutableLiveData<List<TripModel>>()
    private val loadingData = MutableLiveData<Boolean>()
    private val itinerarySwitchData = MutableLiveData<Event<SwitchData>>()
    private val selectedTripData = MutableLiveData<Event<TripModel>>()
    private val deletedTripData = MutableLiveData<Event<TripModel>>()
    private val emptyReferenceData = MutableLiveData<Event<Unit>>()
    private val errorsData = MutableLiveData<Event<Pair<Int, Throwable>>>()

    /**
     * Read-only views of the mutable holders above, for observers.
     */
    internal val trips: LiveData<List<TripModel>>
        get() = tripsData
    internal val inspirations: LiveData<List<TripModel>>
        get() = inspirationsData
    internal val loading: LiveData<Boolean>
        get() = loadingData
    internal val itinerarySwitch: LiveData<Event<SwitchData>>
        get() = itinerarySwitchData
    internal val selectedTrip: LiveData<Event<TripModel>>
        get() = selectedTripData
    internal val deletedTrip: LiveData<Event<TripModel>>
        get() = deletedTripData
    internal val emptyReference: LiveData<Event<Unit>>
        get() = emptyReferenceData
    internal val errors: LiveData<Event<Pair<Int, Throwable>>>
        get() = errorsData

    /**
     * Disposing first keeps an older, slower response from overwriting a newer list.
     */
    fun loadTrips() {
        tripsSubscription?.dispose()
        tripsSubscription = galsatiaRepository.getHomeItineraries()
            .subscribeOn(schedulersProvider.getIoScheduler())
            .observeOn(schedulersProvider.getMainScheduler())
            .subscribe(
                { trips: List<TripModel> -> onTripsLoaded(trips) },
                { error: Throwable -> onTripsFailed(error) },
            )
    }

    fun loadInspirations() {
        inspirationsSubscription?.dispose()
        inspirationsSubscription = galsatiaRepository.getMenuItems()
            .subscribeOn(schedulersProvider.getIoScheduler())
            .observeOn(schedulersProvider.getMainScheduler())
            .subscribe(
                { trips: List<TripModel> -> onInspirationsLoaded(trips) },
                { error: Throwable -> onInspirationsFailed(error) },
            )
    }

    /**
     * doOnSubscribe runs on the calling thread, so this must be called on the main thread for
     * loadingData.value to be set. doOnTerminate comes after observeOn, so it runs on main and
     * clears loading on both success and error.
     */
    fun switchItinerary(
        newRefCode: String,
        referrerRef: Long?,
        options: ActivityOptions? = null,
    ) {
        switchSubscription?.dispose()
        switchSubscription = galsatiaRepository.fetchItinerary(newRefCode, referrerRef)
            .subscribeOn(schedulersProvider.getIoScheduler())
            .observeOn(schedulersProvider.getMainScheduler())
            .doOnSubscribe { loadingData.value = true }
            .doOnTerminate { loadingData.value = false }
            .subscribe(
                { itinerary: Optional<DbItinerary> ->
                    onSwitchResult(
                        options,
                        itinerary,
                    )
                },
                { error: Throwable -> onSwitchError(error) },
            )
    }

    /**
     * The label lambda receives a nullable DbItinerary and by default yields no label; it is
     * forwarded unchanged.
     */
    fun trackEvent(
        categoryId: Int,
        actionId: Int,
        label: (DbItinerary?) -> String? = { null },
    ) {
        galsatiaRepository.trackEvent(categoryId, actionId, label)
    }

    /**
     * Only publishes the selection; the removal itself happens in deleteTrip.
     */
    fun selectTrip(tripModel: TripModel) {
        selectedTripData.value = Event(tripModel)
    }

    /**
     * Only a deleted current trip needs a fallback; a failed lookup is ignored, so then no switch
     * and no event follow.
     */
    private fun checkLastReference(trip: TripModel) {
        if (trip.isCurrent) {
            referenceSubscription?.dispose()
            referenceSubscription = referenceHistoryService.lastReference()
                .subscribeOn(schedulersProvider.getIoScheduler())
                .observeOn(schedulersProvider.getMainScheduler())
                .subscribe(
                    { lastReference: ReferenceHistoryEntry -> onLastReference(trip, lastReference) },
                    { error: Throwable -> this.onReferenceError(error) },
                )
        }
    }

    fun deleteTrip(tripModel: TripModel) {
        itinerarySubscription?.dispose()
        itinerarySubscription =
            itineraryObservables.loadNestedItinerary(tripModel.id, tripModel.referenceNumber)
                .subscribeOn(schedulersProvider.getIoScheduler())
                .observeOn(schedulersProvider.getMainScheduler())
                .subscribe(
                    { nestedIds: ArrayList<*> -> onDeleteSuccess(tripModel, nestedIds) },
                    { error: Throwable -> onDeleteError(error) },
                )
    }

    /**
     * Disposes the in-flight subscriptions listed here so their callbacks don't write to LiveData
     * after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        tripsSubscription?.dispose()
        inspirationsSubscription?.dispose()
        itinerarySubscription?.dispose()
        switchSubscription?.dispose()
    }

    private fun onTripsLoaded(trips: List<TripModel>) {
        tripsData.value = trips
    }

    private fun onTripsFailed(error: Throwable) {
        errorsData.value = Event(R.string.error_general_loading to error)
    }

    private fun onInspirationsLoaded(trips: List<TripModel>) {
        inspirationsData.value = trips
    }

    private fun onInspirationsFailed(error: Throwable) {
        errorsData.value = Event(R.string.error_general_loading to error)
    }

    /**
     * An empty Optional becomes an error event with its own exception, so observers see a failed
     * switch instead of nothing.
     */
    private fun onSwitchResult(options: ActivityOptions?, itinerary: Optional<DbItinerary>) {
        if (itinerary.get() != null) {
            itinerarySwitchData.value = Event(SwitchData(itinerary.get(), options))
        } else {
            errorsData.value = Event(
                R.string.error_itinerary_switch to Exception("Itinerary is null"),
            )
        }
    }

    private fun onSwitchError(error: Throwable) {
        errorsData.value = Event(R.string.error_itinerary_switch to error)
    }

    /**
     * The tracked action depends on isInspiration and the label is the reference number.
     * deletedTrip is published before checkLastReference, so observers handle the removal before
     * any fallback switch starts.
     */
    private fun onDeleteSuccess(trip: TripModel, nestedIds: ArrayList<*>) {
        trackEvent(
            R.string.ga_event_category_delete,
            if (trip.isInspiration) {
                R.string.ga_event_action_inspiration_delete
            } else {
                R.string.ga_event_action_itinerary_delete
            },
            { trip.referenceNumber },
        )

        // Only real itineraries notify the service starter and drop their "mapOffline" download
        // tasks by trip id.
        if (!trip.isInspiration) {
            serviceStarter.onItineraryRemoved(trip.id)
            downloadTaskManager.removeTasks(trip.id, "mapOffline")
        }

        deletedTripData.value = Event(trip)
        checkLastReference(trip)
    }

    private fun onDeleteError(error: Throwable) {
        errorsData.value = Event(R.string.error_general_loading to error)
    }

    /**
     * An empty refCode means there is nothing to fall back to. For example, deleting current trip
     * A when the last reference is "B" calls switchItinerary("B", A.nestingConfiguration).
     */
    private fun onLastReference(trip: TripModel, lastReference: ReferenceHistoryEntry) {
        val ref = lastReference.refCode
        if (ref.isEmpty()) {
            emptyReferenceData.value = Event(Unit)
        } else {
            switchItinerary(ref, trip.nestingConfiguration)
        }
    }

    /**
     * A failed lookup leaves the UI as it is and posts no error event.
     */
    private fun onReferenceError(error: Throwable) {
        // Errors are ignored
    }

    /**
     * Carries the loaded itinerary together with the ActivityOptions given to switchItinerary,
     * which is null unless a caller passed one.
     */
    data class SwitchData(
        val itinerary: DbItinerary,
        val activityOptions: ActivityOptions?,
    )
}

// The schedulers under the getter names this view model calls.
private fun SchedulerProvider.getIoScheduler() = ioScheduler
private fun SchedulerProvider.getMainScheduler() = mainScheduler
