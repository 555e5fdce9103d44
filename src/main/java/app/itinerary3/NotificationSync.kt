/*
 * Brings the stored notifications of one itinerary in line with an incoming list.
 * syncNotifications loads the stored GPS, TIME and AUTOOPENING rows by the old itinerary's id,
 * then syncWithDatabase runs three steps in order. First it deletes stored rows that are missing
 * from the incoming list, or every loaded row when skipDeleteCheck is true. Next it deletes all
 * TIME and AUTOOPENING rows if the departure or return date changed. Last it upserts each incoming
 * item against the updated itinerary, keyed on backendId and itinerary id.
 */
package app.itinerary3

import app.db2.DbItinerary
import app.db2.DbNotification
import app.db2.NotificationTrigger
import java.sql.SQLException
import io.reactivex.Observable
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.rx.observables.ItineraryObservables
import app.logging.Logger

/**
 * Class handling synchronization of itinerary notifications between database and provided list.
 *
 * Obtained list is compared to current notifications in database. Those no longer present are
 * deleted. Those already present are updated when their content changed, new ones are inserted.
 *
 * Time relative notifications are cleared when trip dates change.
 */
class NotificationSync(val galsatiaDatabase: GalsatiaDatabase) {

    /**
     * A row counts as removed when isObsolete is set, or when no incoming item shares its
     * backendId. Because null equals null, a stored row without a backendId is kept if any
     * incoming item also lacks one.
     */
    private fun isNotInList(isObsolete: Boolean, jsonNotifications: List<DbNotification>, notification: DbNotification) =
            isObsolete || (jsonNotifications.none { notification.backendId == it.backendId })

    /**
     * Returns the deleted row, so deleteRemovedNotifications emits the rows it removed.
     */
    private fun deleteNotification(oldNotification: DbNotification) =
            oldNotification.also {
                galsatiaDatabase.notificationDao().delete(it)
                Logger.logInfoWithClass(ItineraryObservables::class.java, "Deleted notification $it")
            }

    private fun upsertNotification(item: DbNotification, itinerary: DbItinerary) {
        val notificationId = item.backendId
        // An item is only treated as existing if it has a backendId and a row with that id exists
        // for this itinerary; any other item is inserted.
        if (notificationId != null && galsatiaDatabase.notificationDao().countByBackendId(notificationId, itinerary.id) != 0) {
            try {
                when (item.type) {
                    // Time-based rows are rewritten only when isChanged reports a difference,
                    // which leaves unchanged rows untouched.
                    NotificationTrigger.TIME, NotificationTrigger.AUTOOPENING ->
                        item.backendId?.let { unwrapped ->
                            if (isChanged(galsatiaDatabase.notificationDao().getByBackendId(unwrapped, itinerary.id), item)) {
                                galsatiaDatabase.notificationDao().updateTimeNotification(unwrapped, itinerary.id, item.content, item.url, item.showAt, item.deliveryAt, item.relativeTo)
                            }
                        } ?: Logger.logException(Exception("Backend notification without id: $item"))
                    // GPS rows are updated every time without a change check, and the lookup uses
                    // only backendId, not the itinerary id.
                    NotificationTrigger.GPS ->
                        galsatiaDatabase.notificationDao().updateGpsNotification(notificationId, item.content, item.url, item.latitude, item.longitude, item.fromDay, item.toDay, item.locationName)
                    else -> galsatiaDatabase.notificationDao().updateNotification(notificationId, item.content, item.url)
                }
            } catch (e: SQLException) {
                // A failed update is logged and not rethrown, so the remaining items are still
                // processed.
                Logger.logException(e)
            }
        } else {
            // This is null for non-time triggers and when computeNotificationTime cannot compute a
            // time, such as a stay without user dates. In that case notifiedAt is left as it is.
            val computed = if (item.type == NotificationTrigger.TIME || item.type == NotificationTrigger.AUTOOPENING)
                computeNotificationTime(item, itinerary, galsatiaDatabase.userDataDao().findByItineraryId(itinerary.id)) else null
            // Notifications whose time has already passed are marked as notified.
            computed?.takeIf { it < System.currentTimeMillis() }?.let { item.notifiedAt = it }
            // createdAt is set only on insert, so updates keep the original creation time.
            item.createdAt = System.currentTimeMillis()
            galsatiaDatabase.notificationDao().insert(item)
        }
    }


