package org.welraria.mobile.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.compose.state.messages.list.SystemMessageState
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.shared.R

@Composable
fun rememberChannelName(channel: Channel): String {
    val loggedInUser = LocalStreamUser.current
    val context = LocalContext.current
    val separator = stringResource(R.string.list_separator)
    // The result is rebuilt only when the channel or the logged-in user changes.
    val result = remember(channel, loggedInUser) {
        // fs_vendor names keep the part after the first colon. If there is no colon,
        // substringAfter returns the whole name.
        return@remember when (channel.type) {
            "fs_vendor" -> "${loggedInUser.name} - ${channel.name.substringAfter(":")}"
            "fs_thread",
            "fs_direct",
                -> {
                // A channel with one member or none shows the logged-in user's own name.
                if (channel.members.size > 1) {
                    channel.members.filterNot { it.user.id == loggedInUser.id }
                        .sortedBy { !it.isBlocked(loggedInUser) }
                        .joinToString(
                            separator = separator,
                            transform = {
                                // If the user is blocked, show the blocked-user label,
                                // otherwise return their name
                                if (it.isBlocked(loggedInUser)) {
                                    context.getString(R.string.chat_blocked_user)
                                } else {
                                    it.user.name
                                }
                            },
                        )
                } else {
                    loggedInUser.name
                }
            }
            else -> channel.name
        }
    }
    return result
}

/**
 * Remembers the system message to display in the chat.
 *
 * This function is used to remember the system message to display in the chat. It takes a
 * [SystemMessageState] as input and returns the system message to display in the chat.
 *
 * @param messageItemState The system message to display in the chat.
 * @return The system message to display in the chat.
 */
@Composable
fun rememberSystemMessage(messageItemState: SystemMessageState): String {
    val context = LocalContext.current
    val fsType =
        remember(messageItemState) {
            // This is null when fs_type is absent or is not a Map.
            derivedStateOf {
                val type = messageItemState.message.extraData["fs_type"]
                @Suppress("UNCHECKED_CAST")
                type as? Map<String, String>
            }
        }
    val systemMessage =
        remember(messageItemState, fsType.value) {
            derivedStateOf {
                val systemType = fsType.value?.get("type")
                // A missing field is shown as an empty string, and an unknown or missing type
                // falls back to the plain message text.
                when (systemType) {
                    "INVITED_TO_CHAT" -> {
                        context.getString(
                            R.string.user_invited_by_user,
                            fsType.value?.get("invitee") ?: "",
                            fsType.value?.get("inviter") ?: "",
                        )
                    }
                    "JOINED_CHAT" -> {
                        context.getString(
                            R.string.user_joined_the_chat,
                            fsType.value?.get("name") ?: "",
                        )
                    }
                    "LEFT_CHAT" -> {
                        context.getString(
                            R.string.user_left_the_chat,
                            fsType.value?.get("name") ?: "",
                        )
                    }
                    else -> messageItemState.message.text
                }
            }
        }
    return systemMessage.value
}

/**
 * Remembers the reply count text to display in the chat.
 *
 * This function is used to remember the reply count text to display in the chat. It takes a
 * [Message] as input and returns the reply count text to display in the chat.
 *
 * @param message The message to display in the chat.
 * @return The reply count text to display in the chat.
 */
@Composable
fun rememberReplyCountText(message: Message): String {
    val context = LocalContext.current
    val replyCountText =
        remember(message) {
            derivedStateOf {
                // Only replies that are not deleted are counted. For example, 5 replies with 4
                // deleted gives 1 and the singular string, while 0 uses the plural string.
                val count = message.replyCount - message.deletedReplyCount
                context.getString(
                    if (count == 1) {
                        R.string.chat_thread_reply_count_singular
                    } else {
                        R.string.chat_thread_reply_count_plural
                    },
                    count,
                )
            }
        }
    return replyCountText.value
}

val Message.deletedReplyCount: Int
    get() {
        // The stored number may be a Double, Float or Int
        val candidateValue = extraData["deleted_reply_count"]
        // Each numeric type is tried in turn, and anything else, including a missing key, counts
        // as 0. toInt truncates, so a stored 2.0 gives 2.
        return (candidateValue as? Double ?: candidateValue as? Float ?: candidateValue as? Int ?: 0).toInt()
    }

val Message.isEdited: Boolean
    get() {
        val fsEdited = extraData.getOrDefault("text_edited", false) as Boolean
        // This counts only when the value is a String that is not blank.
        val builtInEdited = ((extraData["message_text_updated_at"] as? String)?.isNotBlank() == true)
        return fsEdited || builtInEdited
    }

fun Message.isFsDeleted(): Boolean {
    return extraData.getOrDefault("fs_message_deleted", false) as Boolean
}

val Message.shouldNotShow: Boolean
    get() {
        // A deleted message is hidden only once none of its replies remain. With 3 replies and 1
        // deleted, it still shows.
        val noVisibleReplies = replyCount - deletedReplyCount == 0
        return this.isFsDeleted() && noVisibleReplies
    }

