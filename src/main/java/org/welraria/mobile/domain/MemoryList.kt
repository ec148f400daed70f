/*
 * Wraps a list of Memory objects so the whole list can go into one Parcel. writeToParcel writes
 * the count and then each memory in Memory's own layout. Creator reads the count and rebuilds that
 * many memories through Memory.CREATOR, so both sides must stay in step.
 */
package org.welraria.mobile.domain

import android.os.Parcel
import android.os.Parcelable

data class MemoryList(val memoryList: List<Memory>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemoryList> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(memoryList.size)
        memoryList.forEach { memory ->
            memory.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<MemoryList> {
        public override fun createFromParcel(src: Parcel): MemoryList {
            val size= src.readInt()
            // Pre-sizing with the count read from the parcel avoids regrowth; a count of 0 gives
            // an empty list.
            val memories = ArrayList<Memory>(size)
            (0..<size).forEach { _ ->
                //Read a mandatory non-null field
                memories.add(Memory.CREATOR.createFromParcel(src))
            }
            return MemoryList(memories)
        }

        public override fun newArray(size: Int): Array<MemoryList?> {
            return arrayOfNulls(size)
        }
    }
}
