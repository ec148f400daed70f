/*
 * Selects the message on a press. The tap offset is ignored, and the callback is read from state
 * at call time, so the newest lambda runs.
 */
package org.welraria.mobile.compose.components

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

internal class MessagePressIndicatorSelect(
    private val selectMessage: State<() -> Unit>
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) = selectMessage.value()
}
