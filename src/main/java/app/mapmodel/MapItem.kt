/*
 * Models map entries as a sealed hierarchy of a point of interest with its details, or a location
 * with an optional nested itinerary. Both subclasses pass an id, name, position, webpage, file URL
 * and asset id to the base constructor, so callers can read these fields alike. The POI variant
 * derives an opacity from which content it carries. Only the location variant is Parcelable.
 */
package app.mapmodel

import android.os.Parcel
import android.os.Parcelable
import app.content.sync.PointOfInterest
import app.poi.LocationData
import assets.Asset
import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * An item of the map model: either a POI with its details or a location with an optional nested itinerary.
 */
sealed class MapItem(
    open val id: Long,
    open val name: String,
    open val latLng: LatLng?,
    open val webpageUrl: String?,
    open val fileUrl: String?,
    open val dbAssetId: Long?
) {
    /**
     * A POI together with its detail data.
     */
    data class PoiDetailItem(
        override val id: Long,
        override val name: String,
        override val latLng: LatLng?,
        val description: String?,
        override val fileUrl: String?,
        override val webpageUrl: String?,
        val iconId: Int,
        val iconLabel: String,
        val dbAsset: Asset?,
        val distance: Double?,
        val type: PointOfInterest.PoiType
    ) : MapItem(
        id,
        name,
        latLng,
        webpageUrl,
        fileUrl,
        dbAsset?.id
    ) {
        // Depends on whether the POI has an image file, another file, a webpage and a description.
        val opacity: Float
            get() = if (isPoiImage && !hasDescription)
                /**
                 * Checks run in order, so an image POI without a description gets 0.4 even with a
                 * webpage, while an image POI with a description falls through to 0.7.
                 */
                0.4f
            else if (!isPoiImage && hasDescription)
                0.3f
            else if (!isPoiImage && !hasWebpageUrl && !isNotPoiImage)
                /**
                 * Reached only with no image and no description. No file and no webpage gives 0.0,
                 * while a webpage or a non-image file gives 0.7.
                 */
                0.0f
            else
                0.7f

        val hasDescription: Boolean
            get() = !description.isNullOrEmpty()

        val hasWebpageUrl: Boolean
            get() = !webpageUrl.isNullOrEmpty()

        val isPoiImage: Boolean
            get() = !fileUrl.isNullOrEmpty() && dbAsset?.type == Asset.AssetType.POI_IMAGE
        /**
         * Both need a non-empty fileUrl, so with no file both are false; a null dbAsset counts as
         * not a POI image.
         */
        val isNotPoiImage: Boolean
            get() = !fileUrl.isNullOrEmpty() && dbAsset?.type != Asset.AssetType.POI_IMAGE
    }

    /**
     * The location's PDF URL becomes the shared fileUrl.
     */
    data class LocationItem(
        val location: LocationData,
        val nestedItinerary: NestedItinerary?
    ) : MapItem(
        location.locationId,
        location.name,
        location.latLng,
        location.webpageUrl,
        location.pdfUrl,
        location.assetId
    ), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LocationItem> = object : Parcelable.Creator<LocationItem> {
                override fun createFromParcel(source: Parcel) = LocationItem(source)
                override fun newArray(size: Int) = arrayOfNulls<LocationItem>(size)
            }
        }
        /**
         * Any non-zero flag reads an itinerary, though writeToParcel writes only 0 or 1.
         */
        private constructor(source: Parcel) : this (
            LocationData.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else NestedItinerary.CREATOR.createFromParcel(source)
        )

        override fun describeContents() = 0

        /**
         * Writes location data, then a presence flag, then the itinerary if present; the Parcel
         * constructor reads in this same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            location.writeToParcel(out, flags)
            if (nestedItinerary == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                nestedItinerary.writeToParcel(out, flags)
            }
        }
    }
}
