/*
 * Holds one contact with its location and an optional relative summary, and implements Parcelable
 * by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order, or the values land in the wrong fields.
 */
package org.welraria.mobile.contacts

import android.os.Parcel
import android.os.Parcelable

data class Contact(
    val cisId: String,
    val name: String,
    val location: ContactLocation,
    val portraitUrl: String,
    val lastUpdated: Int,
    val relativeSummary: RelativeSummary?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel,
                               flags: Int) {
        parcel.apply {
            writeString(cisId)
            writeString(name)
            // Location is written with Java serialization and read back with a cast, so its type
            // must stay Serializable.
            writeSerializable(location)
            writeString(portraitUrl)
            writeInt(lastUpdated)
            // An int marker precedes the nullable summary, 0 for null and 1 when the summary's own
            // parcel data follows.
            if (relativeSummary == null) {
                writeInt(0)
            } else {
                writeInt(1)
                relativeSummary.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = object : Parcelable.Creator<Contact> {
            // Fields are read in the same order writeToParcel writes them, and each !! throws if
            // the parcel holds a null string at that position.
            override fun createFromParcel(parcel: Parcel): Contact = parcel.run {
                Contact(
                    cisId = readString()!!,
                    name = readString()!!,
                    location = readSerializable() as ContactLocation,
                    portraitUrl = readString()!!,
                    lastUpdated = readInt(),
                    relativeSummary = if(readInt() == 0) null else RelativeSummary.createFromParcel(this)
                )
            }

            override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
        }
    }
}
