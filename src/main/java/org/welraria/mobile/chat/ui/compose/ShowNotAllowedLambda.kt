/*
 * Adapts a message callback to the same not-allowed flag. The message is ignored, and setting the
 * MutableState to true recomposes whatever reads it.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.runtime.MutableState
import io.getstream.chat.android.client.models.Message

/******************************************************************************
 * Show item not allowed popup
 ******************************************************************************/
class ShowNotAllowedLambda(private val showActionNotAllowed: MutableState<Boolean>) :
  (Message) -> Unit {
  override fun invoke(it: Message) {
    showActionNotAllowed.value = true
  }
}
