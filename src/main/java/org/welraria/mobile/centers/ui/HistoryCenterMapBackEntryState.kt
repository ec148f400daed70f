/*
 * Wraps an optional LatLngBounds so it can be written to and rebuilt from a Parcel.
 * createFromParcel hands the parcel to the constructor, whose property initializer reads the
 * bounds. writeToParcel writes that single field, so reads and writes must stay in the same order.
 * from builds an instance without a parcel.
 */
package org.welraria.mobile.centers.ui

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLngBounds

/**
 * This Parcelable class wraps the LatLngBounds class from the
 * Google maps SDK.
 */
class HistoryCenterMapBackEntryState(parcel: Parcel? = null) : Parcelable {
    //be explicit getting the class loader
    var regionBounds: LatLngBounds? =
        parcel?.readParcelable(HistoryCenterMapBackEntryState::class.java.classLoader)

    /**
     * Builds a new instance; the receiver's own bounds are left unchanged.
     */
    fun from(regionBounds: LatLngBounds?): HistoryCenterMapBackEntryState {
        val state = HistoryCenterMapBackEntryState()
        state.regionBounds = regionBounds
        return state
    }

    /**
     * Named CREATOR so the Android Parcelable machinery can find it.
     */
    companion object CREATOR : Parcelable.Creator<HistoryCenterMapBackEntryState> {
        override fun createFromParcel(parcel: Parcel): HistoryCenterMapBackEntryState {
            return HistoryCenterMapBackEntryState(parcel)
        }

        override fun newArray(size: Int): Array<HistoryCenterMapBackEntryState?> {
            return arrayOfNulls(size)
        }

        fun from(regionBounds: LatLngBounds?): HistoryCenterMapBackEntryState {
            val state = HistoryCenterMapBackEntryState()
            state.regionBounds = regionBounds
            return state
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null bounds are written as a null entry and read back as null.
        dest.writeParcelable(regionBounds, flags)
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