val Message.childThreadId: String
    get() = createChannelId("fs_thread", this.id)

/**
 * For example, ("fs_thread", "abc") gives "fs_thread:abc", which is the form childThreadId builds.
 */
fun createChannelId(type: String, id: String) = "$type:$id"

/**
 * This is the text before the first colon of cid, or the whole cid if there is no colon.
 */
val Message.channelType: String
    get() = cid.substringBefore(":")

/**
 * equals on a nullable value gives false when serviceType is missing.
 */
fun Attachment.isMemory() = this.extraData["serviceType"] == "MEMORY_ARTIFACT"

fun Attachment.isAboutLink() = this.extraData["serviceType"] == "ABOUT"

@Composable
fun rememberPreviewText(channel: Channel): String {
    val context = LocalContext.current
    val previewText =
        remember(channel) {
            // This is the last matching entry in the list. If nothing matches, the empty-preview
            // string is returned early.
            derivedStateOf {
            // Get the most recent message in the channel which is not a system message and was not deleted by this system
                (
                    channel.messages.lastOrNull { message ->
                        message.type == "regular" && !message.shouldNotShow
                    }
                        ?: return@derivedStateOf context.getString(R.string.chat_empty_message_preview)
                )
                    .let { message ->
                        // Display message if there is text
                        message.text.takeIfNotBlank() ?: run {
                            with(message.attachments) {
                                // The order of these branches matters. A single link is matched
                                // before the general non-memory case, so it gets the link label. A
                                // mix of memories and non-memories falls through to the last
                                // branch.
                                when {
                                    // No attachments, default
                                    isEmpty() -> context.getString(R.string.chat_empty_message_preview)

                                    // Single attachment, a link
                                    size == 1 && first().isAboutLink() -> context.getString(R.string.chat_attachment_link)

                                    // Single attachment, not a memory
                                    size == 1 && !first().isMemory() ->
                                        context.getString(R.string.chat_attachment_non_memory)

                                    // Multiple attachments, all not memories
                                    size > 1 && all { !it.isMemory() } ->
                                        context.getString(R.string.chat_attachment_non_memory_multiple, size)

                                    // Single attachment, a memory
                                    size == 1 && first().isMemory() ->
                                        context.getString(R.string.chat_attachment_memory)

                                    // Multiple attachments, all memories
                                    size > 1 && all { it.isMemory() } ->
                                        context.getString(R.string.chat_attachment_memory_multiple, size)

                                    // Multiple attachments, a mix of memories and non-memories
                                    else -> context.getString(R.string.chat_attachment_mix, size)
                                }
                            }
                        }
                    }
            }
        }
    return previewText.value
}

/**
 * Checks if all members in the chat are blocked.
 *
 * This function is used to check if all members in the chat are blocked. It takes a [User] as
 * input and returns true if all members in the chat are blocked, false otherwise.
 *
 * @param currentUser The current user.
 * @return True if all members in the chat are blocked, false otherwise.
 */
fun Channel.allMembersAreBlocked(currentUser: User) = members.allAreBlocked(currentUser)

/**
 * Checks if all members in the chat are blocked.
 *
 * This function is used to check if all members in the chat are blocked. It takes a [List] and
 * a [User] as input and returns true if all members in the chat are blocked, false otherwise.
 *
 * @receiver The list of members to check.
 * @param currentUser The logged in user.
 * @return True if all members in the chat are blocked, false otherwise.
 */
fun List<Member>.allAreBlocked(
    currentUser: User,
) = if (size <= 1) {
    false
} else {
    // The logged-in user is skipped by id, so [self, blocked user] gives true. A list of one or
    // none always gives false.
    all { it.isBlocked(currentUser) || it.user.id == currentUser.id }
}

/**
 * Checks if the given member is blocked by the current user.
 *
 * This function is used to check if the given member is blocked by the current user. It takes a
 * [Member] and a [User] as input and returns true if the given member is blocked by the current
 * user, false otherwise.
 *
 * @receiver The member to check.
 * @param currentUser The logged in user.
 * @return True if the given member is blocked by the current user, false otherwise.
 */
fun Member.isBlocked(
    currentUser: User,
) = user.isBlocked(currentUser)

/**
 * Checks if the given user is blocked by the current user.
 *
 * This function is used to check if the given user is blocked by the current user. It takes a
 * [User] and a [User] as input and returns true if the given user is blocked by the current user,
 * false otherwise.
 *
 * @receiver The user to check.
 * @param currentUser The logged in user.
 * @return True if the given user is blocked by the current user, false otherwise.
 */
fun User.isBlocked(
    currentUser: User,
) = currentUser.mutes.any { this.id == it.target.id }

/**
 * This is an exact id match and does not look at any other user field.
 */
fun User.isServiceAccount(): Boolean = this.id == "family_search_message-sender"
