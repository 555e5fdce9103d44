/*
 * Runs the main itinerary screen. It subscribes to repository streams on the io scheduler,
 * observes them on the main scheduler, and posts the results into private MutableLiveData fields
 * that the screen reads through read-only getters. One-shot outcomes such as navigation, errors
 * and refresh signals are wrapped in Event, while lasting state such as the current itinerary, the
 * title, loading flags and the unread count is posted directly. loadItinerary is the central path:
 * it joins itinerary data with menu buttons, nested itineraries and the location-permission flag,
 * builds the bottom menu, and publishes a MainItineraryData. Flags set by restoreFromBundle and
 * restoreSavedState are read later by attachReceivers and observeItineraryEvents, so they only
 * take effect if the restore calls run first.
 */
package app.itinerary.event

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.carousel.CarouselItinerary
import app.db2.DbDocument
import app.db2.DbItinerary
import app.db2.MenuButton
import app.events.refresh.ItineraryRefreshEvent
import app.network.ServerSettings
import app.itinerary.event.ItineraryEvent.ItineraryRefreshResult
import app.itinerary.event.ItineraryEvent.OpenScreen
import app.itinerary4.dayNumberOf
import app.itinerary4.isButtonVisible
import app.sections.ButtonData
import app.sections.ButtonItem
import app.sections.ButtonState
import app.sections.SectionType
import app.trip.LocationState
import app.util.Event
import app.util.SchedulerProvider
import com.appex.smoothred.R
import itinerary2.DownloadTaskManager
import ui.download.progress
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import itinerary.ItineraryData
import itinerary.ItineraryRepository
import java.net.HttpURLConnection
import org.joda.time.DateTime
import app.content.sync.ItineraryRepository as VamoosRepository
import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu
import galsatia.pgs.com.galsatia.components.network.retrofit.GalsatiaApiException
import galsatia.pgs.com.galsatia.features.notifications.fcm.MyFcmListenerService
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables

/**
 * Most operations here dispose their previous subscription before storing a new one, so calling
 * the same operation twice leaves only the latest request active.
 */
