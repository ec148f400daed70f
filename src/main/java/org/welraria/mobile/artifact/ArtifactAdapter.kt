package org.welraria.mobile.artifact

import kotlin.math.roundToInt

import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.memories.find.FindArtifactData
import org.welraria.mobile.portrait.model.Portrait
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.MimeType
import org.welraria.shared.constants.persistence.SyncStatus

/**
 * A stateless singleton whose only state is the immutable blankMemory template, so its methods can
 * be called from any caller without setup or ordering.
 */
object ArtifactAdapter : DomainAdapter<Memory, ArtifactDto, ArtifactEntity> {
    /**
     * A null local id is stored as 0, and lruTime is stamped with the current clock on every call,
     * so converting the same memory twice gives entities that differ in lruTime.
     * associatedArtifactCount is taken from the list size; a memory with 3 associated artifacts
     * gives a count of 3.
     */
    override fun toEntity(domain: Memory): ArtifactEntity =
        ArtifactEntity(
            _id = domain.localId?.value ?: 0,
            artifactId = domain.serverId?.value,
            apid = domain.apid,
            iconApid = domain.iconApid,
            type = domain.type,
            url = domain.url,
            deepZoomLiteUrl = domain.deepZoomLiteUrl,
            thumbIconUrl = domain.thumbIconUrl,
            thumbMobileUrl = domain.thumbMobileUrl,
            thumbTabletUrl = domain.thumbTabletUrl,
            thumbUrl = domain.thumbUrl,
            thumbSquareUrl = domain.thumbSquareUrl,
            description = domain.description,
            title = domain.title,
            mimeType = domain.mimeType,
            editableByCaller = domain.editableByCaller,
            contributorPatronId = domain.contributorPatronId,
            category = domain.category,
            contentCategory = domain.contentCategory,
            contentCategories = domain.contentCategories,
            uploadState = domain.uploadState,
            uploadDate = domain.uploadDate,
            archived = domain.archived,
            iconLocalId = domain.iconLocalId,
            parentArtifactLocalId = domain.parentArtifactLocalId,
            associatedArtifactCount = domain.associatedArtifacts.size,
            tombstoneId = domain.tombstoneId,
            deletionDate = domain.deletionDate,
            visibility = domain.visibility,
            language = domain.language,
            screeningState = domain.screeningState,
            uploaderName = domain.uploaderName,
            uploaderCisId = domain.uploaderCisId,
            filePath = domain.filePath,
            height = domain.height,
            width = domain.width,
            size = domain.size,
            originalFileName = domain.originalFileName,
            lruTime = System.currentTimeMillis(),
            syncStatus = domain.syncStatus
        ).also { entity: ArtifactEntity ->
            entity.associatedArtifacts = domain.associatedArtifacts.map(::toEntity)
            // The nested entities and body are assigned on the built entity instead of being
            // passed to the constructor, and each child is converted by a recursive toEntity call.
            entity.body = domain.body
        }

    /**
     * The local id, type, contentCategory, syncStatus and body of the memory are not carried into
     * the DTO, imageProcessingState is always null, and the mime type is sent as its code string.
     */
    override fun toDto(domain: Memory): ArtifactDto =
        ArtifactDto.construct(
            apid = domain.apid,
            iconApid = domain.iconApid,
            associatedArtifacts = domain.associatedArtifacts.map(::toDto).toMutableList(),
            editableByCaller = domain.editableByCaller,
            contributorPatronId = domain.contributorPatronId,
            uploadState = domain.uploadState,
            title = domain.title,
            deepZoomLiteUrl = domain.deepZoomLiteUrl,
            thumbIconUrl = domain.thumbIconUrl,
            thumbMobileUrl = domain.thumbMobileUrl,
            thumbUrl = domain.thumbUrl,
            category = domain.category,
            thumbTabletUrl = domain.thumbTabletUrl,
            uploadDate = domain.uploadDate,
            thumbSquareUrl = domain.thumbSquareUrl,
            language = domain.language,
            mimeType = domain.mimeType.code,
            contentCategories = domain.contentCategories,
            description = domain.description,
            artifactId = domain.serverId?.value,
            screeningState = domain.screeningState,
            url = domain.url,
            filePath = domain.filePath,
            uploaderName = domain.uploaderName,
            uploaderCisId = domain.uploaderCisId,
            imageProcessingState = null,
            archived = domain.archived,
            tombstoneId = domain.tombstoneId,
            deletionDate = domain.deletionDate,
            visibility = domain.visibility,
            height = domain.height,
            width = domain.width,
            size = domain.size,
            originalFilename = domain.originalFileName
        )

