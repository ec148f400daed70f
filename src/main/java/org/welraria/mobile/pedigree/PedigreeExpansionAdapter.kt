/*
 * Converts PedigreeExpansion objects to and from their stored form. Writing produces a
 * PedigreeExpansionEntity stamped with the current time as lruTime and stores missing parent ids
 * as the literal UNKNOWN. Reading a PedigreeExpansionWithPersons maps UNKNOWN back to null and
 * rebuilds the positions and persons maps.
 */
package org.welraria.mobile.pedigree

import org.welraria.data.persistence.pedigree.PedigreeExpansionEntity
import org.welraria.data.persistence.pedigree.PedigreeExpansionWithPersons
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.person.PersonAdapter

object PedigreeExpansionAdapter : DomainAdapter<PedigreeExpansion, PedigreeExpansion, PedigreeExpansionEntity> {
    override fun toEntity(domain: PedigreeExpansion): PedigreeExpansionEntity {
        TODO("Not yet implemented")
    }

    override fun toDto(domain: PedigreeExpansion): PedigreeExpansion {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: PedigreeExpansion): PedigreeExpansionEntity {
        return PedigreeExpansionEntity(
            parent1Id = dto.parent1Id ?: "UNKNOWN",
            parent2Id = dto.parent2Id ?: "UNKNOWN",
            includeCountries = dto.includeCountries,
            includeRecordHints = dto.includeRecordHints,
            includeTempleStatus = dto.includeTempleStatus,
            includePossibleDuplicates = dto.includePossibleDuplicates,
            lruTime = System.currentTimeMillis(),
        )
    }

    override fun toDomainFromEntity(entity: PedigreeExpansionEntity): PedigreeExpansion {
        TODO("Not yet implemented")
    }

    override fun toDomainFromDto(dto: PedigreeExpansion): PedigreeExpansion {
        TODO("Not yet implemented")
    }

    fun toDomainFromPedigreeExpansionWithPerson(entity: PedigreeExpansionWithPersons): PedigreeExpansion {
        // Starting from defaults means both maps are empty before they are filled below.
        return PedigreeExpansion().apply {
            parent1Id = if (entity.pedigreeExpansion.parent1Id == "UNKNOWN") null else entity.pedigreeExpansion.parent1Id
            parent2Id = if (entity.pedigreeExpansion.parent2Id == "UNKNOWN") null else entity.pedigreeExpansion.parent2Id
            includeCountries = entity.pedigreeExpansion.includeCountries
            includePossibleDuplicates = entity.pedigreeExpansion.includePossibleDuplicates
            includeRecordHints = entity.pedigreeExpansion.includeRecordHints
            includeTempleStatus = entity.pedigreeExpansion.includeTempleStatus

            entity.positions.forEach {
                // Blank person ids are stored as null, so an empty slot reads the same as a
                // missing id; a repeated position keeps the last entry.
                positions[it.position] = it.personId.ifBlank { null }
            }
            entity.persons.forEach {
                // Each stored person is converted through PersonAdapter and keyed by its id, so a
                // later duplicate replaces an earlier one.
                val person = PersonAdapter.toDomainFromEntity(it)
                persons[person.id] = person
            }
        }
    }
}
