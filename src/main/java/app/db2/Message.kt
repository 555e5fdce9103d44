/*
 * Holds one message belonging to an itinerary, with an optional backend id, notification id, text
 * and channel type, plus a timestamp and read flag. Unlike the other models in this package it is
 * not Serializable. equals and hashCode cover all eight constructor properties in the same order,
 * and isRead is the only mutable one.
 */
package app.db2

class Message(
    val id: Long = 0L,
    val backendId: String? = null,
    val itineraryId: Long,
    val notificationId: Long? = null,
    val text: String?,
    val type: MessageChannel?,
    val timestamp: Long,
    var isRead: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Message) {
            return false
        }

        if (id != other.id) {
            return false
        }
        if (backendId != other.backendId) {
            return false
        }
        if (itineraryId != other.itineraryId) {
            return false
        }
        if (notificationId != other.notificationId) {
            return false
        }
        if (text != other.text) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        // Flipping isRead makes a message unequal to a copy taken before the change and changes
        // its hashCode. A message should therefore not be marked read while it is stored in a
        // hashed collection.
        if (isRead != other.isRead) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (backendId?.hashCode() ?: 0)
        result = 31 * result + itineraryId.hashCode()
        result = 31 * result + (notificationId?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + if (isRead) 1 else 0

        return result
    }

    override fun toString(): String {
        return "DbMessage(id=$id, backendId=$backendId, itineraryId=$itineraryId, notificationId=$notificationId, text=$text, type=$type, timestamp=$timestamp, isRead=$isRead)"
    }


}
