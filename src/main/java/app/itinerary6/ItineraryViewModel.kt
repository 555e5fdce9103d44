/*
 * Every load subscribes on the io scheduler, delivers to LiveData on the main scheduler, and sends
 * its failures through onError into errorLive. Messages travel one way: refreshMessages and
 * sendMessage only write the message table, and the table observation opened by loadMessages
 * pushes the rebuilt list into messagesLive. One-off work is collected in a CompositeDisposable.
 * The single message observation is held apart from it so that loading another itinerary replaces
 * it, and both are disposed in onCleared. switchItinerary only decides between the current
 * itinerary and another one; loadItineraryId performs the switch.
 */
package app.itinerary6

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.booking.MessageItem
import app.booking.MessagingThread
import app.db2.DbItinerary
import app.logging.Logger
import app.network.MessagesApi
import app.push.FcmRegistrar
import app.util.Event
import app.util.SchedulerProvider
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.components.network.model.messaging.PostMessage
import galsatia.pgs.com.galsatia.components.network.model.messaging.PostMessageData
import galsatia.pgs.com.galsatia.components.network.model.messaging.createProfile
import galsatia.pgs.com.galsatia.components.network.model.messaging.toChatMessage
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime

/**
 * The messaging screens' view model: the list of conversations, one per itinerary
 * (MessagingThreadsActivity), and the messages of one itinerary (MessagesActivity), which it
 * fetches from and posts to the messaging gateway and keeps in the message table.
 *
 * A conversation on the gateway is named by the itinerary's operator code and reference, the app
 * id and the itinerary's login id (the uuid a MESSAGING push carries).
 */
