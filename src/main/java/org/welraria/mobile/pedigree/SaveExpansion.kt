package org.welraria.mobile.pedigree

import org.welraria.data.persistence.pedigree.PedigreeExpansionPersonsCrossRefEntity
import org.welraria.data.persistence.person.PersonEntity
import org.welraria.mobile.person.PersonAdapter

/**
 *  Upserts the pedigree expansion to db
 */
internal suspend fun ChartRepository.saveExpansion(expansion: PedigreeExpansion) {
    // Create the expansion object
    val pedigreeExpansionEntity = PedigreeExpansionAdapter.toEntityFromDto(expansion)
    // get the existing expansion if exist
    val expansionFromDb = pedigreeExpansionDao.getPedigreeExpansionEntity(
        parent1Id = pedigreeExpansionEntity.parent1Id,
        parent2Id = pedigreeExpansionEntity.parent2Id,
        includeCountries = pedigreeExpansionEntity.includeCountries,
        includeRecordHints = pedigreeExpansionEntity.includeRecordHints,
        includeTempleStatus = pedigreeExpansionEntity.includeTempleStatus,
        includePossibleDuplicates = pedigreeExpansionEntity.includePossibleDuplicates
    )
    // Assigned in exactly one branch below; the cross refs are keyed by this id, so both branches
    // must yield the stored row's id.
    val pedigreeExpansionId: Long

    /**
     * Update if we have the existing expansion in db
     * Insert when we don't
     */
    if (expansionFromDb != null) {
        // Reusing the stored id makes the update target that row instead of adding a second
        // expansion with the same parents and flags.
        pedigreeExpansionId = expansionFromDb._id
        pedigreeExpansionEntity._id = pedigreeExpansionId
        pedigreeExpansionDao.update(pedigreeExpansionEntity)
    } else {
        // The id returned by the insert is the new row's id.
        pedigreeExpansionId = pedigreeExpansionDao.insert(pedigreeExpansionEntity)
    }

    // save all the persons that are on the expansion.
    expansion.persons.values.forEach { person ->
        val savedPersonEntity = personDao.getPerson(person.id)
        val personEntity: PersonEntity
        if (savedPersonEntity != null) {
            // No value from this call is kept; the saved entity itself is what gets written below.
            PersonAdapter.updateEntityWithFreshPerson(
                savedPersonEntity,
                person,
                expansion
            )
            personEntity = savedPersonEntity
        } else {
            personEntity = PersonAdapter.toEntity(person)
        }
        /**
         * Insert or replace pedigree expansion person if the person is already exist,
         * so this can be called multiple times.
         */
        personDao.insertPerson(personEntity)
    }
    // Clear existing cross refs
    pedigreeExpansionDao.deleteCrossRefsForPedigreeExpansion(pedigreeExpansionId = pedigreeExpansionId)
    // Runs after the delete above, so positions dropped from this expansion leave no stale cross
    // refs. A null pid is stored as "".
    expansion.positions.forEach { (index, personPid) ->
        // Create a blank person if pid was null
        if (personPid.isNullOrBlank()) {
            val personEntity = PersonEntity.createBlankPersonEntity()
            personDao.insertPerson(personEntity)
        }
        // Save the relationship between the expansion and the person at this position
        pedigreeExpansionDao.insertPedigreeExpansionPersonRelationship(
            PedigreeExpansionPersonsCrossRefEntity(
                pedigreeExpansionId = pedigreeExpansionId,
                position = index,
                personId = personPid ?: ""
            )
        )
    }
}
