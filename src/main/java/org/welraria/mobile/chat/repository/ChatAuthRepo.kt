package org.welraria.mobile.chat.repository

import android.content.Context
import android.util.Log
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.chat.client.ChatClient as ChatServiceClient
import org.welraria.mobile.chat.data.ChatAuthenticationDao
import org.welraria.mobile.chat.data.ChatAuthenticationEntity
import org.welraria.mobile.chat.data.ChatLinkWhiteListDao
import org.welraria.mobile.chat.data.ChatLinkWhiteListEntity
import org.welraria.mobile.chat.data.ChatUnreadDao
import org.welraria.mobile.chat.data.ChatUnreadEntity
import org.welraria.mobile.chat.ui.FS_CIS_ID
import org.welraria.mobile.chat.ui.FS_IMAGE_ICON
import org.welraria.mobile.data.RetrofitBaseClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.security.FSUser
import org.welraria.shared.utility.AppExecutors

/**
 * The signed-in user's chat login: fetches the chat api key and user token from the chat service
 * (kept in chat_auth for a day), builds the Stream chat client with that key and connects the
 * user to it. Also holds the link whitelist and the unread state of chat.
 */
class ChatAuthRepo private constructor(context: Context) {

    private val context: Context = context.applicationContext

    private val chatClient: ChatServiceClient
        get() = RetrofitBaseClientGenerator.getInstance(context).createLenientGsonClient(ChatServiceClient::class.java)

    private val database = AppDatabase.getInstance(this.context, AppExecutors())
    private val chatAuthenticationDao: ChatAuthenticationDao = database.chatAuthenticationDao()
    private val chatLinkWhiteListDao: ChatLinkWhiteListDao = database.chatLinkWhiteListDao()
    private val chatUnreadDao: ChatUnreadDao = database.chatUnreadDao()

    /** Connections run one at a time, so two screens never build or connect the client twice. */
    private val connectMutex = Mutex()

    /**
     * Connects the signed-in user to chat, building the Stream client first when there is none or
     * it was built for another environment. A user already connected stays connected.
     */
    suspend fun connectChatUser(): ChatConnectionResult = withContext(Dispatchers.IO) {
        connectMutex.withLock {
            val response = getChatAuthentication(forceRefresh = false)
            if (response.restrictedUnder18) {
                return@withLock ChatConnectionResult.ERROR_UNDER_18
            }
            val authentication = response.authentication ?: return@withLock ChatConnectionResult.ERROR
            if (connect(authentication, response.envChanged)) {
                return@withLock ChatConnectionResult.CONNECTED
            }

            // A stored token may have been revoked: ask the service for a new one once.
            val refreshed = getChatAuthentication(forceRefresh = true)
            when {
                refreshed.restrictedUnder18 -> ChatConnectionResult.ERROR_UNDER_18
                refreshed.authentication == null -> ChatConnectionResult.ERROR
                refreshed.authentication != authentication &&
                    connect(refreshed.authentication, refreshed.envChanged) -> ChatConnectionResult.CONNECTED
                else -> ChatConnectionResult.ERROR
            }
        }
    }

    /**
     * The signed-in user's chat authentication: the stored one while it is fresh, otherwise the
     * one the service returns (then stored). When the service cannot be reached, a stored one is
     * used even if it has expired. envChanged tells that the Stream client was built with another
     * api key (another environment).
     */
    suspend fun getChatAuthentication(forceRefresh: Boolean): ChatAuthenticationResponse = withContext(Dispatchers.IO) {
        val cisId = FSUser.getInstance(context).authenticatedUserCisId?.takeIf { it.isNotBlank() }
            ?: return@withContext ChatAuthenticationResponse()
        val stored = chatAuthenticationDao.getChatAuthentication(cisId)
        if (stored != null && !stored.isExpired() && !forceRefresh) {
            val authentication = ChatAuthenticationAdapter.toDomainFromEntity(stored)
            return@withContext ChatAuthenticationResponse(authentication, envChanged = envChanged(authentication))
        }

        try {
            val response = chatClient.getChatAuthentication()
            val dto = response.body()
            when {
                response.code() == HTTP_FORBIDDEN ->
                    ChatAuthenticationResponse(restrictedUnder18 = true)

                response.isSuccessful && dto != null -> {
                    // One row per user: drop what was stored for this user; a row with the same
                    // stream id is replaced by the insert.
                    stored?.let { chatAuthenticationDao.delete(it) }
                    chatAuthenticationDao.insert(ChatAuthenticationAdapter.toEntityFromDto(dto))
                    val authentication = ChatAuthenticationAdapter.toDomainFromDto(dto)
                    ChatAuthenticationResponse(authentication, envChanged = envChanged(authentication))
                }

                else -> storedResponse(stored)
            }
        } catch (e: Exception) {
            Log.e(TAG, "getChatAuthentication", e)
            storedResponse(stored)
        }
    }

