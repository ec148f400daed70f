/*
 * Converts date-and-place records between the domain DatePlace, the DatePlaceModel dto and the
 * DatePlaceEntity by copying fields in order. The dto carries neither artifactId nor lruTime. An
 * entity built from a dto therefore comes from the overload taking an artifactId, which also
 * stamps the current time.
 */
package org.welraria.mobile.memories.client

import org.welraria.data.persistence.dateplace.DatePlaceEntity
import org.welraria.domain.shared.adapter.DomainAdapter

/**
 * An adapter for date place objects
 */

object DatePlaceAdapter : DomainAdapter<DatePlace, DatePlaceModel, DatePlaceEntity> {
    /**
     * Every domain field is copied, lruTime included, so the entity keeps the domain's last-use
     * time rather than a fresh one.
     */
    override fun toEntity(domain: DatePlace): DatePlaceEntity {
        return DatePlaceEntity(domain.id, domain.artifactId, domain.table, domain.type,
            domain.dateNormalizedText, domain.dateNonStandardizedText,
            domain.placeNormalizedText, domain.placeNonStandardizedText,
            domain.placeRepId, domain.placeLatitude, domain.placeLongitude, domain.lruTime)
    }

    /**
     * Drops artifactId and lruTime, and passes the rest across in the same order.
     */
    override fun toDto(domain: DatePlace): DatePlaceModel {
        return DatePlaceModel(domain.id, domain.table, domain.type,
            domain.dateNormalizedText, domain.dateNonStandardizedText,
            domain.placeNormalizedText, domain.placeNonStandardizedText,
            domain.placeRepId, domain.placeLatitude, domain.placeLongitude)
    }

    override fun toEntityFromDto(dto: DatePlaceModel): DatePlaceEntity {
        TODO("Not implemented - use the overloaded method")
    }

    /**
     * Builds the entity with the given artifact id and the current time as lruTime
     */

    fun toEntityFromDto(dto: DatePlaceModel, artifactId: Long): DatePlaceEntity {
        // lruTime is set from System.currentTimeMillis(), so each call gives a new value, while
        // artifactId comes from the caller.
        return DatePlaceEntity(dto.id, artifactId, dto.table, dto.type,
            dto.dateNormalizedText, dto.dateNonStandardizedText,
            dto.placeNormalizedText, dto.placeNonStandardizedText,
            dto.placeRepId, dto.placeLatitude, dto.placeLongitude, System.currentTimeMillis())
    }

    override fun toDomainFromEntity(entity: DatePlaceEntity): DatePlace {
        // The entity's placeId fills the domain's placeRepId field.
        return DatePlace(entity.id, entity.artifactId, entity.table, entity.type,
            entity.dateNormalizedText, entity.dateNonStandardizedText,
            entity.placeNormalizedText, entity.placeNonStandardizedText,
            entity.placeId, entity.placeLatitude, entity.placeLongitude,
            entity.lruTime)
    }

    override fun toDomainFromDto(dto: DatePlaceModel): DatePlace {
        TODO("Not yet implemented")
    }
}
