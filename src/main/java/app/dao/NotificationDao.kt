package app.dao

import app.booking.MessageItem
import app.booking.MessagingThread
import app.db2.Message
import app.db2.MessageChannel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface NotificationDao {

    fun deleteMessage(messageId: Long): Completable

    fun deleteMessages(itineraryId: Long): Completable

    fun getMessage(messageId: Long): Single<Message>

    fun getUnreadCount(): Single<Int>

    fun getMessagingThreads(): Maybe<List<MessagingThread>>

    /**
     * Each pair is a message id and its backend id; null clears or leaves it unset.
     */
    fun setBackendIds(ids: List<Pair<Long, String?>>): Completable {
        return Completable.fromCallable {
            ids.forEach {
                setBackendId(it.first, it.second)
            }
        }
    }

    fun getUnreadCountMaybe(): Maybe<Int>

    fun insertMessage(message: Message): Completable

    // Stores only non-notification messages whose backend id is not stored yet
    fun saveMessages(itineraryId: Long, messages: List<Message>): Single<Unit> =
        Single.fromCallable {
            // Loaded once before filtering, so duplicates inside messages itself are not removed.
            val existing = getMessages(itineraryId)
            messages
                .filterNot { it.type == MessageChannel.NOTIFICATION }
                .filter { newMessage -> existing.none { it.backendId == newMessage.backendId } }
                .let { filtered -> insertMessages(filtered) }
        }

    fun clearNotifications(messagingChannelId: Long)

    fun getUnreadCountForItinerary(itineraryId: Long): Maybe<Int>

    fun insertMessageNow(message: Message): Long

    fun setBackendId(messageId: Long, backendId: String?)

    fun getMessages(itineraryId: Long): List<Message>

    fun insertMessages(messages: List<Message>)

    fun getMessageItems(itineraryId: Long): Maybe<List<MessageItem>>

    /**
     * Sent messages count as seen, so they never add to an unread count.
     */
    fun insertSentMessage(backendId: String, itineraryId: Long, text: String, date: Long): Completable {
        return insertMessage(
            Message(
                content = text,
                backendId = backendId,
                itineraryId = itineraryId,
                type = MessageChannel.SENT,
                sentAt = date,
                seenByVisitor = true
            )
        )
    }

    fun deleteNotificationMessages(itineraryId: Long): Completable
}