    /**
     * Mirrors toDto field for field but reads a stored entity, so artifactId is passed through as
     * the raw server id. The entity's type, lruTime, syncStatus and body are dropped, and children
     * are converted recursively.
     */
    fun toDtoFromEntity(entity: ArtifactEntity): ArtifactDto =
        ArtifactDto.construct(
            apid = entity.apid,
            iconApid = entity.iconApid,
            associatedArtifacts = entity.associatedArtifacts.map(::toDtoFromEntity).toMutableList(),
            editableByCaller = entity.editableByCaller,
            contributorPatronId = entity.contributorPatronId,
            uploadState = entity.uploadState,
            title = entity.title,
            deepZoomLiteUrl = entity.deepZoomLiteUrl,
            thumbIconUrl = entity.thumbIconUrl,
            thumbMobileUrl = entity.thumbMobileUrl,
            thumbUrl = entity.thumbUrl,
            category = entity.category,
            thumbTabletUrl = entity.thumbTabletUrl,
            uploadDate = entity.uploadDate,
            thumbSquareUrl = entity.thumbSquareUrl,
            language = entity.language,
            mimeType = entity.mimeType.code,
            contentCategories = entity.contentCategories,
            description = entity.description,
            artifactId = entity.artifactId,
            screeningState = entity.screeningState,
            url = entity.url,
            filePath = entity.filePath,
            uploaderName = entity.uploaderName,
            uploaderCisId = entity.uploaderCisId,
            imageProcessingState = null,
            archived = entity.archived,
            tombstoneId = entity.tombstoneId,
            deletionDate = entity.deletionDate,
            visibility = entity.visibility,
            height = entity.height,
            width = entity.width,
            size = entity.size,
            originalFilename = entity.originalFileName
        )

    /**
     * Fills gaps in server data with fixed defaults: a null description becomes an empty string,
     * an unmatched mime code becomes MimeType.UNKNOWN and a null category becomes
     * ArtifactCategory.UNKNOWN. contentCategory is the first entry of contentCategories, or null
     * when the list is null or empty. Height and width are rounded with roundToInt, so 12.5
     * becomes 13, and a NaN value makes roundToInt throw. The result is marked SYNCED, and the
     * associated count is 0 when the nested list is absent.
     */
    override fun toEntityFromDto(dto: ArtifactDto): ArtifactEntity =
        ArtifactEntity(
            artifactId = dto.id,
            apid = dto.apid,
            iconApid = dto.iconApid,
            type = dto.category.toArtifactType(),
            url = dto.url,
            deepZoomLiteUrl = dto.deepZoomLiteUrl,
            thumbIconUrl = dto.thumbIconUrl,
            thumbMobileUrl = dto.thumbMobileUrl,
            thumbTabletUrl = dto.thumbTabletUrl,
            thumbUrl = dto.thumbUrl,
            thumbSquareUrl = dto.thumbSquareUrl,
            description = dto.description.orEmpty(),
            title = dto.title,
            mimeType = MimeType.values().firstOrNull { it.code == dto.mimeType } ?: MimeType.UNKNOWN,
            editableByCaller = dto.editableByCaller,
            contributorPatronId = dto.contributorPatronId,
            category = dto.category ?: ArtifactCategory.UNKNOWN,
            contentCategory = dto.contentCategories?.firstOrNull(),
            contentCategories = dto.contentCategories.orEmpty(),
            uploadState = dto.uploadState,
            uploadDate = dto.uploadDatetime,
            archived = dto.archived,
            iconLocalId = null,
            parentArtifactLocalId = null,
            associatedArtifactCount = dto.associatedArtifacts?.artifacts?.size ?: 0,
            tombstoneId = dto.tombstoneId,
            deletionDate = dto.deletionDate,
            visibility = dto.visibility,
            language = dto.language,
            screeningState = dto.screeningState,
            uploaderName = dto.contributorContactName,
            uploaderCisId = dto.contributorCisUserId,
            filePath = dto.filePath,
            height = dto.height.roundToInt(),
            width = dto.width.roundToInt(),
            size = dto.size,
            originalFileName = dto.originalFilename,
            lruTime = System.currentTimeMillis(),
            syncStatus = SyncStatus.SYNCED
        ).also { entity: ArtifactEntity ->
            entity.associatedArtifacts = dto.associatedArtifacts?.artifacts?.map(::toEntityFromDto) ?: emptyList()
        }

