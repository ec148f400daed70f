// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.channel

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.call.OperationCall
import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ChannelMute
import io.getstream.chat.android.client.models.ChannelUserRead
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.Reaction
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.Result
import java.util.Date
import java.util.UUID

/**
 * Operations on one channel. All of them need a connected user. A channel that is not held yet is
 * opened on first use with the connected user as its only member (as a channel made by the app's
 * server becomes known on first use); [create] opens it with the given members instead.
 */
class ChannelClient internal constructor(
    val channelType: String,
    val channelId: String,
    private val client: ChatClient,
) {
    val cid: String = "$channelType:$channelId"

    /** Opens the channel with [memberIds] (the connected user if empty); an open channel is returned as it is. */
    fun create(memberIds: List<String>, extraData: Map<String, Any> = emptyMap()): Call<Channel> = OperationCall {
        client.requireUser { user ->
            Result.success(
                client.store.update(cid) { current ->
                    current ?: newChannel(user, memberIds.ifEmpty { listOf(user.id) }, extraData)
                },
            )
        }
    }

    /** The channel, opened if needed; watching also marks it read for the connected user. */
    fun watch(): Call<Channel> = OperationCall {
        client.requireUser { user ->
            Result.success(
                client.store.update(cid) { current ->
                    (current ?: newChannel(user, listOf(user.id), emptyMap())).withRead(user, Date())
                },
            )
        }
    }

    /**
     * Adds [message] to the channel as written by the connected user now. A blank id gets a new one;
     * an empty type becomes "regular". Sending a message with the id of one already held replaces it.
     */
    fun sendMessage(message: Message): Call<Message> = OperationCall {
        client.requireUser { user ->
            if (message.text.isBlank() && message.attachments.isEmpty()) {
                return@requireUser Result.error(ChatError("A message needs text or attachments"))
            }
            val now = Date()
            val stored = message.copy(
                id = message.id.ifBlank { UUID.randomUUID().toString() },
                cid = cid,
                type = message.type.ifBlank { "regular" },
                user = user,
                attachments = message.attachments.map { it.copy(extraData = it.extraData.toMutableMap()) },
                createdAt = message.createdAt ?: now,
                createdLocallyAt = message.createdLocallyAt ?: now,
                extraData = message.extraData.toMutableMap(),
            )
            client.store.update(cid) { current ->
                val channel = current ?: newChannel(user, listOf(user.id), emptyMap())
                val replaced = channel.messages.any { it.id == stored.id }
                var messages = if (replaced) {
                    channel.messages.map { if (it.id == stored.id) stored.copy(updatedAt = now) else it }
                } else {
                    // Thread replies join the channel's own message list whatever showInChannel
                    // says, unlike Stream, where a reply without showInChannel stays in its thread
                    // and is left out of the channel's messages.
                    channel.messages + stored
                }
                // A thread reply counts on its parent.
                if (!replaced && stored.parentId != null) {
                    messages = messages.map { if (it.id == stored.parentId) it.copy(replyCount = it.replyCount + 1) else it }
                }
                channel.copy(messages = messages, lastMessageAt = now, updatedAt = now).withRead(user, now)
            }
            Result.success(stored)
        }
    }

    /** Adds [memberIds]; [systemMessage], if given, is added as a system message. */
    fun addMembers(memberIds: List<String>, systemMessage: Message? = null): Call<Channel> = OperationCall {
        client.requireUser { user ->
            Result.success(
                client.store.update(cid) { current ->
                    val channel = current ?: newChannel(user, listOf(user.id), emptyMap())
                    val known = channel.members.map { it.user.id }.toSet()
                    val added = memberIds.distinct().filterNot { it in known }.map { Member(client.knownUser(it), createdAt = Date()) }
                    channel.copy(members = channel.members + added).withSystemMessage(user, systemMessage)
                },
            )
        }
    }

    /** Removes [memberIds]; [systemMessage], if given, is added as a system message. */
    fun removeMembers(memberIds: List<String>, systemMessage: Message? = null): Call<Channel> = OperationCall {
        client.requireUser { user ->
            Result.success(
                client.store.update(cid) { current ->
                    val channel = current ?: newChannel(user, listOf(user.id), emptyMap())
                    channel.copy(members = channel.members.filterNot { it.user.id in memberIds })
                        .withSystemMessage(user, systemMessage)
                },
            )
        }
    }

    /** Mutes the channel for the connected user. */
    fun mute(): Call<Unit> = OperationCall {
        client.requireUser { user ->
            val channel = client.store.update(cid) { it ?: newChannel(user, listOf(user.id), emptyMap()) }
            client.updateCurrentUser { current ->
                current.copy(
                    channelMutes = current.channelMutes.filterNot { it.channel.cid == cid } +
                        ChannelMute(current.copy(channelMutes = emptyList()), channel.copy(messages = emptyList()), Date()),
                )
            }
            Result.success(Unit)
        }
    }

    fun unmute(): Call<Unit> = OperationCall {
        client.requireUser {
            client.updateCurrentUser { current ->
                current.copy(channelMutes = current.channelMutes.filterNot { it.channel.cid == cid })
            }
            Result.success(Unit)
        }
    }

    /** Marks every message of the channel read by the connected user. */
    fun markRead(): Call<Unit> = OperationCall {
        client.requireUser { user ->
            client.store.update(cid) { (it ?: newChannel(user, listOf(user.id), emptyMap())).withRead(user, Date()) }
            Result.success(Unit)
        }
    }

    /**
     * Adds the connected user's [reaction] to its message; with [enforceUnique] the user's other
     * reactions on that message are replaced.
     */
    fun sendReaction(reaction: Reaction, enforceUnique: Boolean = false): Call<Reaction> = OperationCall {
        client.requireUser { user ->
            val stored = reaction.copy(user = user, userId = user.id, createdAt = reaction.createdAt ?: Date())
            var found = false
            client.store.update(cid) { current ->
                val channel = current ?: newChannel(user, listOf(user.id), emptyMap())
                channel.copy(
                    messages = channel.messages.map { message ->
                        if (message.id != reaction.messageId) return@map message
                        found = true
                        val others = message.latestReactions.filterNot {
                            it.userId == user.id && (enforceUnique || it.type == stored.type)
                        }
                        message.withReactions(others + stored, user)
                    },
                )
            }
            if (found) Result.success(stored) else Result.error(ChatError("No message ${reaction.messageId} in $cid"))
        }
    }

    /** Removes the connected user's reaction of [reactionType] from the message [messageId]. */
    fun deleteReaction(messageId: String, reactionType: String): Call<Message> = OperationCall {
        client.requireUser { user ->
            var updated: Message? = null
            client.store.update(cid) { current ->
                val channel = current ?: newChannel(user, listOf(user.id), emptyMap())
                channel.copy(
                    messages = channel.messages.map { message ->
                        if (message.id != messageId) return@map message
                        message.withReactions(
                            message.latestReactions.filterNot { it.userId == user.id && it.type == reactionType },
                            user,
                        ).also { updated = it }
                    },
                )
            }
            updated?.let { Result.success(it) } ?: Result.error(ChatError("No message $messageId in $cid"))
        }
    }

    private fun newChannel(creator: User, memberIds: List<String>, extraData: Map<String, Any>): Channel {
        val now = Date()
        return Channel(
            cid = cid,
            id = channelId,
            type = channelType,
            name = extraData["name"] as? String ?: "",
            image = extraData["image"] as? String ?: "",
            members = memberIds.distinct().map { Member(if (it == creator.id) creator else client.knownUser(it), createdAt = now) },
            createdBy = creator,
            createdAt = now,
            updatedAt = now,
            extraData = extraData.filterKeys { it != "name" && it != "image" }.toMutableMap(),
        )
    }

    /**
     * Every read entry gets 0 unread messages, and sending never raises the unread count of other
     * members, unlike Stream, where the server counts each member's unread messages.
     */
    private fun Channel.withRead(user: User, at: Date): Channel =
        copy(read = read.filterNot { it.user.id == user.id } + ChannelUserRead(user, at, 0))

    private fun Channel.withSystemMessage(user: User, message: Message?): Channel {
        if (message == null) return this
        val now = Date()
        val stored = message.copy(
            id = message.id.ifBlank { UUID.randomUUID().toString() },
            cid = cid,
            type = message.type.ifBlank { "system" },
            user = user,
            createdAt = message.createdAt ?: now,
            createdLocallyAt = message.createdLocallyAt ?: now,
            extraData = message.extraData.toMutableMap(),
        )
        return copy(messages = messages + stored, lastMessageAt = now, updatedAt = now)
    }

    private fun Message.withReactions(reactions: List<Reaction>, user: User): Message = copy(
        latestReactions = reactions,
        ownReactions = reactions.filter { it.userId == user.id },
        reactionCounts = reactions.groupingBy { it.type }.eachCount(),
    )
}
