/*
 * Carries one notification's id, text, optional Uri and NotificationTrigger type, and lets Android
 * pass it between components as a Parcelable. writeToParcel and NotificationCreator must agree on
 * field order: id, text, Uri, then the trigger's enum name. Equality and hashing cover all four
 * fields. The mutable content field is shared with the message alias.
 */
package notification2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.db2.NotificationTrigger

class NotificationItem(
    val notificationId: Long,
    var content: String,
    val uri: Uri?,
    val type: NotificationTrigger
) : Parcelable {
    /** The text, under the name the notification screens and the scheduler use. */
    var message: String get() = content; set(value) { content = value }

    override fun describeContents(): Int = 0

    /**
     * Content is mutable and takes part in equals and hashCode, so editing content or message on
     * an item held in a hash-based set or map makes it unfindable there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationItem) return false
        if (notificationId != other.notificationId) return false
        if (content != other.content) return false
        if (uri != other.uri) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = notificationId.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationVM(" +
                "id=" + notificationId + ", " +
                "content=" + content + ", " +
                "uri=" + uri + ", " +
                "type=" + type +
                ")"
    }

    /**
     * The write order here is the read order in createFromParcel. Reordering either one alone
     * mixes up fields when the item is read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeLong(notificationId)
        writeString(content)
        writeParcelable(uri, flags)
        // The type is stored by its enum name, so valueOf on the reading side throws
        // IllegalArgumentException if that name no longer exists.
        writeString(type.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationItem> = NotificationCreator()
    }

    class NotificationCreator : Parcelable.Creator<NotificationItem> {
        override fun createFromParcel(parcel: Parcel): NotificationItem = parcel.run {
            NotificationItem(
                notificationId = readLong(),
                content = readString()!!,
                uri = readParcelable(NotificationItem::class.java.classLoader),
                type = NotificationTrigger.valueOf(readString()!!)
            )
        }

        override fun newArray(size: Int): Array<NotificationItem?> {
            return arrayOfNulls(size)
        }
    }
}
