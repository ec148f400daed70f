/*
 * Draws the channel's messages with Stream's MessageList, each item through the app's Message
 * composable. Selection lives in Stream's MessageListViewModel: each item reads selectedMessage
 * and reports taps through selectMessage. Every unsupported action goes to one
 * ShowNotAllowedLambda built around the dialog's MutableState.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import io.getstream.chat.android.compose.ui.messages.list.MessageList
import io.getstream.chat.android.compose.viewmodel.messages.MessageListViewModel
import org.welraria.mobile.compose.components.Message

/**
 * The messages of the channel of [messageListViewModel], filling the height the column leaves,
 * each drawn with the app's own message UI. Threads are not offered here: a tap on a message or a
 * thread action raises [showUnsupportedActionDialog]. Reactions can be added and removed only when
 * [tagSupported]; otherwise trying to react raises the same dialog. Person ids tapped in a
 * message's text go to [onClickPerson].
 */
@Composable
fun ColumnScope.messageListContent(
    messageListViewModel: MessageListViewModel,
    tagSupported: Boolean,
    showUnsupportedActionDialog: MutableState<Boolean>,
    onClickPerson: (String) -> Unit,
) {
    // Remembered, so each recomposition reuses one instance; a new one is built only when a
    // different MutableState is passed.
    val showNotAllowed = remember(showUnsupportedActionDialog) { ShowNotAllowedLambda(showUnsupportedActionDialog) }

    // weight(1f) gives the list the height the column's other children leave, which is why this is
    // an extension on ColumnScope.
    MessageList(
        viewModel = messageListViewModel,
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth(),
        onMessageClick = showNotAllowed,
        defaultMessageContent = { messageItem ->
            Message(
                messageItem = messageItem,
                onThreadSelected = showNotAllowed,
                selectedMessage = messageListViewModel.selectedMessage,
                updateSelectedMessage = messageListViewModel::selectMessage,
                sendReaction = { message, type ->
                    if (tagSupported) messageListViewModel.sendReaction(message, type) else showNotAllowed(message)
                },
                removeReaction = { message, type ->
                    if (tagSupported) messageListViewModel.removeReaction(message, type) else showNotAllowed(message)
                },
                canShowThreadButton = false,
                canShowReactionPopUp = tagSupported,
                onClickPerson = onClickPerson,
            )
        },
    )
}
