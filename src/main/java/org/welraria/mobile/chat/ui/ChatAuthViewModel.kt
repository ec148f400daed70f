package org.welraria.mobile.chat.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.welraria.mobile.chat.repository.ChatAuthRepo
import org.welraria.mobile.chat.repository.ChatConnectionResult
import org.welraria.mobile.extensions.launchIO

class ChatAuthViewModel(application: Application) : AndroidViewModel(application) {
    private val repo = ChatAuthRepo.getInstance(application)
    /**
     * Lazy, so ChatClient.instance() is only reached once something reads stream; the currentUser
     * initializer below checks isInitialized() first.
     */
    private val stream: ChatClient by lazy { ChatClient.instance() }

    // Starts with the already connected user, if the chat client is initialized
    val currentUser: MutableStateFlow<User?> =
        MutableStateFlow(if (ChatClient.isInitialized()) stream.getCurrentUser() else null)
    val connectionUIState = MutableStateFlow(ChatConnectionResult.LOADING)
    val chatWhiteList = MutableStateFlow<List<String>>(emptyList())

    init {
        viewModelScope.launch(Dispatchers.IO) {
            if (connectionUIState.value == ChatConnectionResult.CONNECTED) {
                // Update the current application user when it has been updated on the server
                stream.clientState.user.collectLatest {
                    currentUser.emit(it)
                }
                return@launch
            }

            val connectResult = repo.connectChatUser()
            connectionUIState.value = connectResult
            // collectLatest on the client's user state does not return, so this coroutine stays
            // suspended until viewModelScope is cancelled; on any other result user updates are
            // not followed.
            if (connectResult == ChatConnectionResult.CONNECTED) {
                // Update the current application user when it has been updated on the server
                stream.clientState.user.collectLatest {
                    currentUser.emit(it)
                }
            }
        }

        // A separate coroutine, so the whitelist loads even while the connection coroutine above
        // is suspended collecting; a null result becomes an empty list.
        viewModelScope.launchIO {
            chatWhiteList.value = repo.getChatWhiteList() ?: emptyList()
        }
    }
}
