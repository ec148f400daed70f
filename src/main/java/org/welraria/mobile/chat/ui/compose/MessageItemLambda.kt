/*
 * Draws each message list item with the app's own Message composable. Almost every interaction is
 * turned into setting a shared flag that shows the action-not-allowed notice.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import io.getstream.chat.android.compose.state.messages.list.MessageListItemState
import org.welraria.mobile.compose.components.Message

/******************************************************************************
 * Message item, using a custom ui composable
 ******************************************************************************/
class MessageItemLambda(
  private val showActionNotAllowed: MutableState<Boolean>,
  private val onClickPerson: ((String) -> Unit)?,
) :
  @Composable (MessageListItemState) -> Unit {
  @Composable
  override fun invoke(messageItem: MessageListItemState) {
    Message(
      message = messageItem,
      onClick = { showActionNotAllowed.value = true },
      onLongItemClick = null,
      onReactionsClick = { showActionNotAllowed.value = true },
      onThreadClick = { _, _ -> showActionNotAllowed.value = true },
      onGiphyActionClick = { _, _ -> showActionNotAllowed.value = true },
      showUserDescription = false,
      onClickPerson = onClickPerson
    )
  }
}
