/*
 * Parcelable value holding an icon path, a name and a main flag, compared field by field.
 * writeToParcel and createFromParcel must agree on the order string, string, int, with the boolean
 * stored as 1 or 0.
 */
package app.mapmodel

import android.os.Parcel
import android.os.Parcelable

class Feature2(val iconPath: String, val name: String, val isMain: Boolean) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(iconPath)
		out.writeString(name)
		out.writeInt(if (isMain) 1 else 0)
	}

	class FeatureCreator : Parcelable.Creator<Feature2> {
		/**
		 * The "!!" assumes both strings were written non-null, which the non-null properties
		 * guarantee.
		 */
		override fun createFromParcel(source: Parcel) = Feature2(source.readString()!!, source.readString()!!, source.readInt() != 0)
		override fun newArray(size: Int): Array<Feature2?> = arrayOfNulls(size)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Feature2) return false

		if (iconPath != other.iconPath) return false
		if (name != other.name) return false
		if (isMain != other.isMain) return false

		return true
	}

	override fun hashCode(): Int {
		var result = iconPath.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + (if (isMain) 1 else 0)
		return result
	}

	override fun toString(): String {
		return "Feature(iconPath=$iconPath, name=$name, isMain=$isMain)"
	}

	companion object {
		@JvmField
		val CREATOR = FeatureCreator()

	}

}
