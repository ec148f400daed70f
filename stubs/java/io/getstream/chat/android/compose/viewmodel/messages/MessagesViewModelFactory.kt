// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.viewmodel.messages

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient

/** Makes the view models of the message screen of the channel [channelId] (a cid). */
class MessagesViewModelFactory(
    private val context: Context,
    private val channelId: String,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only MessageListViewModel is made here, while the SDK's factory also makes the composer
        // and attachment picker view models.
        require(modelClass.isAssignableFrom(MessageListViewModel::class.java)) {
            "MessagesViewModelFactory makes MessageListViewModel, not ${modelClass.name}"
        }
        return MessageListViewModel(chatClient, channelId) as T
    }
}
