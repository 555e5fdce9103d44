/*
 * Drives a reservation sign-in and booking-form flow, and reports results to the UI through
 * LiveData for progress, navigation, errors, artwork paths and hotel data. A reference made of an
 * operator code and a passcode goes to the repository, and submitReference combines the result
 * with finishFormSubject. Each combined value is enriched on the io scheduler, recorded into
 * fields such as currentBooking and formFinished, and turned into a navigation event on the main
 * scheduler. The form calls (loadForm, updateDates, onFormComplete) read and write shared mutable
 * fields: nameAndEmail, dateRange, formMode and hotelData. For a new booking, onFormComplete
 * pushes true into finishFormSubject, so the still-active submitReference chain runs again and now
 * reaches the itinerary screen.
 */
package app.booking2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.booking.HotelGroup
import app.booking.toHotelItems
import app.content.sync.ItineraryLookup
import app.content.sync.ItineraryLookup.ItineraryResult
import app.content.sync.ItineraryRepository2
import app.content.sync.SettingsFlowData
import app.db2.DbItinerary
import app.db2.DbItinerary.ItineraryType.STAY
import app.db2.DbUserData
import app.network.ServerSettings
import app.itinerary3.PreviousEntry as ItineraryRemovalResult
import app.trip.AutoOpeningData
import app.trip.TripSearch
import app.util.Event
import app.util.SchedulerProvider
import com.appex.smoothred.R
import util.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject
import app.booking2.FormSection.DATES
import app.booking2.FormSection.DETAILS
import app.booking2.FormSection.REQUIRED_PERSONAL_DETAILS
import app.booking2.FlowEvent.ErrorEvent
import app.booking2.FlowEvent.ErrorEvent.OtherError
import app.booking2.FlowEvent.ErrorEvent.UnsuccessfulLogin
import app.booking2.FlowEvent.NavigationEvent
import app.booking2.FlowEvent.NavigationEvent.ShowDates
import app.booking2.FlowEvent.NavigationEvent.ShowHelp
import app.booking2.FlowEvent.NavigationEvent.ShowSearch
import app.booking2.FlowEvent.NavigationEvent.ShowSettings
import app.booking2.FlowEvent.NavigationEvent.ShowTerms
import app.booking2.PathState.Path
import app.booking2.ProgressState.HideProgress
import app.booking2.ProgressState.ShowProgress
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import galsatia.pgs.com.galsatia.components.network.model.HotelGroupResponse
import galsatia.pgs.com.galsatia.components.network.model.OperatorTypeResponse
import java.util.TimeZone

/**
 * All remote and database work goes through loginManager, and the Rx chains subscribe on the io
 * scheduler and deliver on the main scheduler that schedulersProvider supplies.
 */
