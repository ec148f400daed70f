/*
 * Converts comments between the domain Comment, the transfer CommentData and the stored
 * CommentEntity. Entities built from a domain comment are marked NEW with an lruTime of 0, while
 * entities built from transfer data are marked SYNCED and stamped with the current time. The
 * conversions that need an artifact id or a contributor exist as overloads taking those extra
 * arguments.
 */
package org.welraria.mobile.memories.client

import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.comment.CommentEntity
import org.welraria.data.persistence.contributor.ContributorEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.contributor.ContributorAdapter
import org.welraria.shared.constants.persistence.SyncStatus

object CommentAdapter : DomainAdapter<Comment,
        CommentData, CommentEntity> {

    /**
     * lruTime is set to 0 whatever the domain comment holds.
     */
    override fun toEntity(domain: Comment): CommentEntity {
        return CommentEntity(
            commentId = domain.commentId,
            artifactId = domain.artifactId,
            text = domain.text,
            userId = domain.userId,
            contributorContactName = domain.contributorContactName,
            createdDate = domain.createdDate,
            lruTime = 0L,
            syncStatus = SyncStatus.NEW
        )
    }

    override fun toDto(domain: Comment): CommentData {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: CommentData): CommentEntity {
        TODO("Not implemented - use overloaded method")
    }

    /**
     * The artifact id comes from the caller because CommentData carries none.
     */
    fun toEntityFromDto(dto: CommentData, artifactId: ArtifactId.Server): CommentEntity {
        return CommentEntity(
            commentId = dto.commentId,
            artifactId = artifactId.value,
            text = dto.text,
            userId = dto.userId,
            contributorContactName = dto.contributorContactName,
            createdDate = dto.createdDate,
            lruTime = System.currentTimeMillis(),
            syncStatus = SyncStatus.SYNCED)
    }

    override fun toDomainFromEntity(entity: CommentEntity): Comment {
        TODO("Not implemented - use overloaded method")
    }

    /**
     * The contributor is converted through ContributorAdapter when an entity is given and stays
     * null otherwise; contributorContactName is copied either way.
     */
    fun toDomainFromEntity(commentEntity: CommentEntity, contributorEntity: ContributorEntity?): Comment {
        return Comment(
            commentId = commentEntity.commentId,
            artifactId = commentEntity.artifactId,
            text = commentEntity.text,
            userId = commentEntity.userId,
            contributorContactName = commentEntity.contributorContactName,
            createdDate = commentEntity.createdDate,
            lruTime = commentEntity.lruTime,
            contributor = if (contributorEntity != null) ContributorAdapter.toDomainFromEntity(contributorEntity) else null
        )
    }

    override fun toDomainFromDto(dto: CommentData): Comment {
        TODO("Not yet implemented")
    }

    fun toDtoFromEntity(entity: CommentEntity): CommentData {
        return CommentData(
            commentId = "",
            text = entity.text,
            userId = "",
            contributorContactName = "",
            createdDate = entity.createdDate
        )
    }
}
