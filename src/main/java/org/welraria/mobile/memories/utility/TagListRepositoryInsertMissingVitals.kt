/*
 * Launches a coroutine in the caller's scope to request the portrait for vitals.pid. The function
 * returns without waiting for it.
 */
package org.welraria.mobile.memories.utility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.welraria.mobile.domain.PersonVitals

internal fun CoroutineScope.fillMissingVitals(repository: TagListRepository, vitals: PersonVitals) {
    launch {
        repository.portraitRepository.getPersonPortraitForPid(vitals.pid)
    }
}