    /**
     * Returns false when no stored row exists. Otherwise it compares only content, url, showAt,
     * deliveryAt and relativeTo.
     */
    private fun isChanged(oldItem: DbNotification?, newItem: DbNotification) =
            oldItem != null && (oldItem.content != newItem.content || oldItem.url != newItem.url
                                || oldItem.showAt != newItem.showAt
                                || oldItem.deliveryAt != newItem.deliveryAt
                                || oldItem.relativeTo != newItem.relativeTo)

    private fun processNotification(itinerary: DbItinerary, item: DbNotification) =
            item.also { upsertNotification(it, itinerary) }

    /**
     * Items are upserted one by one in list order, and the same incoming items are emitted as a
     * list.
     */
    fun saveNotifications(jsonNotifications: List<DbNotification>, itinerary: DbItinerary): Single<List<DbNotification>> =
            Observable.fromIterable(jsonNotifications)
                    .map { processNotification(itinerary, it) }
                    .toList()

    fun deleteRemovedNotifications(
        dbNotifications: List<DbNotification>,
        jsonNotifications: List<DbNotification>,
        skipCheck: Boolean
    ): Single<List<DbNotification>> =
            Observable.fromIterable(dbNotifications)
                    .filter { isNotInList(skipCheck, jsonNotifications, it) }
                    .map { deleteNotification(it) }
                    .toList()

    private fun clearStaleNotifications(
        oldItinerary: DbItinerary,
        updatedItinerary: DbItinerary,
        list: List<DbNotification>
    ): List<DbNotification> {
        // Only the trip dates are compared. Because this runs before saving, every incoming time
        // notification is inserted again afterwards with a freshly computed time.
        if (oldItinerary.departureDate != updatedItinerary.departureDate || oldItinerary.returnDate != updatedItinerary.returnDate) {
            listOf(NotificationTrigger.TIME, NotificationTrigger.AUTOOPENING).forEach { type ->
                galsatiaDatabase.notificationDao().deleteByType(oldItinerary.id, type)
            }
        }
        return list
    }

    /**
     * Upserts the incoming list against updatedItinerary, so new rows take its id and dates.
     */
    private fun saveUpdatedNotifications(
        jsonNotifications: List<DbNotification>,
        updatedItinerary: DbItinerary,
        list: List<DbNotification>
    ): Single<List<DbNotification>> = saveNotifications(jsonNotifications, updatedItinerary)

    fun syncWithDatabase(
            jsonNotifications: List<DbNotification>,
            skipDeleteCheck: Boolean,
            oldItinerary: DbItinerary,
            updatedItinerary: DbItinerary,
            dbNotifications: List<DbNotification>
                        ) =
            deleteRemovedNotifications(dbNotifications, jsonNotifications, skipDeleteCheck)
                    .map { list -> clearStaleNotifications(oldItinerary, updatedItinerary, list) }
                    .flatMap { list -> saveUpdatedNotifications(jsonNotifications, updatedItinerary, list) }

    /**
     * Stored rows are read by oldItinerary.id, while the upserts that follow use
     * updatedItinerary.id.
     */
    fun syncNotifications(
        jsonNotifications: List<DbNotification>,
        oldItinerary: DbItinerary,
        updatedItinerary: DbItinerary,
        skipDeleteCheck: Boolean
    ) =
            galsatiaDatabase.notificationDao()
            .getByTypes(oldItinerary.id, NotificationTrigger.GPS, NotificationTrigger.TIME, NotificationTrigger.AUTOOPENING)
                    .flatMap { syncWithDatabase(jsonNotifications, skipDeleteCheck, oldItinerary, updatedItinerary, it) }
}
