/*
 * Lets a gallery picture travel in Intents and Bundles through hand-written Parcelable code.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable

/**
 * A gallery picture: where to load it from and its caption.
 */
data class Image(
    val imageUrl: String?,
    val description: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            // The fields are read in the order writeToParcel writes them, URL then caption, so
            // changing one order swaps the values.
            override fun createFromParcel(source: Parcel) = Image(source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<Image>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        out.writeString(description)
    }
}
