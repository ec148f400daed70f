package org.welraria.mobile.memories.utility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.welraria.mobile.domain.PersonVitals

internal fun TagListRepository.insertMissingVitals(scope: CoroutineScope, vitals: PersonVitals) {
    // Launches in the caller's scope without waiting. Only the pid is used, to load the portrait.
    scope.launch {
        portraitRepository.getPersonPortraitForPid(vitals.pid)
    }
}
