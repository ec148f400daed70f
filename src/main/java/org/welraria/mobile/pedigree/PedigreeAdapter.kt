/*
 * Converts between the Pedigree model and its stored forms. Saving builds a PedigreeEntity from a
 * Pedigree, and loading rebuilds a Pedigree from a PedigreeWithPersons. Loading copies the flags,
 * fills the position and person maps, then derives the spouse-and-children lists and the numbered
 * ancestors from the position keys.
 */
package org.welraria.mobile.pedigree

import org.welraria.data.persistence.pedigree.PedigreeEntity
import org.welraria.data.persistence.pedigree.PedigreeWithPersons
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.extensions.getOrEmpty
import org.welraria.mobile.person.PersonAdapter

object PedigreeAdapter : DomainAdapter<Pedigree, Pedigree, PedigreeEntity> {
    override fun toEntity(domain: Pedigree): PedigreeEntity {
        TODO("Not yet implemented")
    }

    override fun toDto(domain: Pedigree): Pedigree {
        TODO("Not yet implemented")
    }
    override fun toEntityFromDto(dto: Pedigree): PedigreeEntity {
        // Throws IllegalArgumentException when rootPid is null. lruTime is set to the current
        // wall-clock milliseconds on each call, so converting the same pedigree twice gives
        // different entities.
        return PedigreeEntity(
            rootPid = requireNotNull(dto.rootPid),
            numGenerations = dto.numGenerations,
            includeCountries = dto.includeCountries,
            includeRecordHints = dto.includeRecordHints,
            includeTempleStatus = dto.includeTempleStatus,
            includePossibleDuplicates = dto.includePossibleDuplicates,
            lruTime = System.currentTimeMillis()
        )
    }

    override fun toDomainFromEntity(entity: PedigreeEntity): Pedigree {
        TODO("Not yet implemented")
    }

    override fun toDomainFromDto(dto: Pedigree): Pedigree {
        TODO("Not yet implemented")
    }

    fun toDomainFromPedigreeWithPersons(entity: PedigreeWithPersons): Pedigree {
        val pedigree = Pedigree()
        pedigree.rootPid = entity.pedigree.rootPid
        pedigree.numGenerations = entity.pedigree.numGenerations
        pedigree.includeCountries = entity.pedigree.includeCountries
        pedigree.includePossibleDuplicates = entity.pedigree.includePossibleDuplicates
        pedigree.includeRecordHints = entity.pedigree.includeRecordHints
        pedigree.includeTempleStatus = entity.pedigree.includeTempleStatus
        // A blank personId still adds its position key, but with a null value, so later lookups by
        // that key give null.
        entity.positions.forEach { position ->
            pedigree.positions[position.position] = position.personId.ifBlank { null }
        }
        entity.persons.forEach { personEntity ->
            val person = PersonAdapter.toDomainFromEntity(personEntity)
            pedigree.persons[person.id] = person
        }
        // Position keys are split step by step: keys of the "1X.N<letters>.0/1" form, then "1X.N.0/1" kid keys,
        // then "1X" mother keys, and whatever is left is treated as a numeric ancestor position.
        val positionGroups = pedigree.positions.keys.groupBy { "^1[a-zA-Z]+\\.\\d+[a-z]+\\.([01])\$".toRegex().containsMatchIn(it) }
        val knownMothers = positionGroups.getOrEmpty(true)
        val knownParents = positionGroups.getOrEmpty(false).groupBy { "^1[a-zA-Z]+\\.\\d+\\.([01])\$".toRegex().containsMatchIn(it) }
        // Keys are sorted by length and then by text, so "1A.2.1" comes before "1A.10.0", and each
        // kid list below keeps that order.
        val kidKeys = knownParents.getOrEmpty(true).sortedWith(compareBy({ it.length }, { it }))
        val ancestorGroups = knownParents.getOrEmpty(false).groupBy { "^1[a-zA-Z]+$".toRegex().containsMatchIn(it) }
        val mothers = ancestorGroups.getOrEmpty(true).sortedWith(compareBy({ it.length }, { it }))
        val ancestorKeys = ancestorGroups.getOrEmpty(false)
        mothers.forEach { mother ->
            pedigree.spousesAndChildren[pedigree.positions[mother]] =
                kidKeys.filter { key ->
                    "^${mother}\\..+$".toRegex().containsMatchIn(key)
                }.map { group ->
                    val rel = group.last().toString().toInt()

                    // The regex strips the "1X.N" prefix and leaves the ".0" or ".1" suffix;
                    // dropping that many characters yields the prefix. For example, "1A.3.1"
                    // leaves ".1", so groupN is "1A.3".
                    val groupN = group.dropLast("^1[a-zA-Z]+\\.\\d+".toRegex().replace(group, "").length)
                    // This takes the first known key that starts with groupN followed by letters,
                    // such as "1A.3b.0" for "1A.3"; if no key matches, fatherKey is null.
                    val fatherKey = knownMothers.firstOrNull { key -> "^${groupN}[a-zA-Z]+.+$".toRegex().containsMatchIn(key) }

                    // The kid key's last digit sets the order: for 0 the kid's person is second
                    // and fatherKey's person third, and for 1 they swap.
                    if (rel == 0) {
                        Triple(rel, pedigree.positions[group], pedigree.positions[fatherKey])
                    } else {
                        Triple(rel, pedigree.positions[fatherKey], pedigree.positions[group])
                    }
                }
        }

        // Each remaining key must be an integer string, or toInt throws NumberFormatException.
        ancestorKeys.forEach { ancestor ->
            pedigree.ancestors[ancestor.toInt()] = pedigree.positions[ancestor]
        }

        return pedigree
    }
}
