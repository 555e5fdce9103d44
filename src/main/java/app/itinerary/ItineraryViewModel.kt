/*
 * Loads an itinerary's day-by-day activities, a screen title and the sub-items of a tapped daily
 * activity, and exposes them as LiveData along with errors and tab selections. Each load method
 * disposes its own previous subscription, does the repository work on the io scheduler and
 * delivers on the main scheduler. There the result is posted, or a failure is mapped to a general
 * loading error, and onCleared disposes all three subscriptions. loadItinerary gets the itinerary
 * from the holder and zips its activities with the itinerary's background image, so activities
 * without an image get a fallback photo.
 */
package app.itinerary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.appex.smoothred.R
import util.Optional
import app.db2.DbItinerary
import app.content.sync.ButtonLocation
import app.content.sync.ContentRepository
import app.content.sync.ItineraryRepository
import directoryitem.ActivityGroup
import directoryitem.ItineraryActivity
import directoryitem.fromPair
import assets.Asset
import io.reactivex.Single
import app.screens.Screen
import app.util.Event
import app.util.SchedulerProvider
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class ItineraryViewModel(private val schedulersProvider: SchedulerProvider,
                         private val directoriesRepository: ContentRepository,
                         private val galsatiaRepository: ItineraryRepository,
                         private val itineraryHolder: ItineraryHolder) : ViewModel() {

    private var holderSubscription: Disposable? = null
    private var screenSubscription: Disposable? = null
    private var dailyActivitySubscription: Disposable? = null

    /**
     * Activities are grouped by an Int key, the same key that getActivitiesForDay looks up as the
     * day.
     */
    private val _dayActivities = MutableLiveData<HashMap<Int, List<ItineraryActivity>>>()
    private val titleData = MutableLiveData<String>()
    private val errorData = MutableLiveData<Event<Pair<Int, Throwable>>>()
    private val _dailyActivityData = MutableLiveData<Event<ActivityGroup>>()
    private val _tabData = MutableLiveData<Event<Int>>()

    val tabData: LiveData<Event<Int>>
        get() = _tabData

    val dayActivities: LiveData<HashMap<Int, List<ItineraryActivity>>>
        get() = _dayActivities

    val errors: LiveData<Event<Pair<Int, Throwable>>> get() = errorData

    val dailyActivityData: LiveData<Event<ActivityGroup>>
        get() = _dailyActivityData

    val title: LiveData<String> get() = titleData

    companion object

    /**
     * Returns null both before loadItinerary has posted a map and when the day has no entry.
     */
    fun getActivitiesForDay(day: Int) = dayActivities.value?.get(day)


    fun subscribeScreen(screen: Screen) {
        screenSubscription?.dispose()
        screenSubscription = galsatiaRepository.getScreenData(screen)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe({ postTitle(it) }, { onScreenError(it) })
    }

    /**
     * The clicked item travels along the stream, so each emitted attachment list is paired with it
     * and turned into one ActivityGroup by postDailyActivities.
     */
    fun loadDailyActivity(item: ItineraryActivity) {
        dailyActivitySubscription?.dispose()
        dailyActivitySubscription =
                directoriesRepository.observeDirectoryItems(item.itinDirectoryId,
                                                            ButtonLocation.TYPE_DAILY_ACTIVITY,
                                                            item.itineraryId)
                        .map { pairActivities(item, it) }
                        .subscribeOn(schedulersProvider.ioScheduler)
                        .observeOn(schedulersProvider.mainScheduler)
                        .subscribe({ postDailyActivities(it) }, { onDailyActivityError(it) })
    }

    override fun onCleared() {
        // Disposing here stops pending repository work from posting to LiveData after the view
        // model is gone.
        holderSubscription?.dispose()
        screenSubscription?.dispose()
        dailyActivitySubscription?.dispose()

        super.onCleared()
    }

    fun loadItinerary() {
        holderSubscription?.dispose()
        // flatMap makes the posted map wait for the zipped activities and image; an error from the
        // holder or from either zipped source goes to onItineraryError.
        holderSubscription = itineraryHolder.itineraryOrLoad
                .flatMap { zipActivitiesWithLabels(it) }
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe({ postDayActivities(it) }, { onItineraryError(it) })
    }

    /**
     * Single.zip emits only after both Singles succeed, and fails if either one fails.
     */
    private fun zipActivitiesWithLabels(itinerary: DbItinerary): Single<HashMap<Int, List<ItineraryActivity>>> {
        val defaultFeaturedImage = ""
        // Activities without an own image get the itinerary's background image, updated in place
        return Single.zip(
                directoriesRepository.observeDailyActivities(itinerary),
                galsatiaRepository.getBackgroundImage(itinerary.id),
                BiFunction { activities, opImage ->
                    activities.forEach {
                        it.value.map { activity ->
                            if (activity.hasImage().not()) {
                                // opImage is an Optional, and when it holds no asset the photo
                                // falls back to defaultFeaturedImage.
                                val image = opImage.asNullable<Asset>()
                                activity.photoUrl = image?.url ?: defaultFeaturedImage
                                // This flag is set only on activities whose photo was replaced
                                // here; activities with their own image keep their existing flag.
                                activity.photoLoading = true
                            }
                            activity
                        }
                    }
                    // The same map instance is returned, now holding the mutated activities.
                    activities
                }
        )
    }

    private fun pairActivities(clickedItem: ItineraryActivity,
                               subActivities: List<app.attachment.Attachment>): Pair<ItineraryActivity, List<app.attachment.Attachment>> {
        return clickedItem to subActivities
    }

    private fun postDailyActivities(activities: Pair<ItineraryActivity, List<app.attachment.Attachment>>) {
        val group = activities.fromPair()
        _dailyActivityData.postValue(Event(group))
    }

    private fun onDailyActivityError(throwable: Throwable) {
        errorData.postValue(Event(R.string.error_general_loading to throwable))
    }

    private fun postDayActivities(activities: HashMap<Int, List<ItineraryActivity>>) {
        _dayActivities.postValue(activities)
    }

    private fun onItineraryError(throwable: Throwable) {
        errorData.postValue(Event(R.string.error_general_loading to throwable))
    }

    private fun postTitle(operatorImage: Optional<String>) {
        // An empty Optional posts nothing, so the title keeps its last value.
        operatorImage.asNullable<String>()?.let {
            titleData.postValue(it)
        }
    }

    private fun onScreenError(throwable: Throwable) {
        errorData.postValue(Event(R.string.error_general_loading to throwable))
    }

    /**
     * Unlike HotelViewModel's version, this one also forwards an optional numeric value and goes
     * to the content repository.
     */
    fun trackEvent(categoryId: Int,
                   actionId: Int,
                   label: (DbItinerary) -> String? = { null },
                   value: Long? = null) {
        directoriesRepository.trackEvent(categoryId, actionId, label, value)
    }

    fun selectSecondTab() {
        // setValue is used here rather than postValue, so both tab methods must be called on the
        // main thread, and observers see the change at once.
        _tabData.value = Event(2)
    }

    fun selectFirstTab() {
        _tabData.value = Event(1)
    }
}

/** The wrapped value, or null when the optional is empty. */
private fun <T> Optional<T>.asNullable(): T? = value
