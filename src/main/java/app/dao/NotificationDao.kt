/*
 * Declares storage for an itinerary's inbox messages, with RxJava reads for unread counts and
 * message threads. Its defaults batch the backend-id updates, keep incoming messages whose backend
 * id is not yet stored, and build a sent message. The rest are aliases that forward to these.
 */
package app.dao

import app.booking.MessageItem
import app.booking.MessagingThread
import app.db2.Message
import app.db2.MessageChannel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface NotificationDao {

    fun markAsRead(id: Long): Completable

    fun markItineraryAsRead(itineraryId: Long): Completable

    fun getMessage(messageId: Long): Single<Message>

    fun countAll(): Single<Int>

    fun observeItinerarySummaries(): Flowable<List<MessagingThread>>

    /**
     * Applies the pairs in list order, as (message id, backend id), inside one deferred call. If a
     * call throws, the later pairs are skipped and the Completable ends with that error.
     */
    fun setBackendIds(ids: List<Pair<Long, String?>>): Completable {
        return Completable.fromCallable {
            ids.forEach {
                setBackendId(it.first, it.second)
            }
        }
    }

    fun observeUnreadCount(): Flowable<Int>

    fun insertMessage(message: Message): Completable

    // Stores only non-notification messages whose backend id is not stored yet
    fun saveMessages(itineraryId: Long, messages: List<Message>): Single<Unit> =
        Single.fromCallable {
            // Read once, before any insert, so the filter below compares only with what was stored
            // at the start.
            val existing = getMessages(itineraryId)
            // Drops NOTIFICATION-type messages, then drops messages whose backendId equals a
            // stored one. For example, with stored ids {a} and incoming a, b, b, both b messages
            // are inserted, because the incoming messages are not compared with each other.
            messages
                .filterNot { it.type == MessageChannel.NOTIFICATION }
                .filter { newMessage -> existing.none { it.backendId == newMessage.backendId } }
                .let { filtered -> insertMessages(filtered) }
        }

    fun deleteByItinerary(itineraryId: Long)

    fun observeUnreadCountForItinerary(itineraryId: Long): Flowable<Int>

    fun insertMessageNow(message: Message): Long

    fun setBackendId(messageId: Long, backendId: String?)

    fun getMessages(itineraryId: Long): List<Message>

    fun insertMessages(messages: List<Message>)

    fun observeItineraryMessages(itineraryId: Long): Flowable<List<MessageItem>>

    /**
     * Builds the row as a SENT message that is already marked read, with the given date as its
     * timestamp. The returned Completable comes straight from insertMessage.
     */
    fun insertSentMessage(backendId: String, itineraryId: Long, text: String, date: Long): Completable {
        return insertMessage(
            Message(
                text = text,
                backendId = backendId,
                itineraryId = itineraryId,
                type = MessageChannel.SENT,
                timestamp = date,
                isRead = true
            )
        )
    }

    fun markNotificationRead(notificationId: Long): Completable

    fun findById(id: Long): Single<Message>

    fun findByItinerary(itineraryId: Long): List<Message>

    fun insertAll(list: List<Message>)

    fun insert(message: Message): Long

    fun updateBackendId(id: Long, backendId: String?)

    fun updateBackendIds(idsToBackendIds: List<Pair<Long, String>>): Completable = setBackendIds(idsToBackendIds)

    /**
     * Forwards to saveMessages, so it adds only new, non-notification messages and removes none.
     */
    fun replaceItineraryMessages(itineraryId: Long, messages: List<Message>): Single<Unit> =
        saveMessages(itineraryId, messages)

    fun addMessage(backendId: String, itineraryId: Long, text: String, timestamp: Long): Completable =
        insertSentMessage(backendId, itineraryId, text, timestamp)
}
