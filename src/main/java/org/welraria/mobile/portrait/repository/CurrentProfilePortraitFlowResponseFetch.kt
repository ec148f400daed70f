/*
 * Runs the signed-in user's profile portrait fetch with flows the caller supplies.
 */
package org.welraria.mobile.portrait.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

private suspend fun PortraitRepository.currentProfilePortraitFetch(stateFlow: MutableStateFlow<Boolean>, sharedFlow: MutableSharedFlow<Unit>) {
    // stateFlow is true while the fetch runs, and a failed fetch emits Unit into sharedFlow.
    fetchProfilePortrait(stateFlow, sharedFlow)
}
