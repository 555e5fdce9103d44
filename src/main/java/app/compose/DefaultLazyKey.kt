/*
 * Wraps an item index as a Parcelable key; as a data class, two keys are equal when their indexes
 * are equal.
 */
package app.compose

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
data class DefaultLazyKey(private val index: Int) : Parcelable {

    /**
     * Writes only the index, which createFromParcel reads back as one int, so both sides must stay
     * in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DefaultLazyKey> {

        override fun createFromParcel(source: Parcel): DefaultLazyKey {
            return DefaultLazyKey(source.readInt())
        }

        override fun newArray(size: Int): Array<DefaultLazyKey?> {
            return arrayOfNulls(size)
        }
    }
}
