/*
 * Carries an operator's code, type, optional default passcode and auto-login flag between Android
 * components as a Parcelable.
 */
package app.booking2

import android.os.Parcel
import android.os.Parcelable

data class OperatorData(val code: String,
                        val type: OperatorType,
                        val defaultPasscode: String? = null,
                        val autoLogin: Boolean = false) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(type.name)
        out.writeString(defaultPasscode)
        // The flag is written as 1 or 0, and createFromParcel must read the fields in this same
        // order.
        out.writeInt(if (autoLogin) 1 else 0)
    }

    class OperatorDataCreator : Parcelable.Creator<OperatorData> {
        override fun newArray(size: Int): Array<OperatorData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): OperatorData {
            // The non-null asserts throw if the code or type name is missing, and an unknown type
            // name makes valueOf throw.
            return OperatorData(parcel.readString()!!, OperatorType.valueOf(parcel.readString()!!), parcel.readString(), parcel.readInt() != 0)
        }
    }

    companion object {
        const val PASSCODE_LENGTH = 8
        @JvmField val CREATOR: Parcelable.Creator<OperatorData> = OperatorDataCreator()
    }
}
