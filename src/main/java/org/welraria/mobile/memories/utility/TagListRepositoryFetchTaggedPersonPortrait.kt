/*
 * Requests the portrait for the person's legacyPersonId via portraitRepository, skipping a null id
 * and discarding the result.
 */
package org.welraria.mobile.memories.utility

import org.welraria.mobile.domain.TaggedPerson

internal suspend fun TaggedPerson.updateTaggedPersonDetails(repository: TagListRepository) {
    legacyPersonId?.let {
        repository.portraitRepository.getPersonPortraitForPid(it)
    }
}
