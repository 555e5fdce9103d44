/*
 * Start-screen view model. startLoading runs ItineraryLoader.loadLastLogged on the io scheduler,
 * maps the LoadResult to a Navigation on the main thread and posts it once, wrapped in an Event; a
 * failure goes to errors instead. Receiver registration and removal pass straight through to the
 * loader. Subscriptions live in a CompositeDisposable that onCleared clears.
 */
package start

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.sync.ItineraryLoader
import app.content.sync.ItineraryLoader.LoadResult
import app.db2.DbItinerary
import app.util.Event
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Decides where the app goes from the start screen: loads the last logged itinerary (running the
 * legacy database upgrade first) and turns the result into a [Navigation].
 */
class StartViewModel(
    private val schedulersProvider: SchedulerProvider,
    private val itineraryLoader: ItineraryLoader
) : ViewModel() {

    /**
     * The mutable LiveData stays private; observers get the read-only view below.
     */
    private val _navigation = MutableLiveData<Event<Navigation>>()
    val navigation: LiveData<Event<Navigation>> = _navigation

    private val _errors = MutableLiveData<Event<Throwable>>()
    val errors: LiveData<Event<Throwable>> = _errors

    private val disposables = CompositeDisposable()

    fun registerReceivers(vararg receivers: Pair<BroadcastReceiver, IntentFilter>) =
        itineraryLoader.registerReceivers(*receivers)

    fun unregisterReceivers(vararg receivers: BroadcastReceiver) =
        itineraryLoader.unregisterReceivers(*receivers)

    /**
     * Every call starts a new load, so calling twice can post two navigations.
     */
    fun startLoading() {
        disposables.add(
            itineraryLoader.loadLastLogged()
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe(
                    { _navigation.value = Event(toNavigation(it)) },
                    { _errors.value = Event(it) }
                )
        )
    }

    /**
     * For example, an ItineraryResult whose itinerary is an INSPIRATION with refNumber "R" becomes
     * Inspirations("R"); any other type becomes Main with the itinerary's time zone.
     */
    private fun toNavigation(result: LoadResult): Navigation = when (result) {
        is LoadResult.NotFound -> Navigation.Proceed
        is LoadResult.StayWithoutMandatoryFieldsResult -> Navigation.PersonalDetails(result.itinerary.timeZone)
        is LoadResult.ItineraryResult ->
            if (result.itinerary.type == DbItinerary.ItineraryType.INSPIRATION)
                Navigation.Inspirations(result.itinerary.refNumber)
            else
                Navigation.Main(result.itinerary.timeZone)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the pending load stops it from writing to LiveData after the view model is
        // gone.
        disposables.clear()
    }

    sealed class Navigation {
        /** No stored itinerary: on to the login. */
        object Proceed : Navigation()
        data class PersonalDetails(val timeZone: String?) : Navigation()
        data class Main(val timeZone: String?) : Navigation()
        /**
         * refCode carries the itinerary's refNumber.
         */
        data class Inspirations(val refCode: String) : Navigation()
    }
}
