/*
 * Stores one artifact both as a Room row in the artifact table and as a hand-written Android
 * Parcelable, plus a factory for artifacts created on the device before they reach the server.
 * writeToParcel and Creator.createFromParcel form one wire format: each field is written and read
 * in the same fixed order, so adding, removing or reordering a field means changing both sides
 * together. Nullable values carry a leading int flag, enums travel by name, and booleans travel as
 * 1 or 0. The entity also takes part in ExpiringEntity through lruTime and a fixed expiration
 * length.
 */
package org.welraria.data.persistence.artifact

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date
import org.welraria.data.persistence.ExpiringEntity
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactScreeningState
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.MimeType
import org.welraria.shared.constants.memories.VisibilityType
import org.welraria.shared.constants.persistence.SyncStatus

@Entity(tableName = "artifact")
data class ArtifactEntity(
        @PrimaryKey(autoGenerate = true)
        val _id: Long = 0,

        @ColumnInfo(index = true)
        val artifactId: Long?,

        @ColumnInfo(index = true)
        val apid: String?,

        val iconApid: String?,

        val type: ArtifactType = ArtifactType.UNKNOWN,

        @ColumnInfo(index = true)
        var url: String?,
        var deepZoomLiteUrl: String?,
        val thumbIconUrl: String?,
        val thumbMobileUrl: String?,
        val thumbTabletUrl: String?,
        var thumbUrl: String?,
        val thumbSquareUrl: String?,

        var description: String = "",
        var title: String?,

        val mimeType: MimeType = MimeType.UNKNOWN,
        val editableByCaller: Boolean = false,
        val contributorPatronId: Long,

        val category: ArtifactCategory,

        var contentCategory: ArtifactContentCategory?,

        var contentCategories: List<ArtifactContentCategory>,

        val uploadState: String?,
        val uploadDate: Date?,
        var archived: Boolean = false,

        @ColumnInfo(index = true)
        val iconLocalId: String?,

        @ColumnInfo(index = true)
        val parentArtifactLocalId: String?,

        val associatedArtifactCount: Int,

        var tombstoneId: Long = 0,
        var deletionDate: Date?,
        var visibility: VisibilityType?,
        val language: String?,
        val screeningState: ArtifactScreeningState?,
        val uploaderName: String?,
        val uploaderCisId: String?,

        @ColumnInfo(index = true)
        var filePath: String?,

        var height: Int = 0,
        var width: Int = 0,
        var size: Int = 0,
        var originalFileName: String?,

        override var lruTime: Long,
        var syncStatus: SyncStatus = SyncStatus.SYNCED,
        var attempts: Int = 0,
        var lastAttempt: Long? = null,
        var pidToTag: String? = null,
        var serverAlbumId: Long? = null,
        var isStory: Boolean = false,
        var isSource: Boolean = false,
        var isPortrait: Boolean = false,

        /**
         * ID of the Artifact to attach this to.
         */
        var attachToArtifact: Long? = null
) : Parcelable, ExpiringEntity {

    // Identity is split: _id belongs to the local database row and artifactId to the server
    // record.
    val localId get() = ArtifactId.Local(_id)
    val serverId get() = ArtifactId.Server(artifactId)
    // Prefers the local identifier and falls back to the server one only when localId evaluates to
    // null.
    val anyValidId get() = localId ?: serverId

    // Note that @Ignored members are NOT included in Parcel or Parcelables...
    @Ignore
    var bitmap: Bitmap? = null
    // Holds the full text, while the description column keeps at most DESCRIPTION_LENGTH
    // characters of it; see createQueuedArtifact.
    @Ignore
    var body: String? = null
    @Ignore
    var associatedArtifacts = listOf<ArtifactEntity>()

    // IDs i.e. _id or artifactId
    fun isLocalOnly() = serverId == null
    // True only for rows that have a local identifier and have not reached SyncStatus.SYNCED, for
    // example a NEW row from createQueuedArtifact.
    fun isQueued() = localId != null && syncStatus != SyncStatus.SYNCED

    // 604,800,000 is 7 × 86,400,000 ms; it is marked @Ignore, so it is not stored as a column.
    @Ignore
    override val expirationLengthInMillis = 604_800_000L // 1 week

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents() = 0
    // The order of writes here must match the order of reads in Creator.createFromParcel. The
    // @Ignore members bitmap, body and associatedArtifacts are not written, so they come back as
    // their defaults after a round trip.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(_id)
        // A nullable field is written as a 0 flag alone, or a 1 flag followed by the value. With
        // artifactId null, only 0 is written, and the reader stops after reading that flag.
        if (artifactId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(artifactId)
        }
        out.writeString(apid)
        out.writeString(iconApid)
        out.writeString(type.name)
        out.writeString(url)
        out.writeString(deepZoomLiteUrl)
        out.writeString(thumbIconUrl)
        out.writeString(thumbMobileUrl)
        out.writeString(thumbTabletUrl)
        out.writeString(thumbUrl)
        out.writeString(thumbSquareUrl)
        out.writeString(description)
        out.writeString(title)
        out.writeString(mimeType.name)
        out.writeInt(if (editableByCaller) 1 else 0)
        out.writeLong(contributorPatronId)
        out.writeString(category.name)
        if (contentCategory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(contentCategory?.name)
        }
        // The list is written as a count followed by that many enum names; an empty list writes
        // only 0.
        out.writeInt(contentCategories.size)
        contentCategories.forEach { out.writeString(it.name) }
        out.writeString(uploadState)
        // Dates go through Java serialization, which keeps null, so these need no presence flag.
        out.writeSerializable(uploadDate)
        out.writeInt(if (archived) 1 else 0)
        out.writeString(iconLocalId)
        out.writeString(parentArtifactLocalId)
        out.writeInt(associatedArtifactCount)
        out.writeLong(tombstoneId)
        out.writeSerializable(deletionDate)
        if (visibility == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(visibility?.name)
        }
        out.writeString(language)
        if (screeningState == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(screeningState.name)
        }
        out.writeString(uploaderName)
        out.writeString(uploaderCisId)
        out.writeString(filePath)
        out.writeInt(height)
        out.writeInt(width)
        out.writeInt(size)
        out.writeString(originalFileName)
        out.writeLong(lruTime)
        out.writeString(syncStatus.name)
        out.writeInt(attempts)
        if (lastAttempt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The `!!` is needed because a mutable class property cannot be smart-cast after the
            // null check.
            out.writeLong(lastAttempt!!)
        }
        out.writeString(pidToTag)
        if (serverAlbumId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(serverAlbumId!!)
        }
        out.writeInt(if (isStory) 1 else 0)
        out.writeInt(if (isSource) 1 else 0)
        out.writeInt(if (isPortrait) 1 else 0)
        if (attachToArtifact == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(attachToArtifact!!)
        }
    }

    companion object {
        /**
         * Both limits are character counts; DESCRIPTION_LENGTH caps the description in
         * createQueuedArtifact.
         */
        const val MAX_TITLE_LENGTH = 255
        const val DESCRIPTION_LENGTH = 200

        @JvmField
        val CREATOR: Parcelable.Creator<ArtifactEntity> = Creator()

        /**
         * Builds a row for content captured on the device: it has no server ids, syncStatus is
         * NEW, editableByCaller is true, and uploadDate and lruTime are set to now. The caller is
         * expected to insert it so Room can assign _id.
         */
        fun createQueuedArtifact(
                artifactType: ArtifactType,
                isDocument: Boolean,
                isSource: Boolean,
                isStory: Boolean,
                newFilePath: String,
                visibilityType: VisibilityType,
                url: String? = null,
                pidToTag: String? = null,
                title: String? = null,
                body: String? = null,
                attachToArtifact: Long? = null,
                albumId: Long? = null,
                height: Int = 0,
                width: Int = 0
        ): ArtifactEntity {
            // The `when` must cover every ArtifactType. AUDIO has no content category, so
            // listOfNotNull leaves contentCategories empty; a PHOTO with isDocument true becomes
            // DOCUMENT in both fields.
            val contentCategory = when (artifactType) {
                ArtifactType.AUDIO -> null
                ArtifactType.PHOTO -> if (isDocument) ArtifactContentCategory.DOCUMENT else ArtifactContentCategory.PHOTO
                ArtifactType.STORY -> ArtifactContentCategory.STORY
                ArtifactType.PDF -> ArtifactContentCategory.DOCUMENT
                ArtifactType.UNKNOWN -> ArtifactContentCategory.UNKNOWN
            }
            return ArtifactEntity(
                    artifactId = null,
                    apid = null,
                    iconApid = null,
                    type = artifactType,
                    url = url,
                    deepZoomLiteUrl = null,
                    thumbIconUrl = null,
                    thumbMobileUrl = null,
                    thumbTabletUrl = null,
                    thumbUrl = null,
                    thumbSquareUrl = null,
                    description = body?.take(DESCRIPTION_LENGTH) ?: "",
                    title = title,
                    editableByCaller = true,
                    contributorPatronId = 0,
                    uploadState = null,
                    uploadDate = Date(),
                    iconLocalId = null,
                    parentArtifactLocalId = null,
                    associatedArtifactCount = 0,
                    deletionDate = null,
                    language = null,
                    screeningState = null,
                    uploaderName = null,
                    uploaderCisId = null,
                    originalFileName = null,
                    contentCategory = contentCategory,
                    contentCategories = listOfNotNull(contentCategory),
                    filePath = newFilePath,
                    pidToTag = pidToTag,
                    serverAlbumId = albumId,
                    isStory = isStory,
                    isSource = isSource,
                    attachToArtifact = attachToArtifact,
                    height = height,
                    width = width,
                    lruTime = System.currentTimeMillis(),
                    syncStatus = SyncStatus.NEW,
                    visibility = visibilityType,
                    category = ArtifactCategory.ANY,
                    mimeType = MimeType.UNKNOWN
            ).apply { this.body = body }
        }
    }

    class Creator : Parcelable.Creator<ArtifactEntity> {
        /**
         * Arguments are positional in constructor order, and Kotlin evaluates them left to right,
         * so each read consumes the next value written by writeToParcel. A flag of 0 skips the
         * value read, which keeps later fields aligned. valueOf throws IllegalArgumentException if
         * a stored enum name no longer exists.
         */
        override fun createFromParcel(parcel: Parcel) = ArtifactEntity(
                parcel._id,
                if (parcel.readInt() == 0) null else parcel.artifactId,
                parcel.apid,
                parcel.iconApid,
                ArtifactType.valueOf(parcel.readString()!!),
                parcel.url,
                parcel.deepZoomLiteUrl,
                parcel.thumbIconUrl,
                parcel.thumbMobileUrl,
                parcel.thumbTabletUrl,
                parcel.thumbUrl,
                parcel.thumbSquareUrl,
                parcel.description,
                parcel.title,
                MimeType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.contributorPatronId,
                ArtifactCategory.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ArtifactContentCategory.valueOf(parcel.readString()!!),
                parcel.readInt().let { array -> (0 until array).map { ArtifactContentCategory.valueOf(parcel.readString()!!) } },
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else VisibilityType.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArtifactScreeningState.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                SyncStatus.valueOf(parcel.readString()!!),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong()
        )

        /**
         * Returns an array of nulls that the caller fills in.
         */
        override fun newArray(size: Int) = arrayOfNulls<ArtifactEntity>(size)

        /**
         * Each of these getters performs a read, so every access consumes the next value from the
         * parcel; reading one twice would shift all later fields.
         */
        private val Parcel._id: Long
            get() = readLong()

        private val Parcel.artifactId: Long
            get() = readLong()

        private val Parcel.apid: String?
            get() = readString()

        private val Parcel.iconApid: String?
            get() = readString()

        private val Parcel.url: String?
            get() = readString()

        private val Parcel.deepZoomLiteUrl: String?
            get() = readString()

        private val Parcel.thumbIconUrl: String?
            get() = readString()

        private val Parcel.thumbMobileUrl: String?
            get() = readString()

        private val Parcel.thumbTabletUrl: String?
            get() = readString()

        private val Parcel.thumbUrl: String?
            get() = readString()

        private val Parcel.thumbSquareUrl: String?
            get() = readString()

        private val Parcel.title: String?
            get() = readString()

        private val Parcel.contributorPatronId: Long
            get() = readLong()

        /**
         * Non-null because writeToParcel writes a description that is never null.
         */
        private val Parcel.description: String
            get() = readString()!!
    }
}
