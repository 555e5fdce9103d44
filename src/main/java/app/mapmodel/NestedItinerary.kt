/*
 * Holds an itinerary nested under a location and moves it through a Parcel. Fields are written in
 * a fixed order: the id, both descriptions, then each list as a count followed by its elements.
 * The private constructor reads them back in exactly that order.
 */
package app.mapmodel

import android.os.Parcel
import android.os.Parcelable
import app.media.Image

data class NestedItinerary(
    val nestedItineraryId: Long,
    val shortDescription: String?,
    val fullDescription: String?,
    val images: List<Image>,
    val features: List<Feature>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NestedItinerary> = object : Parcelable.Creator<NestedItinerary> {
            override fun createFromParcel(source: Parcel) = NestedItinerary(source)
            override fun newArray(size: Int) = arrayOfNulls<NestedItinerary>(size)
        }
    }
    private constructor(source: Parcel) : this(
        source.readLong(),
        source.readString(),
        source.readString(),
        source.let { parcel ->
            val size = parcel.readInt()
            // Reads exactly as many images as the count written before them; a count of zero gives
            // an empty list.
            List(size) { Image.CREATOR.createFromParcel(parcel) }
        },
        source.let { parcel ->
            val size = parcel.readInt()
            List(size) { Feature.CREATOR.createFromParcel(parcel) }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(nestedItineraryId)
        out.writeString(shortDescription)
        out.writeString(fullDescription)

        out.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(out, flags)
        }

        out.writeInt(features.size)
        for (feature in features) {
            feature.writeToParcel(out, flags)
        }
    }
}