    /**
     * The local and server ids are always wrapped, even when the stored values are defaults.
     * associatedArtifactCount is copied from the stored count rather than from the size of the
     * nested list, so the two can differ for an entity whose children were not loaded.
     */
    override fun toDomainFromEntity(entity: ArtifactEntity): Memory =
        Memory(
            localId = ArtifactId.Local(entity._id),
            serverId = ArtifactId.Server(entity.artifactId),
            apid = entity.apid,
            iconApid = entity.iconApid,
            type = entity.type,
            url = entity.url,
            deepZoomLiteUrl = entity.deepZoomLiteUrl,
            thumbIconUrl = entity.thumbIconUrl,
            thumbMobileUrl = entity.thumbMobileUrl,
            thumbTabletUrl = entity.thumbTabletUrl,
            thumbUrl = entity.thumbUrl,
            thumbSquareUrl = entity.thumbSquareUrl,
            description = entity.description,
            title = entity.title,
            mimeType = entity.mimeType,
            editableByCaller = entity.editableByCaller,
            contributorPatronId = entity.contributorPatronId,
            category = entity.category,
            contentCategory = entity.contentCategory,
            contentCategories = entity.contentCategories,
            uploadState = entity.uploadState,
            uploadDate = entity.uploadDate,
            archived = entity.archived,
            iconLocalId = entity.iconLocalId,
            parentArtifactLocalId = entity.parentArtifactLocalId,
            associatedArtifactCount = entity.associatedArtifactCount,
            tombstoneId = entity.tombstoneId,
            deletionDate = entity.deletionDate,
            visibility = entity.visibility,
            language = entity.language,
            screeningState = entity.screeningState,
            uploaderName = entity.uploaderName,
            uploaderCisId = entity.uploaderCisId,
            filePath = entity.filePath,
            height = entity.height,
            width = entity.width,
            size = entity.size,
            originalFileName = entity.originalFileName,
            associatedArtifacts = entity.associatedArtifacts.map(::toDomainFromEntity),
            bitmap = entity.bitmap,
            body = entity.body,
            syncStatus = entity.syncStatus
        )

    /**
     * Passing through the entity means every default from toEntityFromDto, including SYNCED status
     * and the fresh lruTime, also reaches the returned memory.
     */
    override fun toDomainFromDto(dto: ArtifactDto): Memory =
        toDomainFromEntity(toEntityFromDto(dto))

