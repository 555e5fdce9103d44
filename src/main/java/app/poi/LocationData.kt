/*
 * Holds a point of interest that can be passed between Android components as a Parcelable.
 * writeToParcel and createFromParcel must handle the fields in the same order. The nullable
 * assetId is preceded by an int flag that says whether a long follows.
 */
package app.poi

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.mapboxsdk.geometry.LatLng

data class LocationData(
    val id: Long,
    val name: String,
    val latLng: LatLng? = null,
    val itineraryId: Long,
    val position: Long,
    val pdfUrl: String? = null,
    val webpageUrl: String? = null,
    var assetId: Long? = null
) : Parcelable {
    /**
     * This is the same value as id.
     */
    val locationId: Long get() = id

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationData> = object : Parcelable.Creator<LocationData> {

            override fun createFromParcel(parcel: Parcel): LocationData {
                // The reads mirror writeToParcel field by field, and name is asserted non-null.
                return LocationData(parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readParcelable<LatLng>(LocationData::class.java.classLoader),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong())
            }

            override fun newArray(size: Int): Array<LocationData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeParcelable(latLng, flags)
        out.writeLong(itineraryId)
        out.writeLong(position)
        out.writeString(pdfUrl)
        out.writeString(webpageUrl)
        // An assetId of 5 writes 1 and then 5, while null writes only 0.
        assetId?.let { assetId ->
            out.writeInt(1)
            out.writeLong(assetId)
        } ?: run { out.writeInt(0) }
    }
}
