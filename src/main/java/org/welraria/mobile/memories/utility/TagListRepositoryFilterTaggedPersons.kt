/*
 * Flattens person tag groups into one SinglePersonMemoryTag per contributor entry. A person with
 * an empty list still yields one entry with a null contributor, so no person is dropped.
 */
package org.welraria.mobile.memories.utility

import org.welraria.data.persistence.memories.utility.PersonMemoriesTag

internal fun filterTaggedPersons(personMemoriesTags: List<PersonMemoriesTag>) =
    personMemoriesTags
        .flatMap {
            it.memoryTagsWithContributor.takeIf { list -> list.isNotEmpty() }?.map { contributor ->
                PersonMemoriesTag.SinglePersonMemoryTag(it.taggedPerson, contributor, it.portrait)
            } ?: listOf(PersonMemoriesTag.SinglePersonMemoryTag(it.taggedPerson, null, it.portrait))
        }
