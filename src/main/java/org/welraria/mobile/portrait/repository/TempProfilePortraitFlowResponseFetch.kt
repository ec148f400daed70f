/*
 * Runs the profile portrait fetch, which sets the caller's busy flag while it runs and reports
 * failures.
 */
package org.welraria.mobile.portrait.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

private suspend fun PortraitRepository.tempProfilePortraitFetch(stateFlow: MutableStateFlow<Boolean>, sharedFlow: MutableSharedFlow<Unit>) {
    // Only the saved profile portrait record is fetched and stored; the temporary profile portrait
    // record is neither read nor cleared.
    fetchProfilePortrait(stateFlow, sharedFlow)
}
