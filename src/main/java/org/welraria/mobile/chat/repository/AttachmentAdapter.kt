package org.welraria.mobile.chat.repository

import org.apache.commons.lang3.NotImplementedException
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.chat.client.AttachmentDto
import org.welraria.mobile.chat.data.ChatAttachmentEntity
import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactScreeningState
import org.welraria.shared.constants.memories.ArtifactType

object AttachmentAdapter : DomainAdapter<ArtifactAttachment, AttachmentDto, ChatAttachmentEntity> {
    override fun toEntity(domain: ArtifactAttachment): ChatAttachmentEntity {
        throw NotImplementedException("Will not implement")
    }

    override fun toDto(domain: ArtifactAttachment): AttachmentDto {
        throw NotImplementedException("Will not implement")
    }

    /**
     * Every DTO becomes a photo that is not a memory. Title, description and the associated media
     * URLs are null, and the three URL fields are filled from the original and the two thumbnail
     * URIs.
     */
    override fun toEntityFromDto(dto: AttachmentDto): ChatAttachmentEntity {
        return ChatAttachmentEntity(
            artifactId = dto.artifactId,
            isMemory = false,
            artifactType = ArtifactType.PHOTO,
            contentCategory = ArtifactContentCategory.PHOTO,
            url = dto.originalUri,
            thumbUrl = dto.thumb200Uri,
            squareThumbUrl = dto.thumb200sUri,
            title = null,
            description = null,
            associatedPhotoUrl = null,
            associatedAudioUrl = null,
            height = dto.height,
            width = dto.width,
            screeningState = ArtifactScreeningState.valueOf(dto.screeningState),
            fileName = dto.filename
        )
    }

    /**
     * Copies each stored field one to one without defaults, so the domain object shows exactly
     * what was saved, including its screening state.
     */
    override fun toDomainFromEntity(entity: ChatAttachmentEntity): ArtifactAttachment {
        return ArtifactAttachment(
            artifactId = entity.artifactId,
            isMemory = entity.isMemory,
            artifactType = entity.artifactType,
            contentCategory = entity.contentCategory,
            url = entity.url,
            thumbUrl = entity.thumbUrl,
            squareThumbUrl = entity.squareThumbUrl,
            title = entity.title,
            description = entity.description,
            associatedPhotoUrl = entity.associatedPhotoUrl,
            associatedAudioUrl = entity.associatedAudioUrl,
            height = entity.height,
            width = entity.width,
            screeningState = entity.screeningState,
            fileName = entity.fileName
        )
    }

    override fun toDomainFromDto(dto: AttachmentDto): ArtifactAttachment {
        throw NotImplementedException("Will not implement")
    }
}
