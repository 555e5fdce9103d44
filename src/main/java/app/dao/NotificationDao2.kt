/*
 * Declares the storage contract for notifications, keyed by itinerary, NotificationTrigger and
 * backend id. Reads come in both synchronous and RxJava forms. The defaults convert pending
 * notifications into PostNotification request models and wrap nullable lookups in Optional. The
 * final block forwards the names NotificationSync calls to the abstract queries, mostly keeping
 * the argument order as it is. Deleting a notification row and deleting its inbox messages are
 * separate calls, so a caller that wants both must make both.
 */
package app.dao

import app.db2.DbNotification
import app.db2.DbPostNotification
import app.db2.NotificationTrigger
import app.db2.RelativeTo
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime
import util.Optional
import util.optional
import galsatia.pgs.com.galsatia.components.network.model.messaging.NotificationData
import galsatia.pgs.com.galsatia.components.network.model.messaging.PostNotification

interface NotificationDao2 {

    fun getNotification(id: Long): DbNotification?

    fun updateDetails(backendId: Long,
                                 content: String,
                                 url: String?,
                                 notifyFrom: Double?,
                                 notifyTo: Double?,
                                 showFrom: Long?,
                                 showTo: Long?,
                                 title: String?)
    /**
     * Returns a deferred Completable, unlike the synchronous update methods around it.
     */
    fun markAsRead(id: Long): Completable
    fun markItineraryAsRead(itinerary: Long): Completable
    fun getNotificationByTrigger(itineraryId: Long, trigger: NotificationTrigger): DbNotification?
    fun getNotificationsToSend(itineraryId: Long): Single<List<DbPostNotification>>
    // Maps the pending notifications to request models, empty result gives an empty optional
    fun getPostNotifications(itineraryId: Long): Single<Optional<List<PostNotification>>> {
        // An empty list becomes an empty Optional rather than an empty list: takeIf gives null,
        // and the map is then skipped.
        return getNotificationsToSend(itineraryId)
                .map { list ->
                    list
                            .takeIf { it.isNotEmpty() }
                            ?.map {
                                // The timestamp is read as epoch milliseconds and written as an
                                // ISO-8601 string with the default zone's offset. The type is sent
                                // as its NotificationType value, so a FORCE_UPDATE row is sent as
                                // "UPDATE", and a null type or url stays null.
                                PostNotification(
                                        it.id,
                                        DateTime(it.timestamp).toDateTimeISO().toString(),
                                        it.type?.toNotificationType()?.value,
                                        it.content,
                                        it.url?.let { NotificationData(it) }
                                )
                            }
                            .optional()
                }
    }

    /**
     * Takes an Int id, while the other methods take Long ids.
     */
    fun updateNotifiedAt(id: Int, notifiedAt: Long)
    fun updateContentAndUrl(backendId: Long, content: String, url: String?)
    /**
     * Called by updateTimeNotification with showAt as timeOfDay and deliveryAt as actionAt.
     */
    fun updateSchedule(backendId: Long,
                                   itineraryId: Long,
                                   content: String,
                                   url: String?,
                                   timeOfDay: Long?,
                                   actionAt: Long?,
                                   relativeTo: RelativeTo?)

    fun getNotificationsByTrigger(itineraryId: Long, trigger: NotificationTrigger): List<DbNotification>

    fun getPendingNotifications(itineraryId: Long, trigger: NotificationTrigger): List<DbNotification>
    fun delete(notification: DbNotification)

    fun resetNotified(itinerary: Long, type: NotificationTrigger)

    /**
     * Takes exactly three triggers. getByTypes forwards to findByItineraryAndTypes, not to this
     * method.
     */
    fun getNotificationsForTriggers(itineraryId: Long, type1: NotificationTrigger, type2: NotificationTrigger, type3: NotificationTrigger): Single<List<DbNotification>>

    fun getNotificationByTriggerOptional(itineraryId: Long, type: NotificationTrigger): Single<Optional<DbNotification>> {
        // Deferred: a null lookup becomes an empty Optional, so the Single never has to emit null.
        return Single.fromCallable { getNotificationByTrigger(itineraryId, type).optional() }
    }

