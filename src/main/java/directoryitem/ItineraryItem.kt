/*
 * Models the entries that the list and details screens pass around as Parcelables. ItineraryItem
 * holds the shared flags and the Java-facing accessors. DirectoryItem and ItineraryActivity each
 * write their fields to a Parcel in a fixed order, and their CREATOR reads them back in that same
 * order: constructor arguments first, then the mutable fields through apply. A DirectoryItem
 * nests, so its children travel through the same writer and creator. ActivityGroup wraps an item
 * as the result of opening it, and Voucher is an alias with a factory function.
 */
package directoryitem

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * An entry of the directories, vouchers and daily activities: what the list screens show and the
 * details screen (DirectoryDetailsActivity) gets as its Parcelable extra.
 */
abstract class ItineraryItem : Parcelable {
    abstract val id: Long
    abstract val title: String
    abstract val itineraryId: Long
    abstract val description: String
    abstract var hasVideo: Boolean
    abstract var hasImage: Boolean
    abstract val isDetail: Boolean

    /**
     * JvmName keeps this setter from clashing with setHasImage, which the hasImage property
     * already gets on the JVM; the getter keeps the name isHasImage.
     */
    var isHasImage: Boolean
        get() = hasImage
        @JvmName("setIsHasImage")
        set(value) { hasImage = value }

    var isHasVideo: Boolean
        get() = hasVideo
        @JvmName("setIsHasVideo")
        set(value) { hasVideo = value }

    open val isVideo: Boolean get() = hasVideo
    open val isDirectory: Boolean get() = false
    open val isList: Boolean get() = false
    /**
     * Rotation follows isVideo, which subclasses that don't override it take from hasVideo.
     */
    open val isRotationEnabled: Boolean get() = isVideo

    fun hasImage(): Boolean = hasImage

    /**
     * The property isDetail already compiles to a JVM getter named isDetail, so this function
     * needs another JVM name.
     */
    @JvmName("isDetailItem")
    fun isDetail(): Boolean = isDetail

    override fun describeContents(): Int = 0
}

/** Opening an entry gives either its details screen (ItemGroup) or a direct link (DirectoryLink). */
sealed class ActivityGroup

class ItemGroup(val item: ItineraryItem) : ActivityGroup()

/** A voucher is the VoucherItem entry. */
typealias Voucher = VoucherItem

fun Voucher(id: Long, label: String, itineraryId: Long, description: String, infoPageUrl: String): Voucher =
    VoucherItem(id, label, itineraryId, description)

/**
 * A directory entry; directoryId is its parent's id (-1 at the root). Its children are filled in by
 * the repository.
 */
class DirectoryItem(
    override val id: Long,
    label: String,
    override val itineraryId: Long,
    override val description: String,
    val infoPageUrl: String,
    val hasDetails: Boolean,
    val backendDirectoryId: Long,
    val weekdaysRestriction: Int
) : ItineraryItem() {
    override val title: String = label
    override var hasVideo: Boolean = false
    override var hasImage: Boolean = false
    var imagePath: String = ""
    val children: MutableList<DirectoryItem> = mutableListOf()

    val name: String get() = title
    val directoryId: Long get() = backendDirectoryId
    val hasChildren: Boolean get() = children.isNotEmpty()

    override val isDetail: Boolean get() = hasDetails
    override val isDirectory: Boolean get() = true
    // A directory counts as a list only when it has no details page and at least one child, so
    // isDetail and isList are never both true.
    override val isList: Boolean get() = !hasDetails && hasChildren

    /** Locked on the weekdays its restriction leaves out (a restriction of 0 allows every day). */
    fun isLocked(): Boolean {
        // Joda numbers the days from Monday 1 to Sunday 7, in the device's default zone, so bit 0
        // of the restriction is Monday and bit 6 is Sunday.
        val day = DateTime.now().dayOfWeek
        // For example, restriction 31 sets bits 0 to 4. On a Saturday, day is 6 and 31 shr 5 is 0,
        // so the bit is 0 and the entry is locked. On a Monday, 31 and 1 is 1, so it is open.
        return weekdaysRestriction != 0 && ((weekdaysRestriction shr (day - 1)) and 1) == 0
    }

    /** An entry below the root: going back shows its parent directory. */
    fun isExpandable(): Boolean = directoryId > 0

    // The order of writes is the wire format: createFromParcel reads the same fields in the same
    // order, so a new field must go at the same place in both. Booleans are written as 1 or 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeLong(itineraryId)
        parcel.writeString(description)
        parcel.writeString(infoPageUrl)
        parcel.writeInt(if (hasDetails) 1 else 0)
        parcel.writeLong(backendDirectoryId)
        parcel.writeInt(weekdaysRestriction)
        parcel.writeInt(if (hasVideo) 1 else 0)
        parcel.writeInt(if (hasImage) 1 else 0)
        parcel.writeString(imagePath)
        // Each child is written by its own writeToParcel, so the whole subtree travels with the
        // item.
        parcel.writeTypedList(children)
    }

    companion object CREATOR : Parcelable.Creator<DirectoryItem> {
        override fun createFromParcel(parcel: Parcel): DirectoryItem = DirectoryItem(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readLong(),
            parcel.readInt()
        ).apply {
            hasVideo = parcel.readInt() != 0
            hasImage = parcel.readInt() != 0
            imagePath = parcel.readString()!!
            // Rebuilds the subtree into the children list through this same CREATOR, one level at
            // a time.
            parcel.readTypedList(children, CREATOR)
        }

        override fun newArray(size: Int): Array<DirectoryItem?> = arrayOfNulls(size)
    }
}

/** A daily activity; date is the time it is shown at. */
class ItineraryActivity(
    override val id: Long,
    label: String,
    override val itineraryId: Long,
    override val description: String,
    val infoPageUrl: String,
    val weekdaysRestriction: Int,
    val displayTime: DateTime?
) : ItineraryItem() {
    override val title: String = label
    override var hasVideo: Boolean = false
    override var hasImage: Boolean = false
    override val isDetail: Boolean get() = true
    var imagePath: String = ""
    var photoUrl: String = ""
    var photoLoading: Boolean = false

    val date: DateTime? get() = displayTime
    val itinDirectoryId: Long get() = id

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeLong(itineraryId)
        parcel.writeString(description)
        parcel.writeString(infoPageUrl)
        parcel.writeInt(weekdaysRestriction)
        // A missing display time is written as Long.MIN_VALUE, which createFromParcel turns back
        // into null.
        parcel.writeLong(displayTime?.millis ?: Long.MIN_VALUE)
        parcel.writeInt(if (hasVideo) 1 else 0)
        parcel.writeInt(if (hasImage) 1 else 0)
        parcel.writeString(imagePath)
        // photoLoading is not written, so a copy read back from a Parcel always starts with it
        // false.
        parcel.writeString(photoUrl)
    }

    companion object CREATOR : Parcelable.Creator<ItineraryActivity> {
        override fun createFromParcel(parcel: Parcel): ItineraryActivity = ItineraryActivity(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong().let { if (it == Long.MIN_VALUE) null else DateTime(it) }
        ).apply {
            hasVideo = parcel.readInt() != 0
            hasImage = parcel.readInt() != 0
            imagePath = parcel.readString()!!
            photoUrl = parcel.readString()!!
        }

        override fun newArray(size: Int): Array<ItineraryActivity?> = arrayOfNulls(size)
    }
}
