/*
 * Converts whole lists of RAM events between DTO, persistence entity and domain forms by passing
 * each element to RamEventAdapter.
 */
package org.welraria.mobile.ram

import org.welraria.data.persistence.ramevent.RamEventEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.domain.RamEvent

/**
 * Type arguments run domain, DTO, entity; as an object it holds no state between calls.
 */
object RamEventListAdapter : DomainAdapter<List<RamEvent>, List<RamEventDto>, List<RamEventEntity>> {
    override fun toEntityFromDto(dto: List<RamEventDto>): List<RamEventEntity> {
        // Output keeps input order and length, so an empty list gives an empty list; if
        // RamEventAdapter throws on any element, the whole list conversion fails.
        return dto.map { RamEventAdapter.toEntityFromDto(it) }
    }

    override fun toDomainFromEntity(entity: List<RamEventEntity>): List<RamEvent> {
        // Works element by element like toEntityFromDto, in the entity-to-domain direction.
        return entity.map { RamEventAdapter.toDomainFromEntity(it) }
    }

    override fun toEntity(domain: List<RamEvent>): List<RamEventEntity> {
        TODO("Not yet implemented")
    }

    override fun toDto(domain: List<RamEvent>): List<RamEventDto> {
        TODO("Not yet implemented")
    }

    override fun toDomainFromDto(dto: List<RamEventDto>): List<RamEvent> {
        TODO("Not yet implemented")
    }
}