    fun clearNotifications(itineraryId: Long)
    fun getNotificationForItinerary(itineraryId: Long, backendId: Long): DbNotification?
    fun getNotificationSingle(id: Long): Single<DbNotification>
    /**
     * Takes an inspiration id.
     */
    fun deleteByInspiration(inspiration: Long)
    fun countNotifications(itineraryId: Long, backendId: Long): Int
    fun getNotificationsForTrigger(trigger: NotificationTrigger): List<DbNotification>
    fun saveNotification(notification: DbNotification): Long
    fun updateNotificationAsync(notification: DbNotification): Completable
    /**
     * hasNotification below forwards here, not to existsForItinerariesAndType.
     */
    fun hasNotifications(itineraryIds: List<Long>, trigger: NotificationTrigger): Boolean

    /**
     * This interface does not extend BaseRepository, so it declares its own insert and update.
     * insert is synchronous and returns a Long, while update returns a Completable.
     */
    fun insert(notification: DbNotification): Long
    fun update(notification: DbNotification): Completable
    fun loadById(id: Long): DbNotification?
    fun getById(id: Long): Single<DbNotification>
    fun findByItineraryAndType(itinerary: Long, type: NotificationTrigger): DbNotification?
    fun findOptionalByItineraryAndType(itinerary: Long, type: NotificationTrigger): Single<Optional<DbNotification>> =
        getNotificationByTriggerOptional(itinerary, type)
    fun deleteByItinerary(itinerary: Long)
    /**
     * Takes backendId first, despite the name. countByBackendId passes its own arguments in the
     * same order.
     */
    fun countByItineraryAndBackendId(backendId: Long, itinerary: Long): Int
    fun findAllByItineraryAndType(itinerary: Long, type: NotificationTrigger): List<DbNotification>
    fun findPendingByType(type: NotificationTrigger): List<DbNotification>
    fun findPendingByItineraryAndType(itinerary: Long, type: NotificationTrigger): List<DbNotification>
    fun existsForItinerariesAndType(itineraries: List<Long>, type: NotificationTrigger): Boolean
    /**
     * Also takes backendId first. getByBackendId forwards its arguments unchanged.
     */
    fun findByItineraryAndBackendId(backendId: Long, itinerary: Long): DbNotification?
    fun findByItineraryAndTypes(itinerary: Long, this1: NotificationTrigger, other: NotificationTrigger, followBuddy: NotificationTrigger): Single<List<DbNotification>>
    fun observeMessageNotifications(itineraryId: Long): Single<List<DbPostNotification>>
    fun deleteByItineraryAndType(itinerary: Long, type: NotificationTrigger)

    // The names NotificationSync calls.
    fun countByBackendId(backendId: Long, itineraryId: Long): Int = countByItineraryAndBackendId(backendId, itineraryId)
    fun getByBackendId(backendId: Long, itineraryId: Long): DbNotification? = findByItineraryAndBackendId(backendId, itineraryId)
    /**
     * Forwards its arguments by position into updateSchedule.
     */
    fun updateTimeNotification(backendId: Long, itineraryId: Long, content: String, url: String?, showAt: Long?, deliveryAt: Long?, relativeTo: RelativeTo?) =
        updateSchedule(backendId, itineraryId, content, url, showAt, deliveryAt, relativeTo)
    fun updateGpsNotification(backendId: Long, content: String, url: String?, latitude: Double?, longitude: Double?, fromDay: Long?, toDay: Long?, locationName: String?) =
        updateDetails(backendId, content, url, latitude, longitude, fromDay, toDay, locationName)
    fun updateNotification(backendId: Long, content: String, url: String?) = updateContentAndUrl(backendId, content, url)
    /**
     * Forwards to deleteByItineraryAndType, with the itinerary first and the trigger second.
     */
    fun deleteByType(itineraryId: Long, type: NotificationTrigger) = deleteByItineraryAndType(itineraryId, type)
    fun getByTypes(itineraryId: Long, type1: NotificationTrigger, type2: NotificationTrigger, type3: NotificationTrigger): Single<List<DbNotification>> =
        findByItineraryAndTypes(itineraryId, type1, type2, type3)
    /**
     * Forwards to hasNotifications.
     */
    fun hasNotification(itineraryIds: List<Long>, trigger: NotificationTrigger): Boolean = hasNotifications(itineraryIds, trigger)

    /** Deletes the notification row with this id. */
    fun deleteById(id: Long): Completable = Completable.fromAction { loadById(id)?.let { delete(it) } }

    /** Deletes the inbox messages made for the notification with this id. */
    fun deleteRelatedById(id: Long): Completable
}
