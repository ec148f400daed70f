package org.welraria.mobile.memories.utility

import org.welraria.mobile.domain.TaggedPerson

internal suspend fun TagListRepository.fetchTaggedPersonPortrait(person: TaggedPerson) {
    // Persons without a legacyPersonId get no portrait request. The result is not used here.
    person.legacyPersonId?.let {
        portraitRepository.getPersonPortraitForPid(it)
    }
}
