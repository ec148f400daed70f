/*
 * Creates a new observable immersive-mode flag, starting off, each time it is invoked.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ImmersiveModeInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
