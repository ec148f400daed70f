/*
 * Wraps either an artifact id or a file path so a memory or portrait can be passed between Android
 * components as a Parcelable. The secondary constructors choose which reference to keep. CREATOR
 * reads the fields back in the order writeToParcel writes them: the id parcelable first, then the
 * path string.
 */
package org.welraria.mobile.domain

import android.os.Parcel
import android.os.Parcelable
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.portrait.model.Portrait

data class ArtifactIdOrFilePath(
    val artifactId: ArtifactId? = null,
    val filePath: String? = null
) : Parcelable {
    /**
     * Prefers the server id over the local id, and keeps the file path only when the memory has no
     * valid id at all.
     */
    constructor(memory: Memory) : this(
        artifactId = memory.serverId ?: memory.localId,
        filePath = if (memory.anyValidId == null) memory.filePath else null
    )

    constructor(portrait: Portrait): this(
        artifactId = ArtifactId.Server(portrait.srcArtifactId.toLong() as Long?),
        filePath = portrait.originalUrl
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArtifactIdOrFilePath> =
            object : Parcelable.Creator<ArtifactIdOrFilePath> {
                override fun createFromParcel(parcel: Parcel): ArtifactIdOrFilePath {
                    val artifactId: ArtifactId? =
                        parcel.readParcelable(ArtifactIdOrFilePath::class.java.classLoader)
                    val filePath = parcel.readString()

                    return ArtifactIdOrFilePath(artifactId, filePath)
                }

                override fun newArray(size: Int): Array<ArtifactIdOrFilePath?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(artifactId, flags)
        parcel.writeString(filePath)
    }
}
