/*
 * Holds the details of a Do Not Disturb request and lets Android components pass them around as a
 * Parcelable. writeToParcel and CREATOR must keep the same field order and types, because a parcel
 * carries no field names.
 */
package app.dnd

import android.os.Parcel
import android.os.Parcelable

data class DoNotDisturbData(
        val requestedAt: Long,
        val time: Int = 0,
        val bookingName: String,
        val roomNumber: String? = "",
        val deviceToken: String = "",
        var validUntil: Long = -1,
        var itineraryId: Long = -1
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(requestedAt)
        dest.writeInt(time)
        dest.writeString(bookingName)
        dest.writeString(roomNumber)
        dest.writeString(deviceToken)
        dest.writeLong(validUntil)
        dest.writeLong(itineraryId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoNotDisturbData> = object : Parcelable.Creator<DoNotDisturbData> {
            override fun createFromParcel(source: Parcel) = DoNotDisturbData(
                    source.readLong(), source.readInt(),
                    source.readString()!!, source.readString(),
                    source.readString()!!, source.readLong(),
                    source.readLong())

            override fun newArray(size: Int): Array<out DoNotDisturbData?> {
                // Returns an array of the requested size with every slot null, as the Creator
                // contract allows.
                return arrayOfNulls(size)
            }
        }
    }
}
