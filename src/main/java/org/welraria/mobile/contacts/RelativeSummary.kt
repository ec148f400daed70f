/*
 * Holds an optional kinship degree and seven nullable text fields describing how a relative
 * connects to the user, and implements Parcelable so the summary can be written to a Parcel and
 * rebuilt. writeToParcel and createFromParcel must handle the same fields in the same order,
 * because a Parcel is read back purely by position.
 */
package org.welraria.mobile.contacts

import android.os.Parcel
import android.os.Parcelable

data class RelativeSummary(
    val kinshipDegree: Int?,

    val kinshipDescriptor: String?,

    val commonAncestorPersonId: String?,

    val userParentId: String?,

    val line: String?,

    val commonAncestorCoParentId: String?,

    val relationshipDescription: String?,

    val pathSummary: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the degree value when it is set
        if (kinshipDegree == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(kinshipDegree)
        }
        parcel.writeString(kinshipDescriptor)
        parcel.writeString(commonAncestorPersonId)
        parcel.writeString(userParentId)
        parcel.writeString(line)
        parcel.writeString(commonAncestorCoParentId)
        parcel.writeString(relationshipDescription)
        parcel.writeString(pathSummary)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<RelativeSummary> {
        override fun createFromParcel(parcel: Parcel): RelativeSummary {
            // Reads mirror writeToParcel: the first int is the presence flag, and a second int is
            // read as the degree only when the flag is nonzero. For example, flag 1 followed by 3
            // gives degree 3, while flag 0 gives null and the next read starts at the descriptor
            // string.
            return RelativeSummary(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RelativeSummary?> {
            return arrayOfNulls(size)
        }
    }
}