    /**
     * The hosts chat messages may link to: the stored list while it is fresh, otherwise the one
     * the service returns (then stored); the stored list when the service fails, null when there
     * is none.
     */
    suspend fun getChatWhiteList(): List<String>? = withContext(Dispatchers.IO) {
        val stored = chatLinkWhiteListDao.getWhiteList()
        if (stored.isNotEmpty() && stored.none { it.isExpired() }) {
            return@withContext stored.map { it.link }
        }
        try {
            val response = chatClient.getChatWhiteList()
            val links = response.body()?.results?.takeIf { response.isSuccessful }
            if (links != null) {
                chatLinkWhiteListDao.deleteAll()
                chatLinkWhiteListDao.insert(links.distinct().map { ChatLinkWhiteListEntity(it) })
                links
            } else {
                stored.takeIf { it.isNotEmpty() }?.map { it.link }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getChatWhiteList", e)
            stored.takeIf { it.isNotEmpty() }?.map { it.link }
        }
    }

    /**
     * Whether the signed-in user has unread chat messages: the stored state while it is fresh,
     * otherwise as the service reports it (then stored). False when nothing is known.
     */
    suspend fun hasUnreadMessages(): Boolean = withContext(Dispatchers.IO) {
        val stored = chatUnreadDao.getUnread()
        if (stored != null && !stored.isExpired()) {
            return@withContext stored.hasUnread
        }
        try {
            val response = chatClient.getUnreadCount()
            val count = response.body()?.takeIf { response.isSuccessful }?.unreadCount
            if (count != null) {
                chatUnreadDao.deleteAll()
                chatUnreadDao.insert(ChatUnreadEntity(hasUnread = count > 0))
                count > 0
            } else {
                stored?.hasUnread ?: false
            }
        } catch (e: Exception) {
            Log.e(TAG, "hasUnreadMessages", e)
            stored?.hasUnread ?: false
        }
    }

    private fun storedResponse(stored: ChatAuthenticationEntity?): ChatAuthenticationResponse =
        stored?.let {
            val authentication = ChatAuthenticationAdapter.toDomainFromEntity(it)
            ChatAuthenticationResponse(authentication, envChanged = envChanged(authentication))
        } ?: ChatAuthenticationResponse()

    private fun envChanged(authentication: ChatAuthentication): Boolean =
        ChatClient.isInitialized() && ChatClient.instance().apiKey != authentication.apiKey

    /**
     * Builds the Stream client when needed and connects the user of [authentication] to it;
     * returns whether that user is connected.
     */
    private suspend fun connect(authentication: ChatAuthentication, envChanged: Boolean): Boolean {
        val chatUser = authentication.chatUser
        val stream = if (!ChatClient.isInitialized() || envChanged) {
            if (ChatClient.isInitialized()) {
                ChatClient.instance().disconnect().await()
            }
            ChatClient.Builder(authentication.apiKey, context).build()
        } else {
            ChatClient.instance()
        }

        val current = stream.getCurrentUser()
        if (current != null && current.id == chatUser.streamId) {
            return true
        }
        if (current != null) {
            // Another user (a previous sign-in) is still connected.
            stream.disconnect().await()
        }

        val user = User(
            id = chatUser.streamId,
            name = chatUser.name,
            image = chatUser.imageSquare,
            extraData = mutableMapOf(
                FS_CIS_ID to chatUser.cisId,
                FS_IMAGE_ICON to chatUser.imageIcon
            )
        )
        val result = stream.connectUser(user, authentication.token).await()
        if (result.isError) {
            Log.e(TAG, "connectUser: ${result.error()}")
        }
        return result.isSuccess
    }

    companion object : SingletonHolder<ChatAuthRepo, Context>(::ChatAuthRepo) {
        private const val TAG = "ChatAuthRepo"

        /** The chat service refuses a token to users under 18 with this status. */
        private const val HTTP_FORBIDDEN = 403

        /**
         * The one instance for the application.
         */
        @JvmStatic
        override fun getInstance(arg: Context): ChatAuthRepo = super.getInstance(arg.applicationContext)
    }
}
