/*
 * Wraps an itinerary with optional background and logo image paths so it can be passed in an
 * Android Parcel. writeToParcel writes the itinerary as a Serializable and then the two strings,
 * and CarouselItineraryCreator reads them back in that same order, so both sides must change
 * together.
 */
package app.carousel

import android.os.Parcel
import android.os.Parcelable
import app.db2.DbItinerary

data class CarouselItinerary(
    val itinerary: DbItinerary,
    val backgroundPath: String?,
    val logoPath: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(this.itinerary)
        out.writeString(this.backgroundPath)
        out.writeString(this.logoPath)
    }

    class CarouselItineraryCreator : Parcelable.Creator<CarouselItinerary> {
        override fun createFromParcel(parcel: Parcel): CarouselItinerary {
            return CarouselItinerary(
                parcel.readSerializable() as DbItinerary,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CarouselItinerary?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarouselItinerary> = CarouselItineraryCreator()
    }
}
