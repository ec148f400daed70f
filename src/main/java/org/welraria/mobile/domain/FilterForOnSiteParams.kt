/*
 * Carries a user id and an optional flag between Android components as a Parcelable. writeToParcel
 * writes the id, then a 0/1 presence marker, then the flag as 0 or 1 only when present; Creator
 * reads in that same order.
 */
package org.welraria.mobile.domain

import android.os.Parcel
import android.os.Parcelable

data class FilterForOnSiteParams (
    val cisUserId: String,
    val newValue: Boolean?
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterForOnSiteParams> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cisUserId)
        if (newValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (newValue) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<FilterForOnSiteParams> {
        public override fun createFromParcel(src: Parcel): FilterForOnSiteParams {
            // The first readInt is the presence marker, and the second runs only when it is
            // nonzero, so markers 1 then 0 give false.
            return FilterForOnSiteParams(src.readString()!!, if (src.readInt() == 0) null else src.readInt() != 0
            )
        }

        public override fun newArray(size: Int): Array<FilterForOnSiteParams?> {
            return arrayOfNulls(size)
        }
    }
}
