/*
 * Holds one overlay's id, description, image path, section index, logo path and title, and carries
 * it through Android Parcels and value comparisons. writeToParcel and
 * OverlayCreator.createFromParcel must use the same field order: long, string, string, int,
 * string, string. The companion CREATOR is how the platform finds the creator. equals and hashCode
 * both cover all six fields, so instances with equal values behave as the same key in hash
 * collections.
 */
package app.overlay

import android.os.Parcel
import android.os.Parcelable

class Overlay(val id: Long,
              val description: String?,
              val imagePath: String?,
              val sectionIndex: Int,
              val inspirationLogoPath: String?,
              val title: String?) : Parcelable {
    override fun describeContents() = 0

    /**
     * A Parcel stores no field names, only order, so this sequence must match createFromParcel
     * exactly. Swapping two writeString calls would silently swap those fields on read. Null
     * strings are written as null and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(id)
            writeString(description)
            writeString(imagePath)
            writeInt(sectionIndex)
            writeString(inspirationLogoPath)
            writeString(title)
        }
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is Overlay -> return false
            else -> {
                if (id != other.id) return false
                if (description != other.description) return false
                if (imagePath != other.imagePath) return false
                if (sectionIndex != other.sectionIndex) return false
                if (inspirationLogoPath != other.inspirationLogoPath) return false
                if (title != other.title) return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in as 31 * result + fieldHash, with 0 for a null string. For id=1,
        // sectionIndex=2 and all strings null: 1 → 31 → 961 → 29793 → 923583 → 28631073.
        var result = id.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (imagePath?.hashCode() ?: 0)
        result = 31 * result + sectionIndex
        result = 31 * result + (inspirationLogoPath?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Overlay(id=$id, description=$description, imagePath=$imagePath, sectionIndex=$sectionIndex" +
                ", inspirationLogoPath=$inspirationLogoPath, title=$title)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Overlay> = OverlayCreator()
    }

    class OverlayCreator : Parcelable.Creator<Overlay> {
        override fun createFromParcel(parcel: Parcel): Overlay
                = Overlay(id = parcel.readLong(),
                description = parcel.readString(),
                imagePath = parcel.readString(),
                sectionIndex = parcel.readInt(),
                inspirationLogoPath = parcel.readString(),
                title = parcel.readString())

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<Overlay?>(size)
    }
}
