/*
 * Voucher itinerary item that is Parcelable, written and read field by field so it can travel
 * between Android components.
 */
package directoryitem

import android.os.Parcel
import android.os.Parcelable

data class VoucherItem(
    override val id: Long,
    override val title: String,
    override val itineraryId: Long,
    override val description: String = "",
    var imagePath: String = "",
    override var hasVideo: Boolean = false,
    override var hasImage: Boolean = false,
    override val isDetail: Boolean = true,
) : ItineraryItem(), Parcelable {

    /**
     * Booleans are stored as ints 1 or 0. The write order must match the read order in
     * createFromParcel exactly, or every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeLong(itineraryId)
        parcel.writeString(description)
        parcel.writeString(imagePath)
        parcel.writeInt(if (hasVideo) 1 else 0)
        parcel.writeInt(if (hasImage) 1 else 0)
        parcel.writeInt(if (isDetail) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VoucherItem> {
        /**
         * Strings are asserted non-null, which holds for parcels from writeToParcel because every
         * string it writes comes from a non-nullable field. Any nonzero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel): VoucherItem = VoucherItem(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<VoucherItem?> = arrayOfNulls(size)
    }
}
