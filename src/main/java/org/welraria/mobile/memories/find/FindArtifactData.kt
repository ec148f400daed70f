package org.welraria.mobile.memories.find

import org.welraria.mobile.memories.topictags.TopicData
import org.welraria.shared.constants.memories.ArtifactCategory

/**
 * Stores information about an artifact returned from the Find response
 *
 * @param id artifactId
 * @param type of artifact
 * @param title of artifact, maybe the URL
 * @param description of artifact, may contain the URL too
 * @param contributorPatronId that contributed this artifact
 * @param mimeType of artifact
 * @param thumbUrl to download
 * @param width of artifact image. 0 for non-image type artifacts.
 * @param height of artifact image. 0 for non-image type artifacts.
 * @param topicTags  list of topic tags
 */
data class FindArtifactData(
    val id: Long,
    val title: String,
    val description: String?,
    val contributorPatronId: Long,
    val thumbUrl: String,
    val width: Float = 0F,
    val height: Float = 0F,
    val type: String,
    val mimeType: String,
    val topicTags: List<TopicData>? = listOf()
) {
    /**
     * Recomputed on every read by matching type against the enum constant names exactly, case
     * included. Null when no constant has that name, so callers must handle unknown types.
     */
    val artifactCategory: ArtifactCategory?
        get() = ArtifactCategory::class.java.enumConstants?.find { it.name == type }
}
