/*
 * Holds one artifact as a mutable set of properties that Jackson can fill from JSON or that code
 * can fill in one step through the companion's construct. Every property has a default, so the
 * class has a no-argument constructor, and Jackson assigns fields after creating the object.
 * construct starts from those defaults and then overwrites every field. It also adapts a few
 * inputs: a list is wrapped, a nullable id is resolved, and integer dimensions become floats.
 */
package org.welraria.mobile.artifact

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactScreeningState
import org.welraria.shared.constants.memories.VisibilityType
import java.util.Date

/**
 * With ignoreUnknown set, a JSON property that has no matching field is skipped instead of failing
 * the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ArtifactDto {

    /**
     * The value 0L is both the default and what construct stores for a null artifactId, so an id
     * of zero cannot be told apart from a missing one.
     */
    var id: Long = 0L
    var apid: String? = null
    var iconApid: String? = null
    /**
     * construct always assigns a wrapper here, so this stays null only on an instance that was
     * built or deserialized without it.
     */
    var associatedArtifacts: AssociatedArtifactList? = null
    var editableByCaller: Boolean = false
    var contributorPatronId: Long = 0L
    var uploadState: String? = null
    var title: String? = null
    var deepZoomLiteUrl: String? = null
    var thumbIconUrl: String? = null
    var thumbMobileUrl: String? = null
    var thumbUrl: String? = null
    var category: ArtifactCategory? = null
    var thumbTabletUrl: String? = null
    var uploadDatetime: Date? = null
    var thumbSquareUrl: String? = null
    var language: String? = null
    var mimeType: String? = null
    var contentCategories: List<ArtifactContentCategory>? = null
    var description: String? = null
    var screeningState: ArtifactScreeningState? = null
    var url: String? = null
    var filePath: String? = null
    var contributorContactName: String? = null
    var contributorCisUserId: String? = null
    var imageProcessingState: String? = null
    var archived: Boolean = false
    var tombstoneId: Long = 0L
    var deletionDate: Date? = null
    var visibility: VisibilityType? = null
    /**
     * Height and width are floats here, while construct takes them as Int and converts them, so
     * 1080 is stored as 1080.0f.
     */
    var height: Float = 0.0f
    var width: Float = 0.0f
    var size: Int = 0
    var originalFilename: String? = null

    companion object {
        /**
         * Builds an [ArtifactDto] with every field set in one call.
         */
        fun construct(
            apid: String?,
            iconApid: String?,
            associatedArtifacts: MutableList<ArtifactDto>,
            editableByCaller: Boolean,
            contributorPatronId: Long,
            uploadState: String?,
            title: String?,
            deepZoomLiteUrl: String?,
            thumbIconUrl: String?,
            thumbMobileUrl: String?,
            thumbUrl: String?,
            category: ArtifactCategory?,
            thumbTabletUrl: String?,
            uploadDate: Date?,
            thumbSquareUrl: String?,
            language: String?,
            mimeType: String?,
            contentCategories: List<ArtifactContentCategory>?,
            description: String?,
            artifactId: Long?,
            screeningState: ArtifactScreeningState?,
            url: String?,
            filePath: String?,
            uploaderName: String?,
            uploaderCisId: String?,
            imageProcessingState: String?,
            archived: Boolean,
            tombstoneId: Long,
            deletionDate: Date?,
            visibility: VisibilityType?,
            height: Int,
            width: Int,
            size: Int,
            originalFilename: String?
        ): ArtifactDto {
            // The no-argument constructor gives every field its declared default before the
            // assignments below replace each one.
            val artifactDto = ArtifactDto()
            artifactDto.apid = apid
            artifactDto.iconApid = iconApid
            artifactDto.associatedArtifacts = AssociatedArtifactList(associatedArtifacts)
            artifactDto.editableByCaller = editableByCaller
            artifactDto.contributorPatronId = contributorPatronId
            artifactDto.uploadState = uploadState
            artifactDto.title = title
            artifactDto.deepZoomLiteUrl = deepZoomLiteUrl
            artifactDto.thumbIconUrl = thumbIconUrl
            artifactDto.thumbMobileUrl = thumbMobileUrl
            artifactDto.thumbUrl = thumbUrl
            artifactDto.category = category
            artifactDto.thumbTabletUrl = thumbTabletUrl
            // The parameter is named uploadDate but fills uploadDatetime, so a rename must keep
            // this pairing.
            artifactDto.uploadDatetime = uploadDate
            artifactDto.thumbSquareUrl = thumbSquareUrl
            artifactDto.language = language
            artifactDto.mimeType = mimeType
            artifactDto.contentCategories = contentCategories
            artifactDto.description = description
            // The elvis operator turns a null artifactId into 0L, matching the field's default.
            artifactDto.id = artifactId ?: 0L
            artifactDto.screeningState = screeningState
            artifactDto.url = url
            artifactDto.filePath = filePath
            // The uploader parameters fill the contributor fields: uploaderName goes to
            // contributorContactName, and uploaderCisId goes to contributorCisUserId on the next
            // line.
            artifactDto.contributorContactName = uploaderName
            artifactDto.contributorCisUserId = uploaderCisId
            artifactDto.imageProcessingState = imageProcessingState
            artifactDto.archived = archived
            artifactDto.tombstoneId = tombstoneId
            artifactDto.deletionDate = deletionDate
            artifactDto.visibility = visibility
            // toFloat is exact only up to 2^24, so 16777217 becomes 16777216.0f; ordinary pixel
            // sizes convert unchanged.
            artifactDto.height = height.toFloat()
            artifactDto.width = width.toFloat()
            artifactDto.size = size
            artifactDto.originalFilename = originalFilename
            return artifactDto
        }
    }
}
