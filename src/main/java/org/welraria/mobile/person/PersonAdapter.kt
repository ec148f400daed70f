/*
 * Converts between the app's Person domain object and the stored PersonEntity row, and refreshes
 * an existing row from a newly fetched Person. The fan chart, pedigree and pedigree expansion
 * overloads first copy names, gender, lifespan, flags and summary counts through the private
 * helper. They then replace each optional field only when that request's include flag is set, so
 * data that was not requested keeps its cached value. The ordinance-list overload skips the counts
 * and rewrites only temple status, and only for the matching person. Missing values get the same
 * defaults both in the one-shot conversion and on the refresh path.
 */
package org.welraria.mobile.person

import org.welraria.data.persistence.person.PersonEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.domain.GenderType
import org.welraria.mobile.pedigree.FanChart
import org.welraria.mobile.pedigree.Pedigree
import org.welraria.mobile.pedigree.PedigreeExpansion
import org.welraria.mobile.temple.OrdinanceList

object PersonAdapter : DomainAdapter<Person, Person, PersonEntity> {
    override fun toEntity(domain: Person): PersonEntity {
        return PersonEntity(
            domain.id,
            domain.displayName,
            domain.givenNames,
            domain.surname,
            domain.nameOrder,
            domain.nameSeparator,
            domain.gender?.toGenderString() ?: "Unknown",
            domain.lifespan,
            domain.living ?: false,
            domain.readOnly ?: false,
            domain.portraitUrl,
            birthCountry = domain.birthCountry,
            templeStatus = domain.templeStatus,
            hasHints = domain.hasHints,
            possibleDuplicates = domain.possibleDuplicates,
            sourcesCount = domain.sourcesCount,
            photosCount = domain.photosCount,
            storiesCount = domain.storiesCount,
            researchSuggestionCount = domain.researchSuggestionCount,
            dataProblemCount = domain.dataProblemCount
        )
    }

    override fun toDto(domain: Person): Person {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: Person): PersonEntity {
        TODO("Not yet implemented")
    }

    /**
     * Builds the domain person from a stored row. Birth country, temple status, hints, duplicates,
     * the portrait URL and the count summary from entity.summaryCounts() are gathered into
     * AdditionalProperties rather than passed as top-level arguments.
     */
    override fun toDomainFromEntity(entity: PersonEntity): Person {
        return Person(
            entity.id,
            entity.displayName,
            givenNames = entity.givenNames,
            surname = entity.surname,
            nameOrder = entity.nameOrder,
            nameSeparator = entity.nameSeparator,
            gender = GenderType.fromGenderString(entity.gender),
            lifespan = entity.lifespan,
            living = entity.living,
            readOnly = entity.readOnly,
            additionalProperties = AdditionalProperties(
                entity.birthCountry,
                entity.templeStatus,
                entity.hasHints,
                entity.possibleDuplicates,
                summaryCounts = entity.summaryCounts(),
                portraitUrl = entity.portraitUrl
            )
        )
    }

    override fun toDomainFromDto(dto: Person): Person {
        TODO("Not yet implemented")
    }

    fun updateEntityWithFreshPerson(entity: PersonEntity, domain: Person, fanChart: FanChart) {
        // Passing true refreshes the summary counts before the flag-controlled fields. Each
        // following line keeps the cached value unless the fan chart asked for that data. For
        // example, with includeCountries false, whatever birthCountry the fresh person carries is
        // ignored and the stored country stays.
        updateEntityWithFreshPerson(entity, domain, true)
        entity.birthCountry = if (fanChart.includeCountries) domain.birthCountry else entity.birthCountry
        entity.templeStatus = if (fanChart.includeTempleStatus) domain.templeStatus else entity.templeStatus
        entity.hasHints = if (fanChart.includeRecordHints) domain.hasHints else entity.hasHints
        entity.possibleDuplicates = if (fanChart.includePossibleDuplicates) domain.possibleDuplicates else entity.possibleDuplicates
    }

    fun updateEntityWithFreshPerson(entity: PersonEntity, domain: Person, pedigree: Pedigree) {
        // Follows the same rule as the fan chart overload, driven by the pedigree's include flags.
        updateEntityWithFreshPerson(entity, domain, true)
        entity.birthCountry = if (pedigree.includeCountries) domain.birthCountry else entity.birthCountry
        entity.templeStatus = if (pedigree.includeTempleStatus) domain.templeStatus else entity.templeStatus
        entity.hasHints = if (pedigree.includeRecordHints) domain.hasHints else entity.hasHints
        entity.possibleDuplicates = if (pedigree.includePossibleDuplicates) domain.possibleDuplicates else entity.possibleDuplicates
    }

    fun updateEntityWithFreshPerson(entity: PersonEntity, domain: Person, pedigreeExpansion: PedigreeExpansion) {
        // Follows the same rule again, driven by the expansion request's include flags.
        updateEntityWithFreshPerson(entity, domain, true)
        entity.birthCountry = if (pedigreeExpansion.includeCountries) domain.birthCountry else entity.birthCountry
        entity.templeStatus = if (pedigreeExpansion.includeTempleStatus) domain.templeStatus else entity.templeStatus
        entity.hasHints = if (pedigreeExpansion.includeRecordHints) domain.hasHints else entity.hasHints
        entity.possibleDuplicates = if (pedigreeExpansion.includePossibleDuplicates) domain.possibleDuplicates else entity.possibleDuplicates
    }

    fun updateEntityWithFreshPerson(entity: PersonEntity, domain: Person, ordinanceList: OrdinanceList) {
        // Passing false leaves the stored summary counts untouched on this path.
        updateEntityWithFreshPerson(entity, domain, false)
        // Temple status is replaced only when the ordinance list belongs to this same person. It
        // is stored as the name string of the rollup status enum constant.
        if (domain.id == ordinanceList.personId) {
            entity.templeStatus = ordinanceList.rollupStatus.name
        }
    }

    /**
     * Shared by all four public overloads. Names, gender, lifespan and both flags are always
     * overwritten, with the same "Unknown" and false defaults that toEntity uses.
     */
    private fun updateEntityWithFreshPerson(entity: PersonEntity, domain: Person, updateCounts: Boolean) {
        // Copy the fresh person's fields onto the entity; counts only when requested
        entity.displayName = domain.displayName
        entity.givenNames = domain.givenNames
        entity.surname = domain.surname
        entity.nameOrder = domain.nameOrder
        entity.nameSeparator = domain.nameSeparator
        entity.gender = domain.gender?.toGenderString() ?: "Unknown"
        entity.lifespan = domain.lifespan
        entity.living = domain.living ?: false
        entity.readOnly = domain.readOnly ?: false
        // A null portrait URL in the fresh person keeps the stored URL instead of clearing it.
        entity.portraitUrl = domain.portraitUrl ?: entity.portraitUrl
        if (updateCounts) {
            entity.sourcesCount = domain.sourcesCount
            entity.photosCount = domain.photosCount
            entity.storiesCount = domain.storiesCount
            entity.researchSuggestionCount = domain.researchSuggestionCount
            entity.dataProblemCount = domain.dataProblemCount
        }
    }
}