class ReservationViewModel(
        val schedulersProvider: SchedulerProvider,
        val loginManager: ItineraryRepository2
) : ViewModel() {

    /**
     * Set by removeAccount and read by emitRemovalResult to pick where to go after an entry is
     * removed.
     */
    var removalResult: ItineraryRemovalResult? = null

    /**
     * Assigned only by updateTimeZone, so reading it before handleCheckoutResult or loadForm has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var timeZone: DateTimeZone

    /**
     * onCleared disposes every handle, and each one that is reassigned is disposed first, so at
     * most one request of each kind is live.
     */
    var hotelGroupSubscription: Disposable? = null
    var formSubscription: Disposable? = null
    var operatorSubscription: Disposable? = null
    var referenceSubscription: Disposable? = null
    var bookingSubscription: Disposable? = null
    var detailsSubscription: Disposable? = null
    var personalDetailsSubscription: Disposable? = null

    var operatorInfo: OperatorData? = null
    /**
     * Read in onOperatorLoaded when the operator has no auto login: true leads to ShowHelp, false
     * to ShowDates.
     */
    var requiresPasscode = false
    var currentBooking: DbItinerary? = null
    /**
     * Holds newlyLogged from the last lookup result and stays null until one arrives;
     * checkPersonalDetails treats null like true and blocks only on false.
     */
    var formFinished: Boolean? = null
    var passcode: String? = null
    var submitted = false
    /**
     * First is the name and second the email; buildPriceRequest and collectBookingData read them
     * in that order.
     */
    var nameAndEmail: Pair<String, String>? = null
    var dateRange: Pair<DateTime, DateTime>? = null

    /**
     * Null means the first-booking flow, and non-null means a settings edit; this changes the
     * paths taken by updateDates, onFormComplete and checkPersonalDetails.
     */
    var formMode: FormSection? = null

    /**
     * submitReference combines this subject after startWith(false), so the lookup runs once before
     * any finish signal and again with true when signalFormFinish fires.
     */
    val finishFormSubject = PublishSubject.create<Boolean>()

    private val _loadingState = MutableLiveData<ProgressState>()
    val loadingState: LiveData<ProgressState> get() = _loadingState
    private val _navigationEvent = MutableLiveData<Event<NavigationEvent>>()
    val navigationEvent: LiveData<Event<NavigationEvent>> get() = _navigationEvent
    private val _errorEvent = MutableLiveData<Event<ErrorEvent>>()
    val errorEvent: LiveData<Event<ErrorEvent>> get() = _errorEvent
    private val _backgroundPath = MutableLiveData<PathState>()
    val backgroundPath: LiveData<PathState> get() = _backgroundPath
    private val _logoPath = MutableLiveData<String>()
    val logoPath: LiveData<String> get() = _logoPath
    private val _hotelData = MutableLiveData<Pair<TripSearch, DbItinerary>>()
    val hotelData: LiveData<Pair<TripSearch, DbItinerary>> get() = _hotelData
    private val _hotelGroup = MutableLiveData<HotelGroup>()
    val hotelGroup: LiveData<HotelGroup> get() = _hotelGroup
    private val _poweredByUrl = MutableLiveData<Event<String>>()
    val poweredByUrl: LiveData<Event<String>> get() = _poweredByUrl

    /**
     * Returns false while no booking is loaded.
     */
    fun isPaymentRequired() = currentBooking?.isRequirePersonalDetails ?: false

    private fun signalFormFinish() {
        finishFormSubject.onNext(true)
    }

    /**
     * A null id uses the device zone; java.util.TimeZone resolves an unknown id to GMT and throws
     * no exception.
     */
    private fun updateTimeZone(tz: String?) {
        timeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone(tz ?: TimeZone.getDefault().id))
    }

    /**
     * The reference is the code and passcode joined by a dash, e.g. "ABC" and "1234" give
     * "ABC-1234".
     */
    fun startOperatorLogin(operatorCode: String, passcode: String, type: OperatorType) {
        submitted = true
        operatorInfo = OperatorData(operatorCode, type = type)
        submitReference("$operatorCode-$passcode")
    }

    /**
     * The background path is reset on each call, but the group is fetched only while hotelGroup
     * holds no value.
     */
    fun loadHotelGroup() {
        _backgroundPath.value = PathState.NoPath
        if (hotelGroup.value == null) {
            hotelGroupSubscription?.dispose()
            hotelGroupSubscription = loginManager.loadHotelGroupConfig().subscribe(::onHotelGroupLoaded, ::onHotelGroupError)
        }
    }

    fun onHotelGroupLoaded(item: HotelGroupResponse) {
        _hotelGroup.value = item.toHotelItems()
    }

    fun onHotelGroupError(e: Throwable) {
        _errorEvent.value = Event(OtherError(e, null))
    }

    /**
     * A null passcode falls back to the operator's default, e.g. code "ABC" with default "0000"
     * gives "ABC-0000".
     */
    fun submitPasscode(pas: String?, showLoading: Boolean = true) {
        passcode = pas
        submitted = true
        submitReference("${operatorInfo?.code}-${pas
                ?: operatorInfo?.defaultPasscode}", showLoading)
    }

    /**
     * combineLatest waits until both sources have emitted, then re-emits whenever either one does.
     * flatMap adds user or auto-opening data, and map records the booking and sets the flag that
     * onReferenceResult reads. Because finishFormSubject never completes here, progress is hidden
     * on each result by onReferenceResult rather than by doOnComplete. Any error ends the chain
     * and reports the reference as an unsuccessful login.
     */
    fun submitReference(referenceNumber: String, showLoading: Boolean = true) {
        referenceSubscription?.dispose()
        referenceSubscription = Observables.combineLatest(finishFormSubject.startWith(false), loginManager.startLogin(referenceNumber))
                .observeOn(schedulersProvider.ioScheduler)
                .flatMap { onFinishFormResult(it) }
                .map { mapFinishFormResult(it) }
                .subscribeOn(schedulersProvider.ioScheduler).observeOn(schedulersProvider.mainScheduler)
                .doOnSubscribe { onSubmitLoading(showLoading, it) }
                .doOnComplete(::onSubmitDone)
                .subscribe(::onReferenceLoaded) { onReferenceError(referenceNumber, it) }
    }

    /**
     * The auto-login path passes showLoading false, so no second spinner is requested.
     */
    private fun onSubmitLoading(showLoading: Boolean, disposable: Disposable) {
        if (showLoading) {
            _loadingState.value = ShowProgress()
        }
    }

    private fun onSubmitDone() {
        _loadingState.value = HideProgress
    }

    private fun onReferenceLoaded(result: Pair<Boolean, ItineraryLookup>) {
        onReferenceResult(result.first, result.second)
    }

    /**
     * The progress indicator must be hidden here because an error skips onReferenceResult.
     */
    private fun onReferenceError(code: String, e: Throwable) {
        _loadingState.value = HideProgress
        _errorEvent.value = Event(UnsuccessfulLogin(e, code))
    }

    /**
     * This runs on the io scheduler. For a STAY the flag is inverted: a finish flag of false
     * becomes true, which leads to ShowSearch, and true becomes false, which leads to the
     * itinerary. Any other itinerary type yields false.
     */
    private fun mapFinishFormResult(finishFormResult: Pair<Boolean, ItineraryLookup>): Pair<Boolean, ItineraryLookup> {
        val (subscription, result) = finishFormResult
        return if (result is ItineraryResult) {
            currentBooking = result.itinerary
            formFinished = result.newlyLogged
            if (result.itinerary.type == STAY) {
                handleCheckoutResult(subscription, result.itinerary, result)
            } else {
                false to result
            }
        } else {
            finishFormResult
        }
    }

    /**
     * Non-itinerary lookups pass through as they are. A newly logged STAY whose form is not yet
     * finished first stores a price request built from the current fields. Every other itinerary
     * loads auto-opening data instead.
     */
    private fun onFinishFormResult(finishFormResult: Pair<Boolean, ItineraryLookup>): ObservableSource<Pair<Boolean, ItineraryLookup>> {
        val (stillLoading, result) = finishFormResult
        return when {
            result !is ItineraryResult -> Observable.just(stillLoading to result)
            result.newlyLogged && result.itinerary.type == STAY && !stillLoading -> {
                loginManager.updateUserData(buildPriceRequest(result)).toObservable().flatMap {
                    resolveFinishForm(stillLoading, result, it)
                }
            }
            else -> loginManager.loadAutoOpeningData(result.itinerary).flatMap {
                onUserDataLoaded(result, stillLoading, it)
            }
        }
    }

    /**
     * Ignores the Long that updateUserData returns and re-emits the pair unchanged.
     */
    private fun resolveFinishForm(stillLoading: Boolean, result: ItineraryLookup, l: Long) = Observable.just(stillLoading to result)

    /**
     * The cast holds because only the else branch of onFinishFormResult calls this, after
     * non-itinerary lookups have returned. For a returning user, the stored name and email are
     * restored only when both are non-null.
     */
    private fun onUserDataLoaded(result: ItineraryLookup, stillPaymentRequired: Boolean, userDataAndAutoOpening: Pair<Optional<TripSearch>, Optional<AutoOpeningData>>): ObservableSource<Pair<Boolean, ItineraryLookup>> {
        val (userData, autoOpening) = userDataAndAutoOpening
        if (!(result as ItineraryResult).newlyLogged) {
            userData.value?.takeIf { it.keyword != null && it.category != null }?.also {
                nameAndEmail = it.keyword!! to it.category!!
            }
        }
        return Observable.just(stillPaymentRequired to result.copy(autoOpeningRefCode = autoOpening.value?.inspirationRefCode))
    }

    /**
     * Unset name, email or dates stay null, and the dates are sent as epoch milliseconds.
     */
    private fun buildPriceRequest(result: ItineraryResult): DbUserData {
        return DbUserData(
                itineraryId = result.itinerary.id,
                name = nameAndEmail?.first,
                email = nameAndEmail?.second,
                startTimestamp = dateRange?.first?.millis,
                endTimestamp = dateRange?.second?.millis)
    }

    fun loadOperator(code: String) {
        operatorSubscription?.dispose()
        operatorSubscription = loginManager.getOperatorType(code).subscribeOn(schedulersProvider.ioScheduler).observeOn(schedulersProvider.mainScheduler)
                .doOnSubscribe(::onOperatorLoading)
                .subscribe({ onOperatorLoaded(code, it) }, { onOperatorError(code, it) })
    }

    private fun onOperatorLoading(c: Disposable) {
        _loadingState.value = ShowProgress()
    }

    /**
     * Auto login submits the default passcode without a new spinner, so the one from
     * onOperatorLoading stays up until onReferenceResult hides it.
     */
    private fun onOperatorLoaded(code: String, item: OperatorTypeResponse) {
        operatorInfo = item.toOperatorData(code)
        if (item.autoLogin) {
            submitPasscode(null, false)
        } else {
            _loadingState.value = HideProgress
            _navigationEvent.value = Event(if (requiresPasscode) ShowHelp else ShowDates)
        }
    }

    private fun onOperatorError(code: String, e: Throwable) {
        _loadingState.value = HideProgress
        _errorEvent.value = Event(OtherError(e, code))
    }

    /**
     * Uses only the first hotel, and does nothing if the group is not loaded or has no hotels.
     */
    fun loadPoweredByLink() {
        hotelGroup.value?.hotels?.firstOrNull()?.let { hotel ->
            _poweredByUrl.value = Event(ServerSettings.poweredByUrl("${hotel.operatorCode}-${hotel.referenceCode}"))
        }
    }

    fun emitDefaultUrl() {
        _poweredByUrl.value = Event(loginManager.getAvailabilityButtonUrl())
    }

    fun showHelp() {
        _navigationEvent.value = Event(ShowHelp)
        // Clears the path to null, unlike loadHotelGroup, which sets NoPath.
        _backgroundPath.value = null
    }

    /**
     * Java callers see this setter as submitNameAndEmail.
     */
    @JvmName("submitNameAndEmail")
    fun setNameAndEmail(nameAndEmail: Pair<String, String>) {
        this.nameAndEmail = nameAndEmail
        _navigationEvent.value = Event(ShowTerms)
    }

    /**
     * An inspiration itinerary wins over the flag. A true flag shows the search form with the
     * background (first path) and logo (second path), and false opens the itinerary. Lookup kinds
     * not listed here only hide progress.
     */
    fun onReferenceResult(subscription: Boolean, result: ItineraryLookup) {
        _loadingState.value = HideProgress
        when (result) {
            is ItineraryLookup.NotFound -> _errorEvent.value = Event(OtherError(Exception("Unknown reference number"), result.refNumber))
            is ItineraryResult -> {
                when {
                    result.itinerary.type == DbItinerary.ItineraryType.INSPIRATION -> _navigationEvent.value = Event(NavigationEvent.Inspiration(result.itinerary.refNumber, result.newlyLogged))
                    subscription -> {
                        _backgroundPath.value = result.paths?.first?.let(::Path)
                        _logoPath.value = result.paths?.second
                        _navigationEvent.value = Event(ShowSearch)
                    }
                    else -> _navigationEvent.value = Event(NavigationEvent.Itinerary(result.itinerary.id, result.newlyLogged, result.autoOpeningRefCode))
                }
            }
        }
    }

    /**
     * Runs eagerly inside updateDates, so a failed check throws IllegalStateException to that
     * caller instead of erroring the Completable.
     */
    private fun createFormRequest(formMode: FormSection, data: FormData): Completable {
        return when (formMode) {
            REQUIRED_PERSONAL_DETAILS, DETAILS -> {
                val booking = hotelData.value?.second
                val tripSearch = hotelData.value?.first
                check(booking?.refNumber != null && tripSearch != null) { "${booking?.refNumber} $tripSearch" }
                when {
                    // A stored trip that lacks a name or email has nothing to compare against, so
                    // the details are written directly instead of as a change request.
                    tripSearch.keyword == null || tripSearch.category == null -> loginManager.updateFormDetails(booking!!.refNumber, data)
                    else -> createBookingCompletable(booking!!, tripSearch, data)
                }
            }
            DATES -> {
                val booking = hotelData.value?.second
                val tripSearch = hotelData.value?.first
                check(booking != null && tripSearch != null && tripSearch.keyword != null && tripSearch.category != null) { "Hotel name or email not loaded: ${booking?.refNumber} $tripSearch" }
                createBookingCompletable(booking, tripSearch, data)
            }
        }
    }

    /**
     * Builds the previous form from the stored trip, whose times become DateTimes in the booking's
     * zone. Both callers reach this only with a non-null keyword and category.
     */
    private fun createBookingCompletable(booking: DbItinerary, tripSearch: TripSearch, data: FormData): Completable {
        val zone = DateTimeZone.forTimeZone(TimeZone.getTimeZone(booking.timeZone ?: TimeZone.getDefault().id))
        return loginManager.buildFormChangesRequest(booking.refNumber, FormData(tripSearch.keyword!!, tripSearch.category!!, tripSearch.fromTime?.toLong()?.let { DateTime(it, zone) }, tripSearch.toTime?.toLong()?.let { DateTime(it, zone) }, booking.refNumberPrefix), data)
    }

    /**
     * Each field prefers the value the user entered, then the stored trip, then an empty string.
     * For example, no entered values plus a trip with keyword "Ann" and no category gives a blank
     * email, which posts an error and returns null.
     */
    private fun collectBookingData(): FormData? {
        val name = nameAndEmail?.first
                ?: hotelData.value?.first?.keyword ?: ""
        val email = nameAndEmail?.second
                ?: hotelData.value?.first?.category ?: ""
        val startDate = dateRange?.first
        val endDate = dateRange?.second
        val refPrefix = currentBooking?.refNumberPrefix ?: ""
        val formData = FormData(name, email, startDate, endDate, refPrefix)
        return if (formData.name.isBlank() || formData.email.isBlank() || formData.operatorCode.isBlank()) {
            _errorEvent.value = Event(OtherError(Exception("Missing form data: $formData"), currentBooking?.refNumber))
            null
        } else {
            formData
        }
    }

    /**
     * The range is stored before the form data is collected. Without a formMode, the details go to
     * currentBooking, which must be set or `!!` throws. The form is submitted only after that
     * update completes, and a null from collectBookingData sends nothing.
     */
    fun updateDates(dateRange: Pair<DateTime, DateTime>?) {
        bookingSubscription?.dispose()
        this.dateRange = dateRange
        collectBookingData()?.let { formData -> bookingSubscription = (if (formMode != null) createFormRequest(formMode!!, formData) else loginManager.updateFormDetails(currentBooking!!.refNumber, formData)).andThen(loginManager.submitFormData(formData)).subscribeOn(schedulersProvider.ioScheduler).observeOn(schedulersProvider.mainScheduler).doOnSubscribe(::onLoadingStart).doOnTerminate(::onLoadingEnd).subscribe(::onFormComplete, ::onSendFormError) }
    }

    /**
     * The original throwable is dropped, and only a generic message and the reference are
     * reported.
     */
    private fun onSendFormError(e: Throwable) {
        _errorEvent.value = Event(OtherError(Exception("Couldn't send form"), currentBooking?.refNumber))
    }

    /**
     * In the first-booking flow, the finish signal re-drives the active submitReference chain. In
     * the settings flow, navigation ends there, if hotel data is loaded.
     */
    fun onFormComplete() {
        if (formMode == null) {
            signalFormFinish()
            return
        }
        hotelData.value?.second?.let { _navigationEvent.value = Event(NavigationEvent.EndSettingsFlow(it.id)) }
    }

    private fun onLoadingStart(c: Disposable) {
        // This loader carries a loading text, unlike the plain ShowProgress from the login paths.
        _loadingState.value = ShowProgress(R.string.loading)
    }

    private fun onLoadingEnd() {
        _loadingState.value = HideProgress
    }

    /**
     * Calls onCleared directly to dispose every subscription, including the one that delivered
     * this value. The fields are reassigned on later calls, so the model can start a new flow.
     */
    fun removeAccount(removal: ItineraryRemovalResult) {
        clearState()
        onCleared()
        removalResult = removal
        _navigationEvent.value = Event(ShowSettings)
    }

    /**
     * Also fixes timeZone from the booking. The paymentRequired name notwithstanding, it is simply
     * the negated finish flag, because callers pass only STAY bookings.
     */
    private fun handleCheckoutResult(stillLoading: Boolean, booking: DbItinerary, result: ItineraryLookup): Pair<Boolean, ItineraryLookup> {
        updateTimeZone(booking.timeZone)
        val paymentRequired = !stillLoading && booking.type == STAY
        return paymentRequired to result
    }

    /**
     * requiresPasscode is updated even when info is null. A login starts only with non-null info
     * and autoLogin exactly true, and null is treated as false.
     */
    fun applyOperatorInfo(info: OperatorData? = null, passcodeValue: String? = null, autoLogin: Boolean? = false, needsPasscode: Boolean = false) {
        requiresPasscode = needsPasscode
        info?.also {
            operatorInfo = it
            if (autoLogin == true) {
                submitPasscode(passcodeValue)
            }
        }
    }

    /**
     * Keeps operatorInfo, requiresPasscode, removalResult, timeZone and the loaded hotel group.
     */
    private fun clearState() {
        _loadingState.value = HideProgress
        currentBooking = null
        formFinished = null
        passcode = null
        submitted = false
        _backgroundPath.value = null
        _logoPath.value = null
        nameAndEmail = null
        dateRange = null
        formMode = null
    }

    fun loadForm(formMode: FormSection, nameAndEmail: Pair<String, String>?, timezoneId: String?) {
        // The zone falls back to the device default when timezoneId is null.
        updateTimeZone(timezoneId)
        // Set before subscribing so that later form callbacks already see the mode.
        this.formMode = formMode
        formSubscription?.dispose()
        formSubscription = loginManager.observeItineraryDetails().subscribeOn(schedulersProvider.ioScheduler).observeOn(schedulersProvider.mainScheduler).subscribe({ onFormDataLoaded(nameAndEmail, it) }, ::onFormError)
    }

    /**
     * hotelData changes only when user data is present, so an older pair can remain. nameAndEmail
     * is overwritten even with null.
     */
    fun onFormDataLoaded(nameAndEmail: Pair<String, String>?, settings: SettingsFlowData) {
        currentBooking = settings.itinerary
        settings.userData?.let {
            _hotelData.value = it to settings.itinerary
        }
        this.nameAndEmail = nameAndEmail
        _backgroundPath.value = settings.backgroundPath?.let(::Path)
        _logoPath.value = settings.logoPath
    }

    private fun onFormError(e: Throwable) {
        _errorEvent.value = Event(OtherError(e, null))
    }

    override fun onCleared() {
        super.onCleared()
        hotelGroupSubscription?.dispose()
        formSubscription?.dispose()
        operatorSubscription?.dispose()
        referenceSubscription?.dispose()
        bookingSubscription?.dispose()
        detailsSubscription?.dispose()
        personalDetailsSubscription?.dispose()
    }

    fun onPersonalDetailsError(e: Throwable) {
        _errorEvent.value = Event(OtherError(e, currentBooking?.refNumber))
    }

    /**
     * The first-booking flow or required personal details, with the form not known to be
     * unfinished, waits for the itinerary observation to hand over a removal result. Every other
     * case resets state and goes to settings at once.
     */
    fun checkPersonalDetails() {
        if ((formMode == null || formMode == REQUIRED_PERSONAL_DETAILS) && formFinished != false) {
            personalDetailsSubscription?.dispose()
            personalDetailsSubscription = loginManager.observeItinerary().subscribeOn(schedulersProvider.ioScheduler).observeOn(schedulersProvider.mainScheduler).subscribe(::removeAccount, ::onPersonalDetailsError)
            return
        }
        clearState()
        _navigationEvent.setValue(Event(ShowSettings))
    }

    /**
     * Removal kinds that are not listed, or no stored result, lead to ShowHome.
     */
    fun emitRemovalResult() {
        _navigationEvent.value = Event(removalResult?.run {
            when (this) {
                is ItineraryRemovalResult.PreviousEntryIsInspiration -> NavigationEvent.Inspiration(refCode, false)
                is ItineraryRemovalResult.PreviousEntryIsItinerary -> NavigationEvent.Itinerary(itineraryId, false, null)
                else -> null
            }
        } ?: NavigationEvent.ShowHome)
    }

    /**
     * By default the label function returns null for any itinerary.
     */
    fun trackEvent(categoryId: Int, actionId: Int, label: (DbItinerary) -> String? = { null }) {
        loginManager.sendNotificationEvent(categoryId, actionId, label)
    }

}
