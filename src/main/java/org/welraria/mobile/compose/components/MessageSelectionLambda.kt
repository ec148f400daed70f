/*
 * Adapts a selection-update callback into an offset handler. The offset is discarded, and the
 * callback always receives null, whatever was selected before.
 */
package org.welraria.mobile.compose.components

import androidx.compose.ui.geometry.Offset

import io.getstream.chat.android.client.models.Message

// Clears the current message selection on tap.
internal class MessageSelectionLambda(
    private val updateSelectedMessage: (Message?) -> Unit
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) = updateSelectedMessage(null)
}
