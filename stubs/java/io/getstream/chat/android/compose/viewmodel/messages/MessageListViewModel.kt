// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.viewmodel.messages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.Reaction
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.compose.state.messages.MessagesState
import io.getstream.chat.android.compose.state.messages.list.DateSeparatorState
import io.getstream.chat.android.compose.state.messages.list.MessageItemGroupPosition
import io.getstream.chat.android.compose.state.messages.list.MessageItemState
import io.getstream.chat.android.compose.state.messages.list.MessageListItemState
import io.getstream.chat.android.compose.state.messages.list.SystemMessageState
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The messages of the channel [channelId] (a cid, "type:id") as list rows, kept current: whatever
 * is sent to the channel shows up in [currentMessagesState]. While the list is observed, new
 * messages of others are marked read.
 */
class MessageListViewModel(
    private val chatClient: ChatClient,
    val channelId: String,
) : ViewModel() {
    var currentMessagesState: MessagesState by mutableStateOf(MessagesState())
        private set

    var channel: Channel by mutableStateOf(Channel())
        private set

    /** The message the user picked to act on, or null. */
    var selectedMessage: Message? by mutableStateOf(null)
        private set

    val user: StateFlow<User?> = chatClient.clientState.user

    init {
        viewModelScope.launch {
            val opened = chatClient.channel(channelId).watch().await()
            if (opened.isError) {
                currentMessagesState = MessagesState(isLoading = false)
                return@launch
            }
            combine(chatClient.store.observe(channelId).filterNotNull(), user) { channel, user -> channel to user }
                .collect { (channel, user) ->
                    this@MessageListViewModel.channel = channel
                    currentMessagesState = MessagesState(isLoading = false, messageItems = listItems(channel, user))
                    if (user != null && hasUnread(channel, user)) chatClient.channel(channelId).markRead().enqueue()
                }
        }
    }

    fun selectMessage(message: Message?) {
        selectedMessage = message
    }

    fun sendReaction(message: Message, type: String) {
        chatClient.channel(channelId).sendReaction(Reaction(messageId = message.id, type = type)).enqueue()
    }

    fun removeReaction(message: Message, type: String) {
        chatClient.channel(channelId).deleteReaction(message.id, type).enqueue()
    }

    private fun hasUnread(channel: Channel, user: User): Boolean {
        val lastRead = channel.read.firstOrNull { it.user.id == user.id }?.lastRead
        return channel.messages.any { it.user.id != user.id && (lastRead == null || it.createdAt?.after(lastRead) == true) }
    }

    /** Rows oldest first with a date row before each day, then reversed: newest first. */
    private fun listItems(channel: Channel, user: User?): List<MessageListItemState> {
        val shown = channel.messages
            .filter { it.parentId == null || it.showInChannel }
            .sortedBy { (it.createdAt ?: it.createdLocallyAt)?.time ?: Long.MAX_VALUE }
        val othersRead = channel.read.filter { it.user.id != user?.id }.mapNotNull { it.lastRead }
        val rows = mutableListOf<MessageListItemState>()
        shown.forEachIndexed { index, message ->
            val date = message.createdAt ?: message.createdLocallyAt
            val previous = shown.getOrNull(index - 1)
            val next = shown.getOrNull(index + 1)
            // A date row goes before the first message of each calendar day here, while the SDK's
            // view model by default adds one when more than four hours pass between neighbouring
            // messages.
            if (date != null && (previous == null || !sameDay(previous.createdAt ?: previous.createdLocallyAt, date))) {
                rows += DateSeparatorState(date)
            }
            if (message.type == "system") {
                rows += SystemMessageState(message)
                return@forEachIndexed
            }
            val joinsPrevious = previous != null && groups(previous, message)
            val joinsNext = next != null && groups(message, next)
            val position = when {
                joinsPrevious && joinsNext -> MessageItemGroupPosition.Middle
                joinsNext -> MessageItemGroupPosition.Top
                joinsPrevious -> MessageItemGroupPosition.Bottom
                else -> MessageItemGroupPosition.None
            }
            val created = message.createdAt
            rows += MessageItemState(
                message = message,
                groupPosition = position,
                isMine = user != null && message.user.id == user.id,
                currentUser = user,
                isMessageRead = created != null && othersRead.any { !it.before(created) },
                shouldShowFooter = !joinsNext,
            )
        }
        return rows.asReversed().toList()
    }

    /** Two neighbouring messages form a group when one person wrote both on the same day. */
    private fun groups(first: Message, second: Message): Boolean =
        first.type != "system" && second.type != "system" &&
            first.user.id == second.user.id &&
            sameDay(first.createdAt ?: first.createdLocallyAt, second.createdAt ?: second.createdLocallyAt)

    private fun sameDay(first: Date?, second: Date?): Boolean {
        if (first == null || second == null) return false
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
