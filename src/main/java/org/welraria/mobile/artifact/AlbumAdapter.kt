/*
 * Converts albums between the mobile domain model and the persistence entity. Building an entity
 * fills in defaults for a missing restriction state and creation date, and stamps the current
 * time. Reading an entity back copies the stored fields onto a new Album.
 */
package org.welraria.mobile.artifact

import java.util.Date

import org.welraria.data.persistence.artifact.AlbumEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.domain.Album

object AlbumAdapter : DomainAdapter<Album, Album, AlbumEntity> {

    override fun toEntity(domain: Album): AlbumEntity {
        // Arguments are positional, so their order must match AlbumEntity's constructor. A null
        // restrictionState becomes "OK" and a null creationDatetime becomes now. The last argument
        // records the conversion moment in epoch milliseconds.
        return AlbumEntity(
            domain.albumId,
            domain.name,
            domain.editableByCaller,
            domain.restrictionState ?: "OK",
            domain.contributorPatronId,
            domain.creationDatetime ?: Date(),
            domain.thumbUrl,
            domain.thumbSquareUrl,
            domain.artifactCount,
            System.currentTimeMillis()
        )
    }

    override fun toDto(domain: Album): Album {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: Album): AlbumEntity {
        TODO("Not yet implemented")
    }

    override fun toDomainFromEntity(entity: AlbumEntity): Album {
        // Only these nine fields are copied. The epoch-millisecond value passed last in toEntity
        // is not read back.
        return Album().apply {
            albumId = entity.albumId
            name = entity.name
            editableByCaller = entity.editableByCaller
            restrictionState = entity.restrictionState
            contributorPatronId = entity.contributorPatronId
            creationDatetime = entity.creationDatetime
            thumbUrl = entity.thumbUrl
            thumbSquareUrl = entity.thumbSquareUrl
            artifactCount = entity.artifactCount
        }
    }

    override fun toDomainFromDto(dto: Album): Album {
        TODO("Not yet implemented")
    }
}
