/*
 * Carries a message for a contributor, with subject, about text, URL and body, so Android can pass
 * it between components as a Parcelable.
 */
package org.welraria.mobile.domain

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import org.welraria.mobile.contributor.ContributorModel

data class UserMessage(
    val contributorModel: ContributorModel,
    val subject: String? = null,
    val about: String? = null,
    val url: String? = null,
    val message: String? = null,
    val isUserToUserInvite: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The contributor model goes into the parcel as a Serializable, so the cast throws
            // ClassCastException at runtime if the model does not implement Serializable.
            writeSerializable(contributorModel as Serializable)
            writeString(subject)
            writeString(about)
            writeString(url)
            writeString(message)
            // The flag is stored as an int, 1 for true and 0 for false; createFromParcel reads any
            // nonzero value back as true.
            writeInt(
                if (isUserToUserInvite) {
                    1
                } else {
                    0
                }
            )
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<UserMessage> = object : Parcelable.Creator<UserMessage> {
            override fun createFromParcel(source: Parcel): UserMessage {
                // Fields are read in the same order writeToParcel wrote them; changing one order
                // without the other swaps or corrupts fields.
                return UserMessage(
                    source.readSerializable() as ContributorModel,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<UserMessage?> {
                // Returns an array of nulls for the framework to fill.
                return arrayOfNulls(size)
            }
        }
    }
}
