/*
 * Holds one screen's database id, task id and title, and carries it between Android components as
 * a Parcelable.
 */
package org.welraria.mobile.screens

import android.os.Parcel
import android.os.Parcelable

class Screen (
    var _id: Long,

    @JvmField
    var taskId: Int,

    @JvmField
    var title: String?
) : Parcelable {

    /**
     * Builds a screen with _id 0 from just a task id and title.
     */
    constructor(taskId: Int, title: String?) : this(0, taskId, title)

    /**
     * Reads the fields in the same order writeToParcel writes them (long id, int task id, then
     * title), so changing one side alone misreads the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(_id)
        parcel.writeInt(taskId)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Screen> {
        override fun createFromParcel(parcel: Parcel): Screen {
            return Screen(parcel)
        }

        override fun newArray(size: Int): Array<Screen?> {
            return arrayOfNulls(size)
        }
    }
}
