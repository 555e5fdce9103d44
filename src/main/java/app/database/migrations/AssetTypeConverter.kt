/*
 * Maps enum constants of the asset, itinerary, document, message-channel, notification, POI,
 * relative-to and sync-action types to their stored values and back. Each reverse lookup scans the
 * enum's values() in declaration order and takes the first constant whose value equals the input,
 * so two constants sharing a value always resolve to the earlier one. The from/to pairs at the end
 * do no conversion of their own and only delegate to the named methods above them.
 */
package app.database.migrations

import assets.Asset.AssetType
import app.db2.DbDocument.DocumentType
import app.db2.DbItinerary.ItineraryType
import app.db2.Journal.SyncAction
import app.db2.MessageChannel
import app.db2.NotificationTrigger
import app.db2.RelativeTo
import poi.ItineraryPoi.PoiType

class AssetTypeConverter {

    fun assetTypeToValue(type: AssetType): String {
        return type.value
    }

    /**
     * Uses first, so a stored string that matches no constant throws NoSuchElementException
     * instead of yielding null.
     */
    fun findAssetTypeByValue(value: String): AssetType {
        return AssetType.values().first { type ->
            type.value == value
        }
    }

    fun itineraryTypeToValue(type: ItineraryType): String {
        return type.value
    }

    fun findItineraryTypeByValue(value: String): ItineraryType {
        return ItineraryType.values().first { type ->
            type.value == value
        }
    }

    /**
     * A null type becomes a null stored value, and the nullable lookups below return null for any
     * value that no constant carries.
     */
    fun documentTypeToValue(type: DocumentType?): String? {
        return type?.value
    }

    /**
     * firstOrNull makes an unmatched string, such as one no longer among the constants, come back
     * as null rather than throwing as the first-based lookups do.
     */
    fun findDocumentTypeByValueOrNull(value: String?): DocumentType? {
        return DocumentType.values().firstOrNull { type ->
            type.value == value
        }
    }

    fun messageChannelToValue(type: MessageChannel?): String? {
        return type?.value
    }

    fun findMessageChannelByValueOrNull(value: String?): MessageChannel? {
        return MessageChannel.values().firstOrNull { type ->
            type.value == value
        }
    }
    
    /**
     * Notification triggers are stored as an Int code rather than a string.
     */
    fun notificationTriggerToValue(type: NotificationTrigger?): Int? {
        return type?.value
    }

    fun findNotificationTriggerByCodeOrNull(value: Int?): NotificationTrigger? {
        return NotificationTrigger.values().firstOrNull { type ->
            type.value == value
        }
    }

    fun poiTypeToValue(type: PoiType): String {
        return type.value
    }

    /**
     * The input is non-null, yet the result can still be null when nothing matches, which is why
     * toPoiType is nullable while fromPoiType is not.
     */
    fun findPoiTypeByValueOrNull(value: String): PoiType? {
        return PoiType.values().firstOrNull { type ->
            type.value == value
        }
    }

    fun relativeToToValue(type: RelativeTo?): String? {
        return type?.value
    }

    fun findRelativeToByValueOrNull(value: String?): RelativeTo? {
        return RelativeTo.values().firstOrNull { type ->
            type.value == value
        }
    }

    /**
     * An unrecognised sync action value throws here, just as in findAssetTypeByValue.
     */
    fun findSyncActionByValue(value: String): SyncAction {
        return SyncAction.values().first { type ->
            type.value == value
        }
    }

    fun syncActionToValue(syncAction: SyncAction): String {
        return syncAction.value
    }

    // The names the DAO implementations call.

    fun fromItineraryType(type: ItineraryType): String = itineraryTypeToValue(type)

    /**
     * Throws for an unknown value, since it relies on the first-based lookup.
     */
    fun toItineraryType(value: String): ItineraryType = findItineraryTypeByValue(value)

    fun fromDocumentType(type: DocumentType?): String? = documentTypeToValue(type)

    fun toDocumentType(value: String?): DocumentType? = findDocumentTypeByValueOrNull(value)

    fun fromMessageChannel(type: MessageChannel?): String? = messageChannelToValue(type)

    fun toMessageChannel(value: String?): MessageChannel? = findMessageChannelByValueOrNull(value)

    fun fromNotificationTrigger(type: NotificationTrigger?): Int? = notificationTriggerToValue(type)

    fun toNotificationTrigger(value: Int?): NotificationTrigger? = findNotificationTriggerByCodeOrNull(value)

    fun fromPoiType(type: PoiType): String = poiTypeToValue(type)

    fun toPoiType(value: String): PoiType? = findPoiTypeByValueOrNull(value)

    fun fromRelativeTo(type: RelativeTo?): String? = relativeToToValue(type)

    fun toRelativeTo(value: String?): RelativeTo? = findRelativeToByValueOrNull(value)
}