    /**
     * A memory with no id, content or metadata, from which the partial memories below are copied.
     */
    private val blankMemory = Memory(
        localId = null,
        serverId = null,
        apid = null,
        iconApid = null,
        url = null,
        deepZoomLiteUrl = null,
        thumbIconUrl = null,
        thumbMobileUrl = null,
        thumbTabletUrl = null,
        thumbUrl = null,
        thumbSquareUrl = null,
        title = null,
        contributorPatronId = 0L,
        category = ArtifactCategory.UNKNOWN,
        contentCategory = null,
        contentCategories = emptyList(),
        uploadState = null,
        uploadDate = null,
        iconLocalId = null,
        parentArtifactLocalId = null,
        associatedArtifactCount = 0,
        deletionDate = null,
        visibility = null,
        language = null,
        screeningState = null,
        uploaderName = null,
        uploaderCisId = null,
        filePath = null,
        originalFileName = null,
        associatedArtifacts = emptyList()
    )

    /**
     * The portrait's source artifact id is widened with toLong to build the server id, and
     * originalUrl is used both as the URL and as the file path. The type is always PHOTO and the
     * category always PORTRAIT.
     */
    fun toDomainFromPortrait(portrait: Portrait) =
        blankMemory.copy(
            type = ArtifactType.PHOTO,
            serverId = ArtifactId.Server(portrait.srcArtifactId.toLong()),
            mimeType = MimeType.UNKNOWN,
            category = ArtifactCategory.PORTRAIT,
            url = portrait.originalUrl,
            filePath = portrait.originalUrl
        )

    /**
     * Builds a memory from search data. A type string that matches no content category yields
     * UNKNOWN for contentCategory and for the single entry in contentCategories, but AUDIO for
     * type. Height and width are rounded the same way as in toEntityFromDto.
     */
    fun toDomainFromArtifactData(findArtifactData: FindArtifactData) =
        blankMemory.copy(
            type = when (findArtifactData.type) {
                // The content category values are matched against the raw type string, so the case
                // and spelling must agree exactly.
                ArtifactContentCategory.DOCUMENT.value -> {
                    // This is a substring test, so a mime string such as "application/pdf;
                    // charset=binary" still selects PDF, while the MimeType lookup below needs an
                    // exact code match and would give UNKNOWN. A document with any other mime type
                    // is shown as a PHOTO.
                    if (findArtifactData.mimeType.contains("application/pdf")) {
                        ArtifactType.PDF
                    } else {
                        ArtifactType.PHOTO
                    }
                }
                ArtifactContentCategory.PHOTO.value -> ArtifactType.PHOTO
                ArtifactContentCategory.STORY.value -> ArtifactType.STORY
                else -> ArtifactType.AUDIO
            },
            contentCategory = ArtifactContentCategory.values().firstOrNull { it.value == findArtifactData.type } ?: ArtifactContentCategory.UNKNOWN,
            serverId = ArtifactId.Server(findArtifactData.id),
            thumbUrl = findArtifactData.thumbUrl,
            description = findArtifactData.description.orEmpty(),
            title = findArtifactData.title,
            mimeType = MimeType.values().firstOrNull { it.code == findArtifactData.mimeType } ?: MimeType.UNKNOWN,
            contributorPatronId = findArtifactData.contributorPatronId,
            category = findArtifactData.artifactCategory ?: ArtifactCategory.UNKNOWN,
            height = findArtifactData.height.roundToInt(),
            width = findArtifactData.width.roundToInt(),
            contentCategories = listOf(ArtifactContentCategory.values().firstOrNull { it.value == findArtifactData.type } ?: ArtifactContentCategory.UNKNOWN)
        )

    /**
     * The safe casts route the id by its subtype: a Local id fills only localId, a Server id fills
     * only serverId, and null leaves both unset.
     */
    fun memoryFromType(type: ArtifactType, artifactId: ArtifactId? = null) =
        blankMemory.copy(
            type = type,
            localId = artifactId as? ArtifactId.Local,
            serverId = artifactId as? ArtifactId.Server
        )

    /**
     * Creates a memory for a local file that has not yet been uploaded, marked NEW. The file path
     * also serves as its apid, so two memories made from the same path share that apid.
     */
    fun memoryFromFilePath(filePath: String, type: ArtifactType) =
        blankMemory.copy(
            type = type,
            filePath = filePath,
            apid = filePath,
            syncStatus = SyncStatus.NEW
        )
}
