/*
 * Creates a new Compose state holder for the reaction pop-up on each call, with the pop-up
 * starting hidden.
 */
package org.welraria.mobile.compose.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MessagePopUpStateInitializer : Function0<MutableState<ReactionPopUpState>> {
    override fun invoke(): MutableState<ReactionPopUpState> =
        mutableStateOf(value = ReactionPopUpState.HIDDEN)
}
