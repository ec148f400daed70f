/*
 * Shows a Stream Chat MessageList that takes the column's remaining height and full width. The one
 * showActionNotAllowed state goes to both the click handler and the content builder, so message
 * clicks and rendered content read and write the same flag.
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

@Composable
internal fun ComposeChatScreenMessageList(
    column: ColumnScope,
    viewModel: MessageListViewModel,
    showActionNotAllowed: MutableState<Boolean>,
    dirty: Int,
    onClickPerson: (String) -> Unit,
) {
    MessageList(
        viewModel = viewModel,
        modifier =
            with(column) {
                // weight is a ColumnScope extension, so it only resolves inside with(column).
                Modifier.weight(weight = 1.0f)
            }.fillMaxWidth(),
        onMessageClick =
            @Suppress("ktlint:standard:wrapping")
            remember(showActionNotAllowed) {
                createMessageListHandler(showActionNotAllowed)
            },
        defaultHeader = { messageListHeader(column) },
        defaultMessageContent = { _ ->
            messageListContent(
                showActionNotAllowed,
                onClickPerson,
                dirty,
            )
        },
    )
}
