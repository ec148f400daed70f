/*
 * Reusable callback that clears the captured showActionNotAllowed flag by passing false to
 * setShowActionNotAllowed on each invocation.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.runtime.MutableState

internal class HideActionNotAllowedFirst(
    private val showActionNotAllowed: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        setShowActionNotAllowed(
            showActionNotAllowed = showActionNotAllowed,
            value = false,
        )
    }
}
