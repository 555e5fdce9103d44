/*
 * Holds one journal entry tied to an itinerary by itineraryId, along with its sync bookkeeping in
 * syncAction, lastUpdated and imageLastUpdated. Equality and hashing are written by hand over all
 * thirteen constructor properties. Two instances therefore match only when every property agrees,
 * including the generated uuid and the mutable fields. hashCode folds the same properties in the
 * same order, so equal entries always hash alike.
 */
package app.db2

import java.io.Serializable
import java.util.Locale
import java.util.UUID

/**
 * Class that represents a Journal
 */
class Journal(
    val id: Long? = null,
    val uuid: String = UUID.randomUUID().toString().uppercase(Locale.ROOT),
    val addedAt: Long,
    val username: String? = null,
    var photo: String? = null,
    val day: Int,
    var content: String? = null,
    var isOwner: Boolean,
    var imageLastUpdated: Long? = null,
    var lastUpdated: Long,
    var syncAction: SyncAction = SyncAction.NONE,
    val itineraryId: Long,
    var assetId: Long? = null
) : Serializable {

    /**
     * Compares field by field. A new constructor property must be added both here and in hashCode,
     * or the two can fall out of step and break hashed collections.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Journal) {
            return false
        }

        if (id != other.id) {
            return false
        }
        if (uuid != other.uuid) {
            return false
        }
        if (addedAt != other.addedAt) {
            return false
        }
        if (username != other.username) {
            return false
        }
        if (photo != other.photo) {
            return false
        }
        if (day != other.day) {
            return false
        }
        if (content != other.content) {
            return false
        }
        if (isOwner != other.isOwner) {
            return false
        }
        if (imageLastUpdated != other.imageLastUpdated) {
            return false
        }
        if (lastUpdated != other.lastUpdated) {
            return false
        }
        if (syncAction != other.syncAction) {
            return false
        }
        if (itineraryId != other.itineraryId) {
            return false
        }
        if (assetId != other.assetId) {
            return false
        }

        return true
    }

    /**
     * photo, content, isOwner, imageLastUpdated, lastUpdated, syncAction and assetId are var and
     * feed this hash. Changing any of them while the instance sits in a HashSet, or serves as a
     * HashMap key, leaves it in the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + uuid.hashCode()
        result = 31 * result + addedAt.hashCode()
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + day
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + if (isOwner) 1 else 0
        result = 31 * result + (imageLastUpdated?.hashCode() ?: 0)
        result = 31 * result + lastUpdated.hashCode()
        // An enum's hashCode is identity-based, so this result can differ between process runs and
        // should not be persisted or compared across runs.
        result = 31 * result + syncAction.hashCode()
        result = 31 * result + itineraryId.hashCode()
        result = 31 * result + (assetId?.hashCode() ?: 0)

        return result
    }

    /**
     * Enum that represents current synchronization state
     */
    enum class SyncAction(val value: String) {
        /**
         * The stored value string differs from the constant name, for example POST_EDIT carries
         * post_edition. Any lookup by string must match on value, not name.
         */
        DELETE("delete"),
        POST_EDIT("post_edition"),
        POST_ADD("post_addition"),
        NONE("none");
    }

    /**
     * Prints every property, including content and username, under the DbJournal label rather than
     * the class name.
     */
    override fun toString(): String {
        return "DbJournal(id=$id, uuid=$uuid, addedAt=$addedAt, username=$username, photo=$photo, day=$day, content=$content, isOwner=$isOwner, imageLastUpdated=$imageLastUpdated, lastUpdated=$lastUpdated, syncAction=$syncAction, itineraryId=$itineraryId, assetId=$assetId)"
    }


}
