/*
 * Models an artifact such as a photo, audio clip, story or document so it can move between Android
 * components by Parcel or Java serialization. Derived members classify the memory by its type and
 * content categories, build a Glide cache signature, and read a duration from width. writeToParcel
 * and CREATOR.createFromParcel must handle fields in exactly the same order, including presence
 * markers before nullable enums and a count before each list. Associated artifacts are nested by
 * recursion. Top-level extensions convert between Memory, ArtifactIdOrFilePath and Portrait, and
 * toMemory loads from ArtifactRepository or builds from a file path.
 */
package org.welraria.mobile.domain

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.bumptech.glide.signature.MediaStoreSignature
import java.io.Serializable
import java.util.Date
import kotlin.time.Duration.Companion.seconds
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asMemory
import org.welraria.mobile.portrait.model.Portrait
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactScreeningState
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.MimeType
import org.welraria.shared.constants.memories.VisibilityType
import org.welraria.shared.constants.persistence.SyncStatus

data class Memory(
    val localId: ArtifactId.Local?,
    val serverId: ArtifactId.Server?,
    val apid: String?,
    val iconApid: String?,
    var type: ArtifactType = ArtifactType.UNKNOWN,
    val url: String?,
    val deepZoomLiteUrl: String?,
    val thumbIconUrl: String?,
    val thumbMobileUrl: String?,
    val thumbTabletUrl: String?,
    val thumbUrl: String?,
    val thumbSquareUrl: String?,
    val description: String = "",
    val title: String?,
    var mimeType: MimeType = MimeType.UNKNOWN,
    val editableByCaller: Boolean = false,
    val contributorPatronId: Long,
    val category: ArtifactCategory,
    val contentCategory: ArtifactContentCategory?,
    val contentCategories: List<ArtifactContentCategory>,
    val uploadState: String?,
    val uploadDate: Date?,
    val archived: Boolean = false,
    val iconLocalId: String?,
    val parentArtifactLocalId: String?,
    val associatedArtifactCount: Int,
    val tombstoneId: Long = 0L,
    val deletionDate: Date?,
    val visibility: VisibilityType?,
    val language: String?,
    val screeningState: ArtifactScreeningState?,
    val uploaderName: String?,
    val uploaderCisId: String?,
    val filePath: String?,
    val height: Int = 0,
    val width: Int = 0,
    val size: Int = 0,
    val originalFileName: String?,
    var associatedArtifacts: List<Memory>,
    val bitmap: Bitmap? = null,
    val body: String? = null,
    var syncStatus: SyncStatus = SyncStatus.SYNCED,
) : Parcelable, Serializable {

    /**
     * Computed once at construction rather than on each read; the local id wins when both ids
     * exist, and both null gives null.
     */
    val anyValidId: ArtifactId? = localId ?: serverId

    /**
     * True whenever serverId is null, whatever localId holds, so a memory with neither id also
     * counts as local-only.
     */
    val isLocalOnly get() = serverId == null

    /**
     * Needs a local id, so a memory with only a server id is never reported as queued, whatever
     * its syncStatus.
     */
    val isQueued get() = localId != null && syncStatus != SyncStatus.SYNCED

    /**
     * Returns the first associated artifact of AUDIO type, or null when the list has none.
     */
    val associatedAudio: Memory? get() = associatedArtifacts.find { it.type == ArtifactType.AUDIO }

    /**
     * The width field is read as a count of seconds, so width 95 yields a Duration of 95 seconds.
     */
    val duration get() = width.seconds
    val durationTimestamp get() = DurationFormat.Timestamp(duration)
    fun getDurationMinSec(context: Context) = DurationFormat.MinSec(context, duration)

    /**
     * Combines the MIME code, the upload time in millis (0 with no upload date) and the _r= number
     * from thumbUrl, falling back to width. A change in any of these gives Glide a new cache key.
     */
    val glideSignature get() = MediaStoreSignature(
        mimeType.code, uploadDate?.time ?: 0L, extractOrientationFromThumbUrl() ?: width
    )

    fun hasContentCategory(artifactContentCategory: ArtifactContentCategory) = contentCategories.contains(artifactContentCategory)

    @Suppress("RegExpRedundantEscape")
    private fun extractOrientationFromThumbUrl(): Int? {
        // A thumbUrl containing "_r=90" yields 90. Only the first match is used; "_r=" with no
        // digits after it, a URL without the pattern, or a null thumbUrl all yield null.
        return thumbUrl?.let {
            /*
            match explanation:
              _r=\d*
                    "_r=" matches character "_r=" literally (case sensitive)
                    "\d" matches a single character that is a digit
                    "*" matches zero or more occurrences (greedy)
             */
            Regex("_r=\\d*").find(it)?.value?.substringAfter("_r=")?.toIntOrNull()
        }
    }

    /**
     * The *Type checks look only at type, while isPhoto and isDocument look only at content
     * categories, so the two can disagree for the same memory.
     */
    fun isPhotoType() = type === ArtifactType.PHOTO
    fun isPhoto() = hasContentCategory(ArtifactContentCategory.PHOTO)
    fun isPdfType() = type == ArtifactType.PDF
    fun isDocument() = hasContentCategory(ArtifactContentCategory.DOCUMENT)
    fun isStoryType() = type == ArtifactType.STORY
    /**
     * A story needs both the STORY content category and the STORY type.
     */
    fun isStory() = hasContentCategory(ArtifactContentCategory.STORY) && isStoryType()
    fun isAudioType() = type == ArtifactType.AUDIO
    /**
     * Audio needs the AUDIO type plus a STORY or UNKNOWN content category, so an audio item with
     * neither category is not matched.
     */
    fun isAudio() = (hasContentCategory(ArtifactContentCategory.STORY) || hasContentCategory(ArtifactContentCategory.UNKNOWN)) && isAudioType()
    /**
     * Checks run in order, so a memory with both PHOTO and DOCUMENT categories maps to PHOTO.
     * Anything matching none of the first three falls back to AUDIO, even when isAudio is false.
     */
    val memoryType get() = when {
        isPhoto() -> MemoryType.PHOTO
        isStory() -> MemoryType.STORY
        isDocument() -> MemoryType.DOCUMENT
        else -> MemoryType.AUDIO
    }


    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Memory> = object : Parcelable.Creator<Memory> {
            // Reads fields in the exact order writeToParcel wrote them. Enums come back by name
            // through valueOf, which throws on an unknown name. Nullable enums read a 0/1 marker
            // first, and each list reads its size and then that many entries; child memories are
            // rebuilt through this same CREATOR.
            override fun createFromParcel(parcel: Parcel) = Memory(
                parcel.readParcelable(Memory::class.java.classLoader),
                parcel.readParcelable(Memory::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                ArtifactType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                MimeType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readLong(),
                ArtifactCategory.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ArtifactContentCategory.valueOf(parcel.readString()!!),
                List(parcel.readInt()) { _ -> ArtifactContentCategory.valueOf(parcel.readString()!!) },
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
                List(parcel.readInt()) { _ -> CREATOR.createFromParcel(parcel) }.toMutableList(),
                parcel.readParcelable(Memory::class.java.classLoader),
                parcel.readString(),
                SyncStatus.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<Memory>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Enums are written by name rather than by ordinal, so reordering enum constants does not
     * shift stored values. A new field must go at the matching position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(localId, flags)
        dest.writeParcelable(serverId, flags)
        dest.writeString(apid)
        dest.writeString(iconApid)
        dest.writeString(type.name)
        dest.writeString(url)
        dest.writeString(deepZoomLiteUrl)
        dest.writeString(thumbIconUrl)
        dest.writeString(thumbMobileUrl)
        dest.writeString(thumbTabletUrl)
        dest.writeString(thumbUrl)
        dest.writeString(thumbSquareUrl)
        // description is non-null, which the reader's !! on this string depends on.
        dest.writeString(description)
        dest.writeString(title)
        dest.writeString(mimeType.name)
        dest.writeInt(if (editableByCaller) 1 else 0)
        dest.writeLong(contributorPatronId)
        dest.writeString(category.name)
        if (contentCategory == null) { dest.writeInt(0) }
        else { dest.writeInt(1); dest.writeString(contentCategory.name) }
        dest.writeInt(contentCategories.size)
        contentCategories.forEach { dest.writeString(it.name) }
        dest.writeString(uploadState)
        // Dates go through Java serialization, and a null date is written and read back as null.
        dest.writeSerializable(uploadDate)
        dest.writeInt(if (archived) 1 else 0)
        dest.writeString(iconLocalId)
        dest.writeString(parentArtifactLocalId)
        dest.writeInt(associatedArtifactCount)
        dest.writeLong(tombstoneId)
        dest.writeSerializable(deletionDate)
        if (visibility == null) { dest.writeInt(0) }
        else { dest.writeInt(1); dest.writeString(visibility.name) }
        dest.writeString(language)
        if (screeningState == null) { dest.writeInt(0) }
        else { dest.writeInt(1); dest.writeString(screeningState.name) }
        dest.writeString(uploaderName)
        dest.writeString(uploaderCisId)
        dest.writeString(filePath)
        dest.writeInt(height)
        dest.writeInt(width)
        dest.writeInt(size)
        dest.writeString(originalFileName)
        dest.writeInt(associatedArtifacts.size)
        // Each child is written in full with this same layout, so the parcel grows with the depth
        // and size of the associated tree.
        associatedArtifacts.forEach { it.writeToParcel(dest, flags) }
        dest.writeParcelable(bitmap, flags)
        dest.writeString(body)
        dest.writeString(syncStatus.name)
    }
}

/**
 * @return true if this memory is a Photo.
 */
val Memory?.isPhoto
    get() = this?.type == ArtifactType.PHOTO

/**
 * @return true if this memory is a PDF.
 */
val Memory?.isPdf
    get() = this?.type == ArtifactType.PDF

/**
 * @return true if this memory is a Story.
 */
val Memory?.isStory
    get() = this?.type == ArtifactType.STORY

/**
 * @return true if this memory is a Audio.
 */
val Memory?.isAudio
    get() = this?.type == ArtifactType.AUDIO

/**
 * @return the Memory object associated with this ArtifactIdOrFilePath object.
 */
suspend fun ArtifactIdOrFilePath.toMemory(context: Context): Memory? {
    val repository = ArtifactRepository.getInstance(context)
    // artifactId is preferred when both are set; a file path alone always builds a PHOTO memory,
    // and neither set gives null.
    return if(artifactId != null) {
        repository.getArtifact(artifactId, true, null)?.asMemory()
    } else if(filePath != null) {
        ArtifactAdapter.memoryFromFilePath(filePath, ArtifactType.PHOTO)
    } else {
        null
    }
}

/**
 * @return the ArtifactIdOrFilePath object associated with this Memory object.
 */
fun Memory?.toArtifactIdOrFilePath() =
    this?.let {
        // A null receiver yields null rather than an empty wrapper.
        ArtifactIdOrFilePath(it)
    }

/**
 * @return the ArtifactIdOrFilePath object associated with this Portrait object.
 */
fun Portrait?.toArtifactIdOrFilePath() =
    this?.let {
        // Same null rule as the Memory variant: a null Portrait yields null.
        ArtifactIdOrFilePath(it)
    }
