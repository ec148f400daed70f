package org.welraria.mobile.pedigree

import org.welraria.data.persistence.pedigree.PedigreeEntity
import org.welraria.data.persistence.pedigree.PedigreePersonsCrossRefEntity
import org.welraria.data.persistence.person.PersonEntity
import org.welraria.mobile.person.PersonAdapter

internal suspend fun saveRetrievedPedigree(repository: ChartRepository, input: PedigreeEntity, output: Pedigree) {
    val previous = repository.pedigreeDao.getPedigreeEntity(
        input.rootPid, input.numGenerations, input.includeCountries,
        input.includeRecordHints, input.includeTempleStatus, input.includePossibleDuplicates)
    // When a pedigree with the same root and options is already stored, its id is reused so the
    // upsert replaces that row instead of adding a second one.
    input._id = previous?._id ?: input._id
    // If upsert returns null, the id reused or passed in above is used.
    val rowId: Long = repository.pedigreeDao.upsert(input) ?: input._id

    for ((pid, person) in output.persons) {
        val existingPerson: PersonEntity? = repository.personDao.getPerson(pid)
        val updatedPerson: PersonEntity = existingPerson?.also {
            PersonAdapter.updateEntityWithFreshPerson(it, person, output)
        } ?: PersonAdapter.toEntity(person)
        repository.personDao.insertPerson(updatedPerson)
    }
    // The old position links are cleared first, so positions missing from this result are not left
    // behind.
    repository.pedigreeDao.deleteCrossRefsForPedigree(rowId)
    for ((position, pid) in output.positions) {
        // An empty position still gets a link row (with "" as its pid when null), backed by a
        // blank person row.
        if (pid.isNullOrBlank()) {
            repository.personDao.insertPerson(PersonEntity.createBlankPersonEntity())
        }
        repository.pedigreeDao.upsertPedigreePersonRelationship(
            PedigreePersonsCrossRefEntity(rowId, pid ?: "", position))
    }
}
