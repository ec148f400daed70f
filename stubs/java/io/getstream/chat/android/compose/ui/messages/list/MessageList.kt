// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.messages.list

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.compose.state.messages.list.DateSeparatorState
import io.getstream.chat.android.compose.state.messages.list.MessageItemState
import io.getstream.chat.android.compose.state.messages.list.MessageListItemState
import io.getstream.chat.android.compose.state.messages.list.SystemMessageState
import io.getstream.chat.android.compose.viewmodel.messages.MessageListViewModel

/**
 * The messages of [viewModel]'s channel, newest at the bottom, under [defaultHeader]. Each row is
 * drawn by [defaultMessageContent]; a tap on a message row that its content does not take itself
 * goes to [onMessageClick].
 */
@Composable
fun MessageList(
    viewModel: MessageListViewModel,
    modifier: Modifier = Modifier,
    onMessageClick: (Message) -> Unit = {},
    defaultHeader: @Composable () -> Unit = {},
    defaultMessageContent: @Composable (MessageListItemState) -> Unit = { MessageContainer(it) },
) {
    val state = viewModel.currentMessagesState
    Column(modifier) {
        defaultHeader()
        if (state.isLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // An empty channel shows a blank list and reaching the top never loads older messages
            // in this stub, whereas the SDK's MessageList shows empty content and asks the view
            // model for older pages.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                reverseLayout = true,
            ) {
                items(state.messageItems, key = ::rowKey) { item ->
                    val message = (item as? MessageItemState)?.message
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 2.dp)
                            .then(
                                if (message != null) {
                                    Modifier.pointerInput(message.id) {
                                        detectTapGestures(onTap = { onMessageClick(message) })
                                    }
                                } else {
                                    Modifier
                                },
                            ),
                    ) {
                        defaultMessageContent(item)
                    }
                }
            }
        }
    }
}

private fun rowKey(item: MessageListItemState): Any = when (item) {
    is MessageItemState -> item.message.id
    is SystemMessageState -> item.message.id
    is DateSeparatorState -> "date-${item.date.time}"
}
