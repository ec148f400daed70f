/*
 * Wraps a possibly null value so it can travel in a Parcel, using writeValue and readValue. The
 * value must be a type Parcel supports, and reading yields a star-projected NullWrapper.
 */
package org.welraria.mobile.store

import android.os.Parcel
import android.os.Parcelable

data class NullWrapper<T> (
    val value: T
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(value)
    }

    companion object CREATOR : Parcelable.Creator<NullWrapper<*>> {
        override fun createFromParcel(parcel: Parcel): NullWrapper<*> {
            return NullWrapper(parcel.readValue(NullWrapper::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<NullWrapper<*>?> {
            return arrayOfNulls(size)
        }
    }
}
