/*
 * Classifies a Memory by its runtime subtype into a shared ArtifactType constant. It is a
 * stateless singleton implementing DomainAdapter, with Memory as the domain type, Any as the DTO
 * type and ArtifactType as the entity type.
 */
package org.welraria.mobile.artifact

import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.domain.AudioInfo
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PdfInfo
import org.welraria.mobile.domain.PhotoInfo
import org.welraria.mobile.domain.StoryInfo
import org.welraria.shared.constants.memories.ArtifactType

object ArtifactTypeAdapter : DomainAdapter<Memory, Any, ArtifactType>{
    override fun toEntity(domain: Memory): ArtifactType {
        // The first matching is-check wins, so a subclass of one of these types maps like its
        // parent, and any Memory matching none of the four falls through to UNKNOWN instead of
        // throwing.
        return when (domain) {
            is AudioInfo -> ArtifactType.AUDIO
            is PhotoInfo -> ArtifactType.PHOTO
            is PdfInfo -> ArtifactType.PDF
            is StoryInfo -> ArtifactType.STORY
            else -> ArtifactType.UNKNOWN
        }
    }

    override fun toDto(domain: Memory): Any {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: Any): ArtifactType {
        TODO("Not yet implemented")
    }

    override fun toDomainFromEntity(entity: ArtifactType): Memory {
        TODO("Not yet implemented")
    }

    override fun toDomainFromDto(dto: Any): Memory {
        TODO("Not yet implemented")
    }
}
