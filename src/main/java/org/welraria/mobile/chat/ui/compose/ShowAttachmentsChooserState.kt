/*
 * Each call returns a new MutableState<Boolean> starting at false, not a shared instance.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowAttachmentsChooserState : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
