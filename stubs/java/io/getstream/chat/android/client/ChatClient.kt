// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client

import android.content.Context
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.call.OperationCall
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ConnectionData
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.Result
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The chat client. Build it once with [Builder]; afterwards [instance] returns it.
 *
 * Channels, messages and reactions live in memory for the life of the process: a message sent to
 * a channel is at once part of that channel, as every observer of the channel sees.
 */
class ChatClient private constructor(
    val apiKey: String,
    val appContext: Context,
) {
    internal val store = ChatStore()
    private val users = ConcurrentHashMap<String, User>()
    private val currentUser = MutableStateFlow<User?>(null)

    val clientState: ClientState = ClientState(currentUser)

    /**
     * Connects [user] with [token]. Fails for a blank id or token, or while another user is
     * connected; connecting the connected user again succeeds and updates the user's data.
     */
    fun connectUser(user: User, token: String): Call<ConnectionData> = OperationCall {
        val connected = currentUser.value
        when {
            user.id.isBlank() -> Result.error(ChatError("The user has no id"))
            // Any non-blank token is accepted. The Stream service would verify the token against
            // the user and the API key.
            token.isBlank() -> Result.error(ChatError("The token for ${user.id} is blank"))
            connected != null && connected.id != user.id ->
                Result.error(ChatError("${connected.id} is connected; disconnect before connecting ${user.id}"))
            else -> {
                val known = users[user.id]
                val merged = user.copy(
                    online = true,
                    lastActive = Date(),
                    createdAt = user.createdAt ?: known?.createdAt ?: Date(),
                    mutes = user.mutes.ifEmpty { known?.mutes.orEmpty() },
                    channelMutes = user.channelMutes.ifEmpty { known?.channelMutes.orEmpty() },
                    extraData = user.extraData.toMutableMap(),
                )
                users[merged.id] = merged
                currentUser.value = merged
                // The connection id is a random UUID made on the device, not one assigned by
                // Stream's server.
                Result.success(ConnectionData(merged, UUID.randomUUID().toString()))
            }
        }
    }

    /** Disconnects the connected user; the channels stay in memory. */
    fun disconnect(): Call<Unit> = OperationCall {
        currentUser.value?.let { users[it.id] = it.copy(online = false, lastActive = Date()) }
        currentUser.value = null
        Result.success(Unit)
    }

    fun getCurrentUser(): User? = currentUser.value

    /** A client for the channel [cid] ("type:id"). */
    fun channel(cid: String): ChannelClient {
        val type = cid.substringBefore(":", "")
        val id = cid.substringAfter(":", "")
        require(type.isNotEmpty() && id.isNotEmpty()) { "A cid has the form type:id, not $cid" }
        return ChannelClient(type, id, this)
    }

    fun channel(channelType: String, channelId: String): ChannelClient = ChannelClient(channelType, channelId, this)

    fun createChannel(
        channelType: String,
        channelId: String,
        memberIds: List<String>,
        extraData: Map<String, Any> = emptyMap(),
    ): Call<Channel> = channel(channelType, channelId).create(memberIds, extraData)

    /** The channels matching the request, most recently active first. */
    fun queryChannels(request: QueryChannelsRequest): Call<List<Channel>> = OperationCall {
        requireUser {
            // Stream orders the result by the sort given in the request. This stub always orders
            // channels by latest message time, falling back to creation time, newest first.
            val channels = store.all()
                .filter { request.filter.matches(it) }
                .sortedByDescending { (it.lastMessageAt ?: it.createdAt)?.time ?: 0L }
                .drop(request.offset)
                .take(request.limit)
                .map { it.copy(messages = it.messages.takeLast(request.messageLimit)) }
            Result.success(channels)
        }
    }

    fun getMessage(messageId: String): Call<Message> = OperationCall {
        // The SDK needs a connected user for this API call. This stub returns a stored message
        // even when no user is connected.
        store.findMessage(messageId)?.let { Result.success(it.second) }
            ?: Result.error(ChatError("No message $messageId"))
    }

    /**
     * Deletes the message [messageId]: a [hard] delete removes it, otherwise it stays marked with
     * its deletion time and loses its text and attachments. Only its author may delete it.
     */
    fun deleteMessage(messageId: String, hard: Boolean = false): Call<Message> = OperationCall {
        requireUser { user ->
            val (channel, message) = store.findMessage(messageId)
                ?: return@requireUser Result.error(ChatError("No message $messageId"))
            // Stream also lets users with moderation rights delete other users' messages. This
            // stub allows only the author to delete.
            if (message.user.id != user.id) {
                return@requireUser Result.error(ChatError("${user.id} may not delete a message of ${message.user.id}"))
            }
            val deleted = message.copy(text = "", attachments = emptyList(), deletedAt = Date(), updatedAt = Date())
            store.update(channel.cid) { current ->
                val base = current ?: channel
                base.copy(
                    messages = if (hard) {
                        base.messages.filterNot { it.id == messageId }
                    } else {
                        base.messages.map { if (it.id == messageId) deleted else it }
                    },
                )
            }
            Result.success(deleted)
        }
    }

    internal fun knownUser(id: String): User = users[id] ?: User(id = id)

    internal fun updateCurrentUser(transform: (User) -> User) {
        synchronized(currentUser) {
            currentUser.value?.let { user ->
                val updated = transform(user)
                users[updated.id] = updated
                currentUser.value = updated
            }
        }
    }

    internal fun <T : Any> requireUser(block: (User) -> Result<T>): Result<T> {
        val user = currentUser.value ?: return Result.error(ChatError("No user is connected"))
        return block(user)
    }

    /** Builds the client with [apiKey]; the built client becomes [instance]. */
    class Builder(private val apiKey: String, private val appContext: Context) {
        fun build(): ChatClient {
            synchronized(ChatClient::class.java) {
                val client = ChatClient(apiKey, appContext.applicationContext ?: appContext)
                instance = client
                return client
            }
        }
    }

    companion object {
        @Volatile
        private var instance: ChatClient? = null

        /** The built client; [isInitialized] tells whether [Builder.build] has run. */
        @JvmStatic
        fun instance(): ChatClient =
            instance ?: throw IllegalStateException("ChatClient.Builder(apiKey, context).build() has not run")

        @JvmStatic
        fun isInitialized(): Boolean = instance != null
    }
}
