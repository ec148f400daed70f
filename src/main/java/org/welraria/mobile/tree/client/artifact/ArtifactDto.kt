package org.welraria.mobile.tree.client.artifact

import pl.l

/**
 * mimeType is the only parameter without a default, so every construction must supply it. filePath
 * is the only mutable property, and its field is marked transient. As a constructor property it
 * still counts in equals, hashCode and copy.
 */
@l(generateAdapter = true)
data class ArtifactDto(
    val id: Long = 0L,
    val apid: String? = null,
    val iconApid: String? = null,
    val associatedArtifacts: ArtifactListDto? = null,
    val editableByCaller: Boolean = false,
    val contributorPatronId: Long = 0L,
    val uploadState: String? = null,
    val title: String? = null,
    val deepZoomLiteUrl: String? = null,
    val thumbUrl: String? = null,
    val thumbIconUrl: String? = null,
    val thumbSquareUrl: String? = null,
    val category: String? = null,
    val uploadDatetime: Long? = null,
    val language: String? = null,
    val mimeType: String,
    val contentCategory: String? = null,
    val contentCategories: List<String>? = null,
    val description: String? = null,
    val screeningState: String? = null,
    val url: String? = null,
    val contributorContactName: String? = null,
    val contributorCisUserId: String? = null,
    val imageProcessingState: String? = null,
    val archived: Boolean = false,
    val tombstoneId: Long = 0L,
    val deletionDate: Long? = null,
    val visibility: String? = null,
    val photoTagCount: Int = 0,
    val commentCount: Int = 0,
    val originalFilename: String? = null,
    val datesPlaces: List<String>? = null,
    val height: Float = 0f,
    val width: Float = 0f,
    val size: Int = 0,
    val rotationAngle: Int = 0,
    @Transient var filePath: String? = null
)
