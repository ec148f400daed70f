/*
 * Holds nullable id strings, a kinship descriptor and a contact flag, and makes them Parcelable by
 * hand. writeToParcel and CREATOR.createFromParcel must keep the same field order, because Parcel
 * values are read back by position, not by name. CREATOR is the companion object, which gives
 * Android the static CREATOR field it looks up when unparceling.
 */
package org.welraria.mobile.domain

import android.os.Parcel
import android.os.Parcelable

data class RelationshipInfo(
        val personId: String?,
        val peerId: String?,
        val eventId: String?,
        val commonAncestorId: String?,
        val commonAncestorCoparentId: String?,
        val kinshipDescriptor: String?,
        val isContact: Boolean,
        val throughAncestorId: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(personId)
        dest.writeString(peerId)
        dest.writeString(eventId)
        dest.writeString(commonAncestorId)
        dest.writeString(commonAncestorCoparentId)
        dest.writeString(kinshipDescriptor)
        // The flag is written as 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(if (isContact) 1 else 0)
        dest.writeString(throughAncestorId)
    }

    companion object CREATOR : Parcelable.Creator<RelationshipInfo> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. Adding or reordering a
         * property means changing both methods together.
         */
        override fun createFromParcel(source: Parcel): RelationshipInfo =
            RelationshipInfo(source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readString())

        override fun newArray(size: Int): Array<RelationshipInfo?> {
            return arrayOfNulls(size)
        }
    }
}
