package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonClass

/**
 * mimeType is the only parameter without a default, so every construction must supply it. note is
 * not part of the JSON form; ArtifactDtoJsonAdapter never reads or writes it and leaves it to its
 * default. filePath is the only mutable property, and its field is marked transient. It is declared
 * in the body, so it stays out of the constructor, equals, hashCode and copy.
 */
@JsonClass(generateAdapter = true)
public data class ArtifactDto(
    public val id: Long = 0L,
    public val apid: String? = null,
    public val iconApid: String? = null,
    public val associatedArtifacts: ArtifactListDto? = null,
    public val editableByCaller: Boolean = false,
    public val contributorPatronId: Long = 0L,
    public val uploadState: String? = null,
    public val title: String? = null,
    public val deepZoomLiteUrl: String? = null,
    public val thumbUrl: String? = null,
    public val thumbIconUrl: String? = null,
    public val thumbSquareUrl: String? = null,
    public val category: String? = null,
    public val uploadDatetime: Long? = null,
    public val language: String? = null,
    public val mimeType: String,
    public val contentCategory: String? = null,
    public val contentCategories: List<String>? = null,
    public val description: String? = null,
    public val screeningState: String? = null,
    public val url: String? = null,
    public val contributorContactName: String? = null,
    public val contributorCisUserId: String? = null,
    public val imageProcessingState: String? = null,
    public val archived: Boolean = false,
    public val tombstoneId: Long = 0L,
    public val deletionDate: Long? = null,
    public val visibility: String? = null,
    public val photoTagCount: Int = 0,
    public val commentCount: Int = 0,
    public val originalFilename: String? = null,
    public val datesPlaces: List<DatePlaceDto>? = null,
    public val height: Float = 0f,
    public val width: Float = 0f,
    public val size: Int = 0,
    public val rotationAngle: Int = 0,
    // Not part of the JSON form.
    @Transient public val note: String? = null
) {
    @Transient var filePath: String? = null
}
