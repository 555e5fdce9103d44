/*
 * Days arrive through setDays, which keys both maps by page position. Every later call that takes
 * a position looks in those maps, and dayNumber falls back to position + 1 for a page without a
 * day. Work runs on the io scheduler and reports on the main one through single-use Event
 * LiveData, with failures landing in errorEvent. startSyncIfNeeded syncs, then reloads all notes
 * and spreads them over the pages by day number. Add, delete and save report only the changed note
 * and leave the page lists to the screens or the next reload.
 */
package app.journal

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.db2.Journal
import app.itinerary3.JournalObservables
import app.itinerary7.DayCard
import app.logging.Logger
import app.messaging.MessageValidator
import app.storage.saveBitmapFromUri
import app.util.Event
import app.util.SchedulerProvider
import com.bumptech.glide.Glide
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.features.journals.view.custom.AddNoteView.PhotoButtonMode
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import org.joda.time.DateTime

/**
 * The journal screens' view model: the days of the itinerary (one page each), the notes of each
 * day, and the adding, editing, deleting and syncing of notes. JournalActivity and its
 * JournalsFragment pages share one instance; AddOrEditJournalActivity has its own.
 */
class JournalViewModel(
    private val journalObservables: JournalObservables,
    private val galsatiaDatabase: GalsatiaDatabase,
    private val itineraryHolder: ItineraryHolder,
    private val schedulersProvider: SchedulerProvider
) : ViewModel() {

    /**
     * Collects every subscription of this view model; all of them are cancelled in onCleared.
     */
    private val disposables = CompositeDisposable()

    /** The itinerary whose journal is shown; -1 until the screen sets it. */
    var itineraryId: Long = -1

    private var includeDeleted = true
    private var allowEdit = false
    /**
     * True from the start of a sync until its result or error arrives. It is read only to skip a
     * second sync that is not forced.
     */
    private var syncing = false

    /** The day of each page, by page position. */
    @get:JvmName("dailyViewModelMapValue")
    val dailyViewModelMap: MutableMap<Int, DayCard> = HashMap()

    /** The notes of each page's day, by page position. */
    @get:JvmName("dailyJournalsMapValue")
    val dailyJournalsMap: MutableMap<Int, MutableLiveData<List<JournalItem>>> = HashMap()

    /** The image the edit screen shows above the note (the day's photo). */
    var editExtra: String? = null

    // The note being added or edited (AddOrEditJournalActivity) ------------------------------------

    /** The uuid of the note being edited; null when a note is added. */
    var journalUuid: String? = null
    var lastUploadPath: String? = null
    var photoPath: String? = null
    var existingPhotoPath: String? = null

    // Events -----------------------------------------------------------------------------------

    private val _photoBtnModeEvent = MutableLiveData<Event<PhotoButtonMode>>()
    val photoBtnModeEvent: LiveData<Event<PhotoButtonMode>> get() = _photoBtnModeEvent

    /** Save tapped on a page: the text and the chosen image path ("" for none). */
    private val _pairEvent = MutableLiveData<Event<Pair<String, String>>>()
    val pairEvent: LiveData<Event<Pair<String, String>>> get() = _pairEvent

    /**
     * A row's position paired with its note, exactly as postJournalPosition receives them.
     */
    private val _journalPositionEvent = MutableLiveData<Event<Pair<Int, JournalItem>>>()
    val journalPositionEvent: LiveData<Event<Pair<Int, JournalItem>>> get() = _journalPositionEvent

    /** The row of a deleted note. */
    private val _positionEvent = MutableLiveData<Event<Int>>()
    val positionEvent: LiveData<Event<Int>> get() = _positionEvent

    /** A note was added. */
    private val _journalItemEvent = MutableLiveData<Event<JournalItem>>()
    val journalItemEvent: LiveData<Event<JournalItem>> get() = _journalItemEvent

    /** The notes were reloaded into [dailyJournalsMap]. */
    private val _refreshEvent = MutableLiveData<Event<Unit>>()
    val refreshEvent: LiveData<Event<Unit>> get() = _refreshEvent

    /**
     * A plain value rather than an Event, so an observer that attaches during a sync still sees
     * true.
     */
    private val _loadingEvent = MutableLiveData<Boolean>()
    val loadingEvent: LiveData<Boolean> get() = _loadingEvent

    private val _localPathEvent = MutableLiveData<Event<String>>()
    val localPathEvent: LiveData<Event<String>> get() = _localPathEvent

    private val _photoUriEvent = MutableLiveData<Event<String>>()
    val photoUriEvent: LiveData<Event<String>> get() = _photoUriEvent

    /** A message to show, or the error whose message to show. */
    private val _errorEvent = MutableLiveData<Event<Pair<String?, Throwable?>>>()
    val errorEvent: LiveData<Event<Pair<String?, Throwable?>>> get() = _errorEvent

    /** The note to edit, with the path of its photo. */
    private val _routeEvent = MutableLiveData<Pair<Journal, String?>>()
    val routeEvent: LiveData<Pair<Journal, String?>> get() = _routeEvent

    /** The note was saved by the edit screen. */
    private val _journalSavedEvent = MutableLiveData<Event<Journal>>()
    val journalSavedEvent: LiveData<Event<Journal>> get() = _journalSavedEvent

    /** A day arrow was tapped: true for the next day, false for the previous one. */
    private val _pageEvent = MutableLiveData<Event<Boolean>>()
    val pageEvent: LiveData<Event<Boolean>> get() = _pageEvent

    // Flags and days -----------------------------------------------------------------------------

    fun setIncludeDeleted(include: Boolean) {
        includeDeleted = include
    }

    fun setAllowEdit(allow: Boolean) {
        allowEdit = allow
    }

    fun getAllowEdit(): Boolean = allowEdit

    fun getDailyViewModelMap(): MutableMap<Int, DayCard> = dailyViewModelMap

    fun setDays(days: List<DayCard>) {
        // Replaces the day at each position but keeps any existing notes LiveData, so observers of
        // a page stay attached. Positions past the end of a shorter list keep what they held.
        days.forEachIndexed { position, day ->
            dailyViewModelMap[position] = day
            // getOrPut makes an empty LiveData only for a new position, before any notes are
            // loaded.
            dailyJournalsMap.getOrPut(position) { MutableLiveData() }
        }
    }

    /**
     * Null when no day was set for the position.
     */
    fun getDayId(position: Int): Long? = dailyViewModelMap[position]?.dailyId

    /**
     * A page without a day counts from 1; for example, position 0 gives day 1 and position 4 gives
     * day 5.
     */
    private fun dayNumber(position: Int): Int = dailyViewModelMap[position]?.dayNumber ?: position + 1

    // Posts from the list rows ---------------------------------------------------------------------

    fun postSendStatus(text: String, imagePath: String?) {
        // A null image path becomes "", the same "no photo" value that addJournal expects.
        _pairEvent.value = Event(text to imagePath.orEmpty())
    }

    fun postPhotoBtnMode(mode: PhotoButtonMode) {
        _photoBtnModeEvent.value = Event(mode)
    }

    fun postMobileSync(next: Boolean) {
        _pageEvent.value = Event(next)
    }

    fun postJournalPosition(position: Int, item: JournalItem) {
        _journalPositionEvent.value = Event(position to item)
    }

    // Notes ----------------------------------------------------------------------------------------

    /**
     * Syncs the itinerary's notes with the server and reloads every day's notes. Without [force]
     * a sync already running is not started again.
     */
    fun startSyncIfNeeded(force: Boolean, position: Int? = null) {
        // An unforced call during a running sync returns here without changing the loading flag. A
        // forced call starts a second chain alongside the first.
        if (syncing && !force) return
        syncing = true
        _loadingEvent.value = true
        // A failed sync is logged and swallowed by onErrorComplete, so the notes already in the
        // database are still loaded and shown; only a failed load reaches errorEvent.
        disposables.add(journalObservables.synchroniseItinerary(itineraryId)
            .doOnError { Logger.logError(it) }
            .onErrorComplete()
            .andThen(loadDisplayItems())
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ items ->
                syncing = false
                showItems(items)
                _loadingEvent.value = false
            }, { error ->
                syncing = false
                _loadingEvent.value = false
                _errorEvent.value = Event(null to error)
            }))
    }

    private fun loadDisplayItems(): Single<List<JournalItem>> =
        Single.fromCallable { galsatiaDatabase.clientDao().getClients(itineraryId).size > 1 }
            .flatMap { journalObservables.getJournalDisplayItems(itineraryId, it) }

    private fun showItems(items: List<JournalItem>) {
        // Only positions with a day get a list. Each list holds the notes whose dayNumber matches,
        // ordered by dateText compared as text in descending order. A note whose day matches no
        // page appears on none.
        dailyViewModelMap.forEach { (position, day) ->
            dailyJournalsMap.getOrPut(position) { MutableLiveData() }.value =
                items.filter { it.dayNumber == day.dayNumber }.sortedByDescending { it.dateText }
        }
        // Fired after every page's value is set, so the observer sees the whole reload at once.
        _refreshEvent.value = Event(Unit)
    }

    /**
     * Shows the day's own photo in [imageView]; true when the day has none, so the itinerary
     * background should be shown instead.
     */
    fun loadPhotoIntoView(imageView: ImageView, position: Int): Boolean {
        // No day for the position, no before value, or no local path all return true before
        // anything is loaded.
        val photo = dailyViewModelMap[position]?.before?.localPath ?: return true
        // Set only when a photo is found; a page without one leaves the previous value in place.
        editExtra = photo
        Glide.with(imageView).load(File(photo)).into(imageView)
        return false
    }

    /** The note menu's first option: deletes the note, here and on the server. */
    fun deleteJournal(position: Int, item: JournalItem) {
        // A note without a uuid is ignored, and no event is sent.
        val uuid = item.uuid ?: return
        disposables.add(journalObservables.deleteJournalByUuid(uuid)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ deleted -> if (deleted) _positionEvent.value = Event(position) },
                { _errorEvent.value = Event(null to it) }))
    }

    /** Adds a note with [text] and the photo at [imagePath] ("" for none) to the page's day. */
    fun addJournal(position: Int, text: String, imagePath: String) {
        // Uses the same more-than-one-client rule as loadDisplayItems to decide the
        // multiple-clients display.
        disposables.add(Single.fromCallable { galsatiaDatabase.clientDao().getClients(itineraryId).size > 1 }
            .flatMap { multipleClients ->
                journalObservables.createJournal(itineraryId, text, imagePath.ifEmpty { null }, dayNumber(position))
                    .map { (journal, path) -> journalObservables.createDisplayItem(journal, DateTime(), multipleClients, path) }
            }
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ _journalItemEvent.value = Event(it) }, { _errorEvent.value = Event(null to it) }))
    }

    /** Loads the note to edit. */
    fun observeJournal(uuid: String) {
        disposables.add(journalObservables.getByUUID(uuid)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ _routeEvent.value = it }, { _errorEvent.value = Event(null to it) }))
    }

    /**
     * Saves the edit screen's note: changes the note being edited, or adds one to the day at
     * [position] of the current itinerary. A note without text and photo is refused.
     */
    fun saveJournal(activity: Activity, position: Int, text: String, photoPath: String?) {
        // A non-null result from the validator is the message to show, and it stops the save
        // before any database work.
        MessageValidator.validate(activity, text, photoPath)?.let {
            _errorEvent.value = Event(it to null)
            return
        }
        val uuid = journalUuid
        // A set journalUuid makes this an update; null makes it a new note. The edit screen
        // therefore has to set journalUuid before saving an existing note.
        val save = if (uuid != null) {
            journalObservables.updateJournal(uuid, text, photoPath)
        } else {
            // -1 means this instance was never given an itinerary, so the holder's current
            // itinerary is used instead.
            val id = if (itineraryId != -1L) itineraryId else itineraryHolder.getItineraryId()
            journalObservables.createJournal(id, text, photoPath, dayNumber(position))
        }
        disposables.add(save
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ (journal, _) -> _journalSavedEvent.value = Event(journal) }, { _errorEvent.value = Event(null to it) }))
    }

    // Photos ---------------------------------------------------------------------------------------

    /** Adds the camera photo at [path] to the device's pictures. */
    fun saveImageToMediaStore(path: String, contentResolver: ContentResolver) {
        // Runs the insert on io. The original path is reported back whatever insertImage returns,
        // and a failure is only logged.
        disposables.add(Single.fromCallable {
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.insertImage(contentResolver, path, File(path).name, null)
            path
        }
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ _localPathEvent.value = Event(it) }, { Logger.logError(it) }))
    }

    /** Copies the picked image, scaled to the screen, into the app's files. */
    fun processPickedImage(applicationContext: Context, uri: Uri, displayMetrics: DisplayMetrics) {
        // A null from saveBitmapFromUri is turned into "", which the success handler treats as the
        // not-available case.
        disposables.add(Single.fromCallable { saveBitmapFromUri(applicationContext, uri, displayMetrics) ?: "" }
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ path ->
                if (path.isEmpty()) {
                    // An empty path means nothing was copied, so the screen gets the not-available
                    // text instead of a path.
                    _errorEvent.value = Event(applicationContext.getString(com.appex.smoothred.R.string.picked_image_not_available) to null)
                } else {
                    _photoUriEvent.value = Event(path)
                }
            }, { _errorEvent.value = Event(null to it) }))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
