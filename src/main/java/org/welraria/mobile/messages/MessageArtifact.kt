/*
 * Holds one artifact attached to a message, as read from JSON through Gson, and turns it into the
 * app's Memory model. toMemory picks a Memory subtype from the category and passes the whole
 * artifact to that type's constructor. Nested artifacts sit in the private associatedArtifacts
 * field and are reached only through getArtifactList, which converts each of them with the same
 * toMemory mapping.
 */
package org.welraria.mobile.messages

import com.google.gson.annotations.SerializedName
import org.welraria.mobile.domain.ArtifactList
import org.welraria.mobile.domain.AudioInfo
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PdfInfo
import org.welraria.mobile.domain.PhotoInfo
import org.welraria.mobile.domain.PhotoTag
import org.welraria.mobile.domain.StoryInfo
import org.welraria.mobile.memories.client.DatePlace
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactScreeningState
import org.welraria.shared.constants.memories.VisibilityType

/**
 * The JSON key "id" fills memoryId, and every other property is read under its own name.
 */
data class MessageArtifact(
    @SerializedName("id") val memoryId: Long,
    val apid: String,
    val archived: Boolean = false,
    val artifactDisplayState: String,
    private val associatedArtifacts: AssociatedArtifacts?,
    val category: ArtifactCategory,
    val commentCount: Int = 0,
    val contentCategories: List<ArtifactContentCategory>?,
    val contentCategory: ArtifactContentCategory?,
    val contributorCisUserId: String?,
    val contributorPatronId: Int,
    val datesPlaces: List<DatePlace>?,
    val deepZoomLiteUrl: String?,
    val deepZoomUrl: String?,
    val description: String?,
    val dzHeight: Int = 0,
    val dzWidth: Int = 0,
    val editableByCaller: Boolean = false,
    val features: String?,
    val first: Boolean = true,
    val hash: String,
    val height: Float = 0F,
    val iconApid: String?,
    val imageProcessingState: String,
    val language: String,
    val mimeType: String,
    val originalFilename: String,
    val originalUrl: String,
    val photoSoftTagCount: Int = 0,
    val photoTagCount: Int = 0,
    val photoTags: List<PhotoTag>?,
    val rotationAngle: Int = 0,
    val screeningState: ArtifactScreeningState,
    val screeningTag: String,
    val seoIndexable: Boolean,
    val size: Int = 0,
    val slug: String = "",
    val softTagCount: Int = 0,
    val structure: String,
    val thumbIconUrl: String?,
    val thumbMobileUrl: String?,
    val thumbSquareUrl: String?,
    val thumbTabletUrl: String?,
    val thumbUrl: String?,
    val title: String = "",
    val uploadDatetime: Long,
    val uploadState: String,
    val uploaderId: Int,
    val url: String,
    val visibility: VisibilityType,
    val visitCount: Int = 0,
    val width: Float = 0F
) {
    // Recomputed on each access, so every read builds a new Memory object; categories outside the
    // four branches give null.
    val toMemory: Memory?
        get() = when (category) {
            ArtifactCategory.DOCUMENT, ArtifactCategory.PDF, ArtifactCategory.OBITUARY -> PdfInfo(this)
            ArtifactCategory.IMAGE, ArtifactCategory.PORTRAIT -> PhotoInfo(this)
            ArtifactCategory.STORY, ArtifactCategory.TEXT -> StoryInfo(this)
            ArtifactCategory.AUDIO -> AudioInfo(this)
            else -> null
        }

    // Gives null when no associated artifacts were present, not an empty ArtifactList.
    fun getArtifactList(): ArtifactList? = associatedArtifacts?.toArtifactList

    // Reached only through the outer class's private field, so callers see nested artifacts only
    // as an ArtifactList.
    data class AssociatedArtifacts(
        val artifact: List<MessageArtifact>? = emptyList(),
        val count: Int = 0,
        val totalArtifactsSpanningPages: Int = 0
    ) {
        val toArtifactList: ArtifactList
            get() {
                // A null list becomes an empty one, and artifacts whose category maps to no Memory
                // are dropped, so the list can be shorter than count; count and
                // totalArtifactsSpanningPages pass through unchanged.
                val artifacts: MutableList<Memory> = artifact?.mapNotNull { it.toMemory }?.toMutableList() ?: ArrayList()
                return ArtifactList(artifacts, count, totalArtifactsSpanningPages)
            }
    }
}