class ItineraryViewModel(
    private val schedulers: SchedulerProvider,
    private val mainRepository: ItineraryRepository,
    private val galsatiaRepository: VamoosRepository,
) : ViewModel() {
    /**
     * Set only by restoreFromBundle. attachReceivers uses it to choose between loadNewChanges and
     * loadGpsStatus, and it becomes shouldAnimate when the carousel is hidden.
     */
    private var newlyLogged = false
    /**
     * Set by restoreFromBundle. attachReceivers passes it as isFirstScreen to loadGpsStatus.
     * observeItineraryEvents clears it after its first successful matching event, so the push
     * token is registered on that path at most once per restore.
     */
    private var dbUpgrade = false
    /**
     * Stays null unless restored from a non-zero id. When it is set and the carousel is not
     * loaded, refreshItinerary switches to this itinerary instead of reloading the current one.
     */
    var parentItineraryId: Long? = null
        private set
    /**
     * Becomes true after a successful rename in updateItineraryName and can be overwritten by
     * restoreSavedState. attachReceivers passes it to loadNewChanges as isFirstScreen.
     */
    var clientSelected = false
        private set

    /**
     * These fields hold the running subscription of one operation each, so the next call of that
     * operation can cancel it.
     */
    private var itineraryDisposable: Disposable? = null
    private var badgeCountDisposable: Disposable? = null
    private var refreshDisposable: Disposable? = null
    private var timerDisposable: Disposable? = null
    private var renameDisposable: Disposable? = null
    private var clientDisposable: Disposable? = null
    private var dailiesDisposable: Disposable? = null
    private var documentsDisposable: Disposable? = null
    private var postsDisposable: Disposable? = null
    private var weatherDisposable: Disposable? = null
    private var inspirationDisposable: Disposable? = null
    private var eventDisposable: Disposable? = null
    private var changesDisposable: Disposable? = null
    private var gpsDisposable: Disposable? = null
    private var passcodeDisposable: Disposable? = null
    private var itineraryUpdateDisposable: Disposable? = null
    private var switchDisposable: Disposable? = null
    private var itineraryLoadDisposable: Disposable? = null
    private var logoutDisposable: Disposable? = null

    /**
     * The first value is an optional string resource for the message to show; null means the
     * screen gets only the throwable.
     */
    private val errors = MutableLiveData<Event<Pair<Int?, Throwable>>>()
    /**
     * Set to true on subscription and back to false when the passcode lookup in loadPasscode ends.
     */
    private val progress = MutableLiveData<Boolean>()
    /**
     * Set to each value emitted by loadGpsStatus, and forced to false when the itinerary event
     * stream in observeItineraryEvents terminates or is disposed.
     */
    private val loading = MutableLiveData<Boolean>()
    private val itineraryEvents = MutableLiveData<Event<OpenScreen>>()
    private val openDocuments = MutableLiveData<Event<ItineraryRefreshResult>>()
    /**
     * The last published screen state. checkDataChanged, loadSectionTitle, onScreenShown and
     * copyPoweredByUrl read it back as the current itinerary.
     */
    private val itineraryState = MutableLiveData<MainItineraryData>()
    private val noItinerary = MutableLiveData<Event<Unit>>()
    private val poweredByUrl = MutableLiveData<Event<String>>()
    private val title = MutableLiveData<String>()
    private val dataChanged = MutableLiveData<Event<Unit>>()
    private val itineraryRefreshed = MutableLiveData<Event<Unit>>()
    private val alreadyLoaded = MutableLiveData<Event<Unit>>()
    private val itineraryUpdates = MutableLiveData<Event<ItineraryData>>()
    /**
     * refreshItinerary reads isLoaded here to decide whether a reload is needed. loadItinerary
     * toggles it.
     */
    val carousel = Carousel()
    /**
     * Holds the unread message count from loadUnreadCount. It is passed to the messaging button as
     * its badge value, defaulting to 0 before the first count arrives.
     */
    private val unreadCount = MutableLiveData<Int>()

    /**
     * Read-only views of the mutable holders above, so only this view model can post values.
     */
    val errorsLiveData: LiveData<Event<Pair<Int?, Throwable>>> get() = errors
    val progressLiveData: LiveData<Boolean> get() = progress
    val loadingLiveData: LiveData<Boolean> get() = loading
    val openDocumentsLiveData: LiveData<Event<ItineraryRefreshResult>> get() = openDocuments
    val itineraryStateLiveData: LiveData<MainItineraryData> get() = itineraryState
    val itineraryEventsLiveData: LiveData<Event<OpenScreen>> get() = itineraryEvents
    val noItineraryLiveData: LiveData<Event<Unit>> get() = noItinerary
    val poweredByUrlLiveData: LiveData<Event<String>> get() = poweredByUrl
    val titleLiveData: LiveData<String> get() = title
    val dataChangedLiveData: LiveData<Event<Unit>> get() = dataChanged
    val itineraryRefreshedLiveData: LiveData<Event<Unit>> get() = itineraryRefreshed
    val alreadyLoadedLiveData: LiveData<Event<Unit>> get() = alreadyLoaded
    val itineraryUpdatesLiveData: LiveData<Event<ItineraryData>> get() = itineraryUpdates
    val unreadCountLiveData: LiveData<Int> get() = unreadCount

    init {
        itineraryEvents.map { parentItineraryId = null }
    }

    /**
     * Passes a lambda that reads refNumberPrefix from the last posted state. The lambda yields
     * null when no itinerary has been posted yet.
     */
    fun loadSectionTitle(itineraryId: Int, sectionId: Int) {
        mainRepository.trackEvent(itineraryId, sectionId) {
            itineraryState.value?.itineraryData?.itinerary?.refNumberPrefix
        }
    }

    /**
     * Each emitted boolean goes straight to loading. Calling again cancels the previous
     * observation.
     */
    fun loadGpsStatus(isFirstScreen: Boolean) {
        gpsDisposable?.dispose()
        gpsDisposable = mainRepository.observeNotificationDue(isFirstScreen)
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({ gpsLoading ->
                    loading.postValue(gpsLoading)
                }, { e ->
                    errors.postValue(Event(null to e))
                })
    }

    /**
     * Reacts to itinerary data only for the itinerary named by the refresh event. It reports a
     * failed refresh as an error. On success it opens the documents result and reloads the
     * itinerary without the forced first-load steps.
     */
    fun observeItineraryEvents(
            event: ItineraryRefreshEvent,
            pdfNavigationEnabled: Boolean,
    ) {
        eventDisposable?.dispose()
        eventDisposable = mainRepository.observeItineraryData()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .doFinally {
                    // doFinally runs on completion, error or disposal, so a cancelled observation
                    // also clears the loading flag.
                    loading.postValue(false)
                }
                .subscribe({
                    // Emissions for a different itinerary are dropped. For example, if
                    // event.refCode is for another trip, nothing is posted.
                    if (it.itinerary.refNumber != event.refCode) return@subscribe

                    if (!event.success) {
                        // Only 404 and 410 get the not-recognised message. Any other code, such as
                        // 500, posts a null resource, with the code text carried in the exception
                        // message.
                        val errorMessage = when (event.errorCode) {
                            HttpURLConnection.HTTP_NOT_FOUND,
                            HttpURLConnection.HTTP_GONE -> R.string.error_itinerary_not_recognised
                            else -> null
                        }
                        errors.postValue(Event(errorMessage to Exception(event.errorCode.toString())))
                        return@subscribe
                    }

                    // dbUpgrade is cleared here even when pdfNavigationEnabled is false, so later
                    // events never register the token on this path.
                    if (dbUpgrade) {
                        if (pdfNavigationEnabled) registerPushToken(it.itinerary)
                        dbUpgrade = false
                    }

                    openDocuments.postValue(Event(ItineraryRefreshResult(it)))

                    // Passing false skips inspiration removal and token registration in
                    // loadItinerary, and checkDataChanged then compares timestamps instead of
                    // always signalling.
                    loadItinerary(false, pdfNavigationEnabled)
                }, { e ->
                    errors.postValue(Event(null to e))
                })
    }

    /**
     * Opens the inspiration screen only when an inspiration with a non-null operatorLogo is
     * present. A missing value or missing logo posts an error with no message resource.
     */
    private fun loadInspiration() {
        inspirationDisposable?.dispose()
        inspirationDisposable = mainRepository.observeInspiration()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({ inspirationProp ->
                    val inspiration = inspirationProp.value
                    if (inspiration?.operatorLogo != null) {
                        itineraryEvents.postValue(Event(OpenScreen.LoadInspiration(inspiration)))
                    } else {
                        errors.postValue(Event(null to Exception("Inspiration not found")))
                    }
                }, { e ->
                    errors.postValue(Event(null to e))
                })
    }

    /**
     * Opens the journal for the current itinerary at the trip day computed by dayNumberOf.
     */
    private fun loadPosts() {
        postsDisposable?.dispose()
        postsDisposable = mainRepository.itinerary
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({
                    // All three of departureDate, returnDate and timeZone must be present. If any
                    // is missing, the journal opens at day 0 instead of failing. Dates are
                    // multiplied by 1000 before dayNumberOf, so 1_700_000_000 becomes
                    // 1_700_000_000_000.
                    val day = if (it.departureDate != null && it.returnDate != null && it.timeZone != null) {
                        dayNumberOf(it.departureDate * 1000, it.returnDate * 1000, it.timeZone)
                    } else {
                        0
                    }
                    itineraryEvents.postValue(Event(OpenScreen.Journal(it.id, day)))
                }, { e ->
                    errors.postValue(Event(null to e))
                })
    }

    /**
     * Unlike loadPosts, a missing date or time zone, or a false dailies flag, is reported as an
     * error rather than falling back to day 0.
     */
    fun loadDailies(showButtons: Boolean) {
        dailiesDisposable?.dispose()
        dailiesDisposable = mainRepository.observeItineraryPair()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({ (dailies, itinerary) ->
                    if (!dailies || itinerary.departureDate == null || itinerary.returnDate == null || itinerary.timeZone == null) {
                        errors.postValue(Event(null to Exception("No dailies for itinerary")))
                        return@subscribe
                    }
                    // Called from the daily button with showButtons false, and again from
                    // onDownloadProgressChanged when a download finishes.
                    val day = dayNumberOf(itinerary.departureDate * 1000, itinerary.returnDate * 1000, itinerary.timeZone)
                    itineraryEvents.postValue(Event(OpenScreen.Daily(showButtons, day, itinerary.isHideDays)))
                }, {
                    errors.postValue(Event(null to it))
                })
    }

    /**
     * Looks up an itinerary by passcode and shows progress while the request runs. On success it
     * loads the itinerary through the forced first-load path.
     */
    fun loadPasscode(passcode: String) {
        passcodeDisposable?.dispose()
        passcodeDisposable = mainRepository.getItineraryByPasscode(passcode)
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .doOnSubscribe {
                    progress.postValue(true)
                }
                .doFinally {
                    progress.postValue(false)
                }
                .subscribe({ (_, success) ->
                    if (success) {
                        // Passing true for both flags makes loadItinerary remove the stored
                        // inspiration, register the push token and always post dataChanged. If
                        // success is false, nothing is posted.
                        loadItinerary(true, true)
                    }
                }, { e ->
                    val errorMessage = when {
                        // Maps known failures to messages. An already-logged passcode, and an API
                        // 404 or 410, get specific strings. Anything else posts a null resource
                        // with the raw throwable.
                        e is ItineraryObservables.PasscodeAlreadyLoggedException -> R.string.error_passcode_already_logged
                        e is GalsatiaApiException && e.getStatusCode() in setOf(HttpURLConnection.HTTP_GONE, HttpURLConnection.HTTP_NOT_FOUND) ->
                            R.string.error_passcode_not_recognised
                        else -> null
                    }

                    errors.postValue(Event(errorMessage to e))
                })
    }

    /**
     * Cached data is cleared only in offline mode; otherwise clearing the passcode does nothing
     * here.
     */
    fun onPasscodeCleared() {
        if (galsatiaRepository.isOfflineMode) galsatiaRepository.clearCachedData()
    }

    /**
     * Maps each LocationState to the matching weather screen. The when has no else branch, so a
     * new LocationState case needs its own branch here.
     */
    fun loadWeather() {
        weatherDisposable?.dispose()
        weatherDisposable = mainRepository.getItineraryForecast()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({
                    val weatherEvent = when (it) {
                        LocationState.NoLocation -> OpenScreen.Weather.NoLocations
                        is LocationState.OneLocation -> OpenScreen.Weather.OneLocation(it.forecast)
                        is LocationState.ManyLocations -> OpenScreen.Weather.ManyLocations(it.forecasts, it.temperatureScale)
                        LocationState.RefreshNeeded -> OpenScreen.Weather.RefreshNeeded
                    }
                    itineraryEvents.postValue(Event(weatherEvent))
                }, { e ->
                    errors.postValue(Event(R.string.error_weather_loading to e))
                })
    }

    /**
     * A successful rename posts nothing; only failures surface, with the name-update message.
     */
    fun updateClient(clientName: String, name: String, refNumber: String, itineraryId: Long) {
        clientDisposable?.dispose()
        clientDisposable = mainRepository.renameClient(clientName, name, refNumber, itineraryId)
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({}, { e ->
                    errors.postValue(Event(R.string.error_name_update to e))
                })
    }

    /**
     * Unlike updateClient, success sets clientSelected. attachReceivers later uses that flag to
     * pick the first-screen behaviour of loadNewChanges.
     */
    fun updateItineraryName(itineraryId: Long, name: String) {
        renameDisposable?.dispose()
        renameDisposable = mainRepository.renameDocument(itineraryId, name)
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({ clientSelected = true }, { e ->
                    errors.postValue(Event(R.string.error_name_update to e))
                })
    }

    /**
     * Clears GPS notifications. Only a failure is reported, with the general loading message.
     */
    fun loadLogout() {
        logoutDisposable?.dispose()
        logoutDisposable = mainRepository.clearGpsNotifications()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({}, { e ->
                    errors.postValue(Event(R.string.error_general_loading to e))
                })
    }

    /**
     * Chooses the screen by document count. Zero posts an error. Exactly one opens directly, as a
     * PDF if it has an asset, else as a web page if its URL is non-empty, else an error. Two or
     * more open the category list for the given type.
     */
    private fun loadDocuments(itineraryId: Long, type: DbDocument.DocumentType) {
        documentsDisposable?.dispose()
        documentsDisposable = mainRepository.getDocumentsByCategory(itineraryId, type)
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({ documents ->
                    if (documents.isEmpty()) {
                        errors.postValue(Event(null to Exception("Documents btn clicked but there are no documents.")))
                    } else if (documents.size == 1) {
                        if (documents[0].asset != null) {
                            itineraryEvents.postValue(Event(OpenScreen.DocumentScreen.PdfDocument(documents[0])))
                        } else if (documents[0].webpageUrl != null && documents[0].webpageUrl!!.isNotEmpty()) {
                            itineraryEvents.postValue(Event(OpenScreen.DocumentScreen.WebPageDocument(documents[0])))
                        } else {
                            errors.postValue(Event(null to Exception("Document asset/localPath and webPageUrl are null.")))
                        }
                    } else itineraryEvents.postValue(Event(OpenScreen.DocumentScreen.Documents(type)))
                }, { e ->
                    errors.postValue(Event(null to e))
                })
    }

    /**
     * Posts the itinerary to itineraryUpdates only when it has GPS notifications and the caller
     * says this is not the first screen. Other emissions are ignored.
     */
    fun loadNewChanges(isFirstScreen: Boolean) {
        changesDisposable?.dispose()
        changesDisposable = mainRepository.observeItineraryData()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({
                    if (it.hasAnyGpsNotifications && !isFirstScreen) {
                        itineraryUpdates.postValue(Event(it))
                    }
                }, { e ->
                    errors.postValue(Event(null to e))
                })
    }

    /**
     * Turns one menu button into a ButtonItem by matching its segue against SectionType labels.
     * Summary, daily, POI list, flights, hotel info and do-not-disturb start in
     * ButtonState.Success; the others keep ButtonData's default state. An unknown segue becomes
     * SectionType.OTHER with an empty action. The badge value is the unread count at build time,
     * so a newer count shows only after the menu is built again.
     */
    private fun createBottomMenuItem(button: MenuButton, itinerary: DbItinerary): ButtonItem {
        // Messaging is handled before the lookup because it uses its own item type and carries the
        // badge count from unreadCount.
        if (button.segue == SectionType.MESSAGING.label) {
            return ButtonItem.MessagingButton(button.label, mainRepository.getPoiIconPath(button.iconId),
                    unreadCount.value ?: 0) {
                itineraryEvents.postValue(Event(OpenScreen.Empty))
            }
        }
        val buttonData = when (button.segue) {
            SectionType.SUMMARY.label -> {
                ButtonData(SectionType.SUMMARY, ButtonState.Success) { itineraryEvents.postValue(Event(OpenScreen.Summary(itinerary.id))) }
            }
            SectionType.GALLERY.label -> {
                ButtonData(SectionType.GALLERY) { itineraryEvents.postValue(Event(OpenScreen.Gallery(false))) }
            }
            SectionType.DAILY.label -> {
                ButtonData(SectionType.DAILY, ButtonState.Success) { loadDailies(false) }
            }
            SectionType.TRAVEL.label -> {
                ButtonData(SectionType.TRAVEL) { loadDocuments(itinerary.id, DbDocument.DocumentType.TRAVEL) }
            }
            SectionType.DESTINATION.label -> {
                ButtonData(SectionType.DESTINATION) { loadDocuments(itinerary.id, DbDocument.DocumentType.DESTINATION) }
            }
            SectionType.POSTS.label -> {
                ButtonData(SectionType.POSTS) { loadPosts() }
            }
            SectionType.POI_LIST.label -> {
                ButtonData(SectionType.POI_LIST, ButtonState.Success) { itineraryEvents.postValue(Event(OpenScreen.PoiList(itinerary.id))) }
            }
            SectionType.MAP.label -> {
                ButtonData(SectionType.MAP) { itineraryEvents.postValue(Event(OpenScreen.Map(itinerary))) }
            }
            SectionType.WEATHER.label -> {
                ButtonData(SectionType.WEATHER) { loadWeather() }
            }
            SectionType.FLIGHTS.label -> {
                ButtonData(SectionType.FLIGHTS, ButtonState.Success) { itineraryEvents.postValue(Event(OpenScreen.Flights(itinerary.id))) }
            }
            SectionType.INSPIRATION.label -> {
                ButtonData(SectionType.INSPIRATION) { loadInspiration() }
            }
            SectionType.DIRECTORY.label -> {
                ButtonData(SectionType.DIRECTORY) { itineraryEvents.postValue(Event(OpenScreen.Directories(itinerary.id))) }
            }
            SectionType.VOUCHERS.label -> {
                ButtonData(SectionType.VOUCHERS) { itineraryEvents.postValue(Event(OpenScreen.Vouchers(itinerary.id))) }
            }
            SectionType.ACTIVITIES.label -> {
                ButtonData(SectionType.ACTIVITIES) { itineraryEvents.postValue(Event(OpenScreen.Activities(itinerary.id))) }
            }
            SectionType.HOTEL_INFO.label -> {
                ButtonData(SectionType.HOTEL_INFO, ButtonState.Success) { itineraryEvents.postValue(Event(OpenScreen.HotelInfo(itinerary.id))) }
            }
            SectionType.DO_NOT_DISTURB.label -> {
                ButtonData(SectionType.DO_NOT_DISTURB, ButtonState.Success) { itineraryEvents.postValue(Event(OpenScreen.DoNotDisturb(itinerary.id))) }
            }
            else -> ButtonData(SectionType.OTHER) {}
        }
        return ButtonItem.BottomMenuButton(buttonData.type, button.label, mainRepository.getPoiIconPath(button.iconId),
                buttonData.defaultState, buttonData.action)
    }

    /**
     * Keeps the buttons that should be visible and converts each one to a ButtonItem.
     * buttonsData.second enables messaging: when it is true, a messaging button is kept even if
     * isButtonVisible would hide it.
     */
    fun buildBottomMenu(itineraryData: ItineraryData, buttonsData: Pair<List<MenuButton>, Boolean>): List<ButtonItem> {
        // The time is taken once, so every button is judged against the same instant.
        val now = DateTime().millis
        return buttonsData.first.filter {
            val isMessagingEnabled = (it.segue == SectionType.MESSAGING.label && buttonsData.second)
            val nested = itineraryData.itinerary.hasNestingConfiguration()
            val rootNestedItinerary = itineraryData.nestedItinerary
            // A null nestedItinerary, or a displayBookNow of true or null, counts as selected.
            // Only an explicit false hides the destination button in a nested itinerary, even if
            // isButtonVisible would show it.
            val isRootHotelSelected = rootNestedItinerary == null || rootNestedItinerary.displayBookNow != false
            isMessagingEnabled || if (it.segue == SectionType.DESTINATION.label && nested) isRootHotelSelected && isButtonVisible(it, itineraryData, now) else isButtonVisible(it, itineraryData, now)
        }.map { createBottomMenuItem(it, itineraryData.itinerary) }
    }

    /**
     * For each itinerary emission, zips the messaging buttons, nested itineraries and
     * location-permission flag into LoadItineraryData. It then builds the bottom menu and
     * publishes one MainItineraryData. A failure in any of the three sources posts an error
     * instead of a state.
     */
    fun loadItinerary(filterNotificationType: Boolean = false, pdfNavigationEnabled: Boolean) {
        itineraryDisposable?.dispose()
        itineraryDisposable = mainRepository.observeItineraryData()
                .flatMap { itineraryData ->
                    Singles.zip(
                            galsatiaRepository.getMessagesWithEnabled(itineraryData.itinerary.id),
                            galsatiaRepository.getNestedItineraries(itineraryData.itinerary),
                            mainRepository.observeLocationPermission(),
                    ).map { LoadItineraryData(itineraryData, it.first, it.second, it.third) }
                }
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({ (itineraryData, buttonsData, carouselItineraries, askedForBackgroundLocationPermission) ->
                    if (filterNotificationType) {
                        // This step runs only when filterNotificationType is true. That happens on
                        // the attach and passcode paths, not on refresh events. It reads the
                        // database, so it runs on the io scheduler.
                        schedulers.io.scheduleDirect { galsatiaRepository.removeInspiration(itineraryData.itinerary.refNumber) }
                        // The push token is registered here only on the forced first-load path,
                        // and only when PDF navigation is enabled.
                        if (pdfNavigationEnabled) registerPushToken(itineraryData.itinerary)
                    }
                    // This must run before itineraryState is posted, because it compares against
                    // the previous state still held there.
                    checkDataChanged(filterNotificationType, itineraryData)

                    val bottomMenu = buildBottomMenu(itineraryData, buttonsData)
                    // A non-empty nested list shows the carousel and enables the gesture listener.
                    // An empty list hides it and uses newlyLogged for shouldAnimate, which
                    // otherwise stays false.
                    val data = when {
                        carouselItineraries.isNotEmpty() -> {
                            carousel.show()
                            MainItineraryData(
                                    itineraryData = itineraryData,
                                    bottomMenu = bottomMenu,
                                    carouselItineraries = carouselItineraries,
                                    shouldSetGestureListener = true,
                                    hasAnyGpsNotifications = itineraryData.hasAnyGpsNotifications,
                                    askedForBackgroundLocationPermission = askedForBackgroundLocationPermission,
                            )
                        }
                        else -> {
                            carousel.hide()
                            MainItineraryData(
                                    itineraryData = itineraryData,
                                    bottomMenu = bottomMenu,
                                    carouselItineraries = null,
                                    shouldAnimate = newlyLogged,
                                    shouldSetGestureListener = false,
                                    hasAnyGpsNotifications = itineraryData.hasAnyGpsNotifications,
                                    askedForBackgroundLocationPermission = askedForBackgroundLocationPermission,
                            )
                        }
                    }
                    itineraryState.postValue(data)
                    // Fires after each published state, so observers can react to a completed
                    // load.
                    notifyItineraryRefreshed()
                }, { e ->
                    errors.postValue(Event(null to e))
                })
    }

    /**
     * Sends the itinerary's refNumber, gcmRegisterId and loginId through fetchInspiration. Success
     * is silent; a failure posts the token-send message.
     */
    private fun registerPushToken(itinerary: DbItinerary) {
        itineraryUpdateDisposable?.dispose()
        itineraryUpdateDisposable = galsatiaRepository.fetchInspiration(itinerary.refNumber, itinerary.gcmRegisterId, itinerary.loginId)
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({}, { e ->
                    errors.postValue(Event(R.string.error_firebase_token_send to e))
                })
    }

    /**
     * Signals a data change on the forced path or when no itinerary was posted before. Otherwise
     * it signals only if photoLastUpdate or operatorLogoLastUpdate differs. For example, equal
     * values for both post nothing.
     */
    private fun checkDataChanged(filterNotificationType: Boolean, itineraryData: ItineraryData) {
        val previousItinerary = itineraryState.value?.itineraryData?.itinerary
        if (filterNotificationType || previousItinerary == null) {
            dataChanged.postValue(Event(Unit))
        } else if (previousItinerary.photoLastUpdate != itineraryData.itinerary.photoLastUpdate || previousItinerary.operatorLogoLastUpdate != itineraryData.itinerary.operatorLogoLastUpdate) {
            dataChanged.postValue(Event(Unit))
        }
    }

    /**
     * Tracks the screen view and always posts dataChanged. itineraryRefreshed is sent again only
     * if an itinerary has already been published.
     */
    fun onScreenShown() {
        mainRepository.trackEvent(R.string.ga_event_category_screen_view, R.string.ga_main_activity_name)
        if (itineraryState.value?.itineraryData?.itinerary != null) {
            notifyItineraryRefreshed()
        }
        dataChanged.postValue(Event(Unit))
    }

    /**
     * Reads the download synchronously on the caller's thread. The dailies reload only when
     * progress reports exactly 100; a missing download or lower progress does nothing.
     */
    fun onDownloadProgressChanged(downloadId: Long) {
        val download = mainRepository.getBriefDocument(downloadId)
        if (download != null && download.progress == 100) {
            loadDailies(false)
        }
    }

    /**
     * Each emitted count replaces unreadCount. The messaging badge picks it up the next time the
     * bottom menu is built.
     */
    fun loadUnreadCount() {
        badgeCountDisposable?.dispose()
        badgeCountDisposable = galsatiaRepository.unreadCount
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({ count ->
                    unreadCount.postValue(count)
                }, { e ->
                    errors.postValue(Event(null to e))
                })
    }

    /**
     * Has three outcomes. A loaded carousel posts alreadyLoaded. A known parent id switches to
     * that itinerary. Otherwise the current itinerary is fetched: its refNumber becomes the title,
     * and an empty result or a failure posts noItinerary.
     */
    fun refreshItinerary() {
        if (!carousel.isLoaded) {
            val parentId = parentItineraryId
            if (parentId != null) {
                switchItinerary(parentId)
            } else {
                itineraryLoadDisposable?.dispose()
                itineraryLoadDisposable = galsatiaRepository.getCurrentItineraryAsOptional()
                        .subscribeOn(schedulers.io)
                        .observeOn(schedulers.main)
                        .subscribe({ itineraryOptional ->
                            if (itineraryOptional.value != null) {
                                title.postValue(itineraryOptional.value.refNumber)
                            } else {
                                noItinerary.postValue(Event(Unit))
                            }
                        }) { noItinerary.postValue(Event(Unit)) }
            }
        } else alreadyLoaded.postValue(Event(Unit))
    }

    /**
     * Sets the given itinerary as current and then emits the Loading screen event. A failure posts
     * the switch-error message.
     */
    fun switchItinerary(id: Long) {
        switchDisposable?.dispose()
        switchDisposable = galsatiaRepository.setCurrentItinerary(id, null, true)
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribe({ itineraryEvents.postValue(Event(OpenScreen.Loading)) }) { e ->
                    errors.postValue(Event(R.string.error_itinerary_switch to e))
                }
    }

    fun setAskedForBackgroundLocation() {
        mainRepository.setAskedForBackgroundLocation()
    }

    /**
     * Posts nothing when no itinerary with a refNumber has been published yet.
     */
    fun copyPoweredByUrl() {
        itineraryState.value?.itineraryData?.itinerary?.refNumber?.let {
            poweredByUrl.postValue(Event(ServerSettings.poweredByUrl(it)))
        }
    }

    /**
     * The order matters. It clears the session, registers the download-progress and
     * itinerary-update receivers, starts the unread count, then loads the itinerary on the forced
     * first-load path. Finally it chooses loadNewChanges for a newly logged session, or
     * loadGpsStatus otherwise.
     */
    fun attachReceivers(
            newChangeProgressReceiver: DownloadTaskManager.ProgressReceiver,
            itineraryUpdateReceiver: BroadcastReceiver,
            pdfNavigationEnabled: Boolean,
    ) {
        galsatiaRepository.clearSession()
        registerReceivers(
                newChangeProgressReceiver to DownloadTaskManager.Factory.create(),
                itineraryUpdateReceiver to MyFcmListenerService.ITINERARY_UPDATE_FILTER
        )
        loadUnreadCount()
        loadItinerary(true, pdfNavigationEnabled)
        if (newlyLogged) loadNewChanges(clientSelected)
        else loadGpsStatus(dbUpgrade)
    }

    /**
     * Forwards the receivers to the repository, which owns their registration.
     */
    fun unregisterReceivers(vararg receivers: BroadcastReceiver) {
        mainRepository.unregisterReceivers(*receivers)
    }

    private fun registerReceivers(vararg receivers: Pair<BroadcastReceiver, IntentFilter>) {
        mainRepository.registerReceivers(*receivers)
    }

    /**
     * Restores the flags read by attachReceivers and observeItineraryEvents. A parentItineraryId
     * of 0 means no parent, so it is stored as null.
     */
    fun restoreFromBundle(bundleData: BundleData) {
        newlyLogged = bundleData.newlyLogged
        parentItineraryId = bundleData.parentItineraryId.takeIf { it != 0L }
        dbUpgrade = bundleData.dbUpgrade
    }

    /**
     * Uses the same 0-means-none rule for the parent id. It replaces whatever restoreFromBundle
     * set for that field.
     */
    fun restoreSavedState(savedStateData: SavedStateData) {
        parentItineraryId = savedStateData.parentItineraryId
                .takeIf { it != 0L }
        clientSelected = savedStateData.clientSelected
    }

    /**
     * In offline mode, installs a one-shot listener only when none is set. The listener removes
     * itself before resetting navigation, so the reset happens on the first scroll only.
     */
    fun attachScrollListener(bottomMenu: BottomMenu) {
        if (galsatiaRepository.isOfflineMode && bottomMenu.scrollListener == null) {
            bottomMenu.scrollListener = {
                bottomMenu.scrollListener = null
                galsatiaRepository.resetNavigation()
            }
        }
    }

    private fun notifyItineraryRefreshed() {
        itineraryRefreshed.postValue(Event(Unit))
    }

    /**
     * Reads the syncing state once. The view is shown while syncing and hidden otherwise. Only
     * when syncing does the button get a listener that clears cached data. Because the captured
     * flag is true there, a click always hides the view.
     */
    fun bindVisibility(view: View, button: View) {
        val currentlySyncing = galsatiaRepository.isSyncing
        view.visibility = if (currentlySyncing) View.VISIBLE else View.GONE
        if (currentlySyncing) {
            button.setOnClickListener {
                galsatiaRepository.clearCachedData()
                view.visibility = if (currentlySyncing) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Cancels the running subscriptions, so their callbacks stop posting after the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        itineraryDisposable?.dispose()
        badgeCountDisposable?.dispose()
        refreshDisposable?.dispose()
        timerDisposable?.dispose()
        renameDisposable?.dispose()
        clientDisposable?.dispose()
        dailiesDisposable?.dispose()
        documentsDisposable?.dispose()
        postsDisposable?.dispose()
        weatherDisposable?.dispose()
        inspirationDisposable?.dispose()
        eventDisposable?.dispose()
        changesDisposable?.dispose()
        gpsDisposable?.dispose()
        passcodeDisposable?.dispose()
        itineraryUpdateDisposable?.dispose()
        switchDisposable?.dispose()
        itineraryLoadDisposable?.dispose()
    }

    /**
     * Values handed over when the screen starts. A parentItineraryId of 0 stands for no parent.
     */
    data class BundleData(
            val newlyLogged: Boolean,
            val dbUpgrade: Boolean,
            val parentItineraryId: Long,
    )

    /**
     * Values kept across recreation. It uses the same 0-means-none rule for parentItineraryId.
     */
    data class SavedStateData(
            val parentItineraryId: Long,
            val clientSelected: Boolean,
    )

    /**
     * The zipped result per itinerary emission. buttonsData pairs the menu buttons with the flag
     * that enables messaging in buildBottomMenu.
     */
    data class LoadItineraryData(
            val itineraryData: ItineraryData,
            val buttonsData: Pair<List<MenuButton>, Boolean>,
            val carouselItineraries: List<CarouselItinerary>,
            val askedForBackgroundLocationPermission: Boolean,
    )

    /**
     * The single state object the screen renders. loadItinerary fills it differently for the
     * carousel and non-carousel cases.
     */
    data class MainItineraryData(
            val itineraryData: ItineraryData,
            val bottomMenu: List<ButtonItem>,
            /**
             * Null when the carousel is hidden.
             */
            val carouselItineraries: List<CarouselItinerary>? = null,
            val shouldAnimate: Boolean = false,
            val shouldSetGestureListener: Boolean = false,
            val hasAnyGpsNotifications: Boolean = false,
            val askedForBackgroundLocationPermission: Boolean = false,
    )

    /**
     * Whether the nested itineraries' carousel is on screen: loaded after show, not after hide.
     */
    class Carousel {
        /**
         * Changed only through show and hide, which loadItinerary calls for each published state.
         */
        var isLoaded = false
            private set

        fun show() {
            isLoaded = true
        }

        fun hide() {
            isLoaded = false
        }
    }
}

// The schedulers under the short names this view model uses.
private val SchedulerProvider.io get() = ioScheduler
private val SchedulerProvider.main get() = mainScheduler
