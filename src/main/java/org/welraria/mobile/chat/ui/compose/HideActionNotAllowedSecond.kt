/*
 * Behaves like HideActionNotAllowedFirst: every invocation sets the held showActionNotAllowed
 * state to false through setShowActionNotAllowed.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.runtime.MutableState

internal class HideActionNotAllowedSecond(
    private val showActionNotAllowed: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        setShowActionNotAllowed(
            showActionNotAllowed = showActionNotAllowed,
            value = false,
        )
    }
}
