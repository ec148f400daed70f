/*
 * Records that an image finished loading by setting a shared flag once its request succeeds.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

private class MemoryImageLoaded(private val loaded: MutableState<Boolean>): (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(success: AsyncImagePainter.State.Success) {
        // The success details are not used, and this class never sets the flag back to false.
        loaded.value = true
    }
}