class ItineraryViewModel(
    private val galsatiaDatabase: GalsatiaDatabase,
    private val itineraryHolder: ItineraryHolder,
    private val messagesApi: MessagesApi,
    private val firebaseManager: FcmRegistrar,
    private val schedulerProvider: SchedulerProvider,
    private val appId: String
) : ViewModel() {

    /**
     * Holds every one-shot subscription until onCleared. Once disposed, a composite disposes
     * anything added to it afterwards at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept outside disposables so that a later loadMessages can stop the previous itinerary's
     * observation without cancelling sends or fetches still running.
     */
    private var messagesDisposable: Disposable? = null

    /** The title of the conversations screen: the current itinerary's. */
    val titleLive = MutableLiveData<String>()

    /** One conversation per itinerary that has messages, titled by the itinerary. */
    val itinerariesLive = MutableLiveData<List<MessagingThread>>()

    /** The picked conversation is another itinerary's: id and title, to confirm the switch. */
    val otherItineraryLive = MutableLiveData<Event<Pair<Long, String>>>()

    /** The picked conversation is the current itinerary's. */
    val currentItineraryLive = MutableLiveData<Event<Long>>()

    /** The itinerary switched to, whose messages open next. */
    val itineraryIdLive = MutableLiveData<Event<Long>>()

    /** The messages of the itinerary on screen, oldest first, a date row above each day. */
    val messagesLive = MutableLiveData<List<ListItem>>()

    /** A failed load, send or switch, as a text to show. */
    val errorLive = MutableLiveData<Event<String>>()

    // Conversations -----------------------------------------------------------

    fun loadItineraryList() {
        // The title is taken once from the holder's current itinerary. A failure here is only
        // logged and never reaches errorLive.
        disposables.add(itineraryHolder.getItinerary()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribe({ titleLive.value = it.getDisplayTitle() }, { Logger.logThrowable(it) }))
        // Each emission of summaries has its titles filled by one itinerary lookup per thread
        // before observeOn moves the list to the main thread. A thread whose itinerary row is
        // missing gets a null title.
        disposables.add(galsatiaDatabase.messageDao().observeItinerarySummaries()
            .map { threads -> threads.onEach { it.title = galsatiaDatabase.itineraryDao().findById(it.itineraryId)?.getDisplayTitle() } }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribe({ itinerariesLive.value = it }, { onError(it) }))
    }

    fun trackEvent(category: Int, name: Int) {
        firebaseManager.trackItineraryEvent(category, name)
    }

    fun switchItinerary(itineraryId: Long, title: String) {
        // Equal to the holder's current id means the messages just reopen; any other id goes to
        // otherItineraryLive so the screen can ask before switching.
        if (itineraryId == itineraryHolder.getItineraryId()) {
            currentItineraryLive.value = Event(itineraryId)
        } else {
            otherItineraryLive.value = Event(itineraryId to title)
        }
    }

    fun loadItineraryId(itineraryId: Long) {
        // The event carries the id of the itinerary the holder returns after switching, which is
        // the itinerary whose messages open next.
        disposables.add(itineraryHolder.switchItinerary(itineraryId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribe({ itineraryIdLive.value = Event(it.id) }, { onError(it) }))
    }

    // Messages of one itinerary -------------------------------------------------

    /** Shows the stored messages of the itinerary and fetches the new ones from the gateway. */
    fun loadMessages(itineraryId: Long) {
        // Disposes the previous observation first, so only one itinerary's messages ever reach
        // messagesLive.
        messagesDisposable?.dispose()
        messagesDisposable = galsatiaDatabase.messageDao().observeItineraryMessages(itineraryId)
            .map { toListItems(it) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribe({ messagesLive.value = it }, { onError(it) })
        // The stored messages show from the table while the fetch runs. The fetched messages reach
        // the screen through the same observation once they are saved.
        refreshMessages(itineraryId)
    }

    /** Fetches the conversation from the gateway and stores the messages not stored yet. */
    fun refreshMessages(itineraryId: Long) {
        // A missing itinerary fails findItinerary, so no request is made and onError reports "No
        // itinerary" with the id.
        disposables.add(findItinerary(itineraryId)
            .flatMap { itinerary ->
                messagesApi.getMessages(itinerary.refNumberPrefix, itinerary.refNumberSuffix, appId, conversationId(itinerary), null)
            }
            .flatMap { response ->
                val body = response.body()
                // A status outside 2xx and an empty body both fail the chain, with the code in the
                // text; for example, a 500 gives "Messages not loaded: HTTP 500".
                if (!response.isSuccessful || body == null) {
                    Single.error(Exception("Messages not loaded: HTTP ${response.code()}"))
                } else {
                    // Every fetched message is converted with this itinerary's id before saving.
                    // The saved result is ignored by the empty success handler.
                    galsatiaDatabase.messageDao().saveMessages(itineraryId, body.messages.map { it.toChatMessage(itineraryId) })
                }
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribe({ }, { onError(it) }))
    }

    /** Posts the text to the gateway and stores it as sent; the list shows it from the table. */
    fun sendMessage(itineraryId: Long, text: String) {
        disposables.add(findItinerary(itineraryId)
            .flatMap { itinerary ->
                val profile = createProfile(galsatiaDatabase.userDataDao().getUserData(itineraryId), DEVICE_TYPE, itinerary)
                messagesApi.postMessage(itinerary.refNumberPrefix, itinerary.refNumberSuffix, appId, conversationId(itinerary),
                    PostMessageData(PostMessage(text), profile))
            }
            .flatMapCompletable { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    Completable.error(Exception("Message not sent: HTTP ${response.code()}"))
                } else {
                    // The stored time is the gateway's timestamp times 1000; for example, 1500 is
                    // stored as 1500000. The new row then appears in the list through the table
                    // observation.
                    galsatiaDatabase.messageDao().insertSentMessage(body.id, itineraryId, text, body.timestamp * 1000)
                }
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribe({ }, { onError(it) }))
    }

    fun markAsRead(itineraryId: Long) {
        // Nothing is shown for this call, so there is no observeOn, and failures are only logged.
        disposables.add(galsatiaDatabase.messageDao().markItineraryAsRead(itineraryId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({ }, { Logger.logThrowable(it) }))
    }

    /**
     * fromCallable defers the lookup until subscription, so it runs on the io scheduler of the
     * chain it starts. A missing row becomes an error that names the id.
     */
    private fun findItinerary(itineraryId: Long): Single<DbItinerary> =
        Single.fromCallable { galsatiaDatabase.itineraryDao().findById(itineraryId) ?: throw Exception("No itinerary $itineraryId") }

    /**
     * Without a loginId, the conversation is named by the itinerary's own id as text; for example,
     * id 42 gives "42".
     */
    private fun conversationId(itinerary: DbItinerary): String = itinerary.loginId ?: itinerary.id.toString()

    /**
     * Walks the messages in the order the table returns them and inserts a Separator whenever the
     * start of day changes. For example, messages at 09:00 and 18:00 of one day followed by one at
     * 08:00 of the next day give Separator, message, message, Separator, message.
     */
    private fun toListItems(messages: List<MessageItem>): List<ListItem> {
        val items = ArrayList<ListItem>()
        // Starts as null so that the first message always gets a separator, and an empty list
        // gives an empty result.
        var day: DateTime? = null
        messages.forEach { message ->
            val item = message.toMessageItem()
            // withTimeAtStartOfDay works in each DateTime's own zone, so two times compare as the
            // same day only if they fall on the same day in that zone.
            val itemDay = item.date.withTimeAtStartOfDay()
            if (itemDay != day) {
                items.add(ListItem.Separator(itemDay))
                day = itemDay
            }
            items.add(item)
        }
        return items
    }

    private fun onError(error: Throwable) {
        Logger.logThrowable(error)
        // Falls back to toString when the throwable has no message, so the text shown is never
        // null.
        errorLive.value = Event(error.message ?: error.toString())
    }

    override fun onCleared() {
        // messagesDisposable is not part of the composite and must be disposed separately.
        messagesDisposable?.dispose()
        disposables.dispose()
    }

    companion object {
        /** The device type the messaging profile names. */
        const val DEVICE_TYPE = "android"
    }
}
