/*
 * Stores a fetched pedigree in four parts: its settings row, each of its persons, a sparse vitals
 * entry per person, and the links from positions to persons. The settings row is matched first, so
 * a refetch with the same six options overwrites the earlier row instead of adding a new one.
 */
package org.welraria.mobile.pedigree

import org.welraria.data.persistence.pedigree.PedigreeEntity
import org.welraria.data.persistence.pedigree.PedigreePersonsCrossRefEntity
import org.welraria.data.persistence.person.PersonEntity
import org.welraria.mobile.data.PersonDiskCache
import org.welraria.mobile.domain.Gender
import org.welraria.mobile.domain.GenderType
import org.welraria.mobile.domain.PersonVitals
import org.welraria.mobile.person.PersonAdapter

internal suspend fun saveRetrievedPedigree(repository: ChartRepository, input: PedigreeEntity, output: Pedigree) {
    val previous = repository.pedigreeDao.getPedigreeEntity(
        input.rootPid, input.numGenerations, input.includeCountries,
        input.includeRecordHints, input.includeTempleStatus, input.includePossibleDuplicates)
    // Reusing the earlier id makes the upsert replace that row.
    input._id = previous?._id ?: input._id
    // Falls back to the entity's own id when upsert returns null, so the links below still point
    // at this pedigree.
    val rowId: Long = repository.pedigreeDao.upsert(input) ?: input._id

    for ((pid, person) in output.persons) {
        val existingPerson: PersonEntity? = repository.personDao.getPerson(pid)
        val updatedPerson: PersonEntity = existingPerson?.also {
            PersonAdapter.updateEntityWithFreshPerson(it, person, output)
        } ?: PersonAdapter.toEntity(person)
        repository.personDao.insertPerson(updatedPerson)
        // Tag suggestions (PotentialTagsWorker) look the pedigree's persons up in the person vitals
        // cache; a sparse row there never overwrites a full one.
        PersonDiskCache.getInstance(repository.context).put(pid, PersonVitals().also {
            it.pid = pid
            it.displayName = person.displayName
            it.lifeSpan = person.lifespan
            it.gender = Gender.createInstanceForType(person.gender ?: GenderType.UNKNOWN)
            it.isLiving = person.living == true
            it.isSparse = true
        })
    }
    // Clears the old links before re-adding them, so positions missing from this fetch do not
    // remain.
    repository.pedigreeDao.deleteCrossRefsForPedigree(rowId)
    for ((position, pid) in output.positions) {
        // An empty slot gets a blank person row and a link with an empty id.
        if (pid.isNullOrBlank()) {
            repository.personDao.insertPerson(PersonEntity.createBlankPersonEntity())
        }
        repository.pedigreeDao.upsertPedigreePersonRelationship(
            PedigreePersonsCrossRefEntity(rowId, pid ?: "", position))
    }
}
