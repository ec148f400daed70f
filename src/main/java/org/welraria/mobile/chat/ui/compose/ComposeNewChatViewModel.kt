/*
 * Backs a screen for composing a message to one contact: the contact's id, name, draft text and
 * "about" details come from the saved state, and on start an IO coroutine looks for an existing
 * direct channel with that contact. Private flows for draft text, attachments, channel id, loading
 * flag and pending screen messages are merged into the single public `state`. Attachments come
 * from the about text, memory ids or image uploads, where uploads show loading placeholders until
 * they finish. Sending reuses or creates the channel, clears the draft and queues a screen message
 * on failure, and the UI drops the oldest queued message through `messageShown`.
 */
package org.welraria.mobile.chat.ui.compose

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.welraria.mobile.chat.repository.AttachmentResponse
import org.welraria.mobile.chat.repository.ChatRepo
import org.welraria.mobile.extensions.combine
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.mapAsync
import org.welraria.mobile.security.FSUser

class ComposeNewChatViewModel(application: Application, stateHandle: SavedStateHandle) : AndroidViewModel(application) {
    private val chatRepo = ChatRepo(application)

    /**
     * A missing cisId or name becomes an empty string and a missing invite flag becomes false,
     * while message and the about fields may stay null.
     */
    private val userMessage = ChatUserMessage(
        cisId = stateHandle["cisId"] ?: "",
        name = stateHandle["contact_name"] ?: "",
        message = stateHandle["message"],
        aboutText = stateHandle["about_text"],
        aboutUrl = stateHandle["about_url"],
        isRelationshipViewInvite = stateHandle["isRelationshipViewInvite"] ?: false
    )

    private val newMessage = MutableStateFlow(stateHandle["message"] ?: "")
    /**
     * Stays true until the channel lookup in `init` finishes, whether or not it finds a channel.
     */
    private val loadingChannel = MutableStateFlow(true)
    private val existingChannel = MutableStateFlow<Channel?>(null)
    private val createdChannelId: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * An existing channel's cid wins over a created id, and the result stays null until one of
     * them is set.
     */
    private val channelId = combine(existingChannel, createdChannelId) { channel, createdId ->
        channel?.cid ?: createdId
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    private val attachments = MutableStateFlow(emptyList<Attachment>())
    private val messages = MutableStateFlow(emptyList<ComposeScreenMessage>())

    /**
     * Uses the project's own `combine` overload: the six flows are passed positionally to the
     * `ComposeChatUIState` constructor, so their order must match its parameters.
     */
    val state: StateFlow<ComposeChatUIState> = combine(
        newMessage, attachments, channelId, flowOf(userMessage.name), loadingChannel, messages,
        ::ComposeChatUIState
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ComposeChatUIState())

    init {
        // An ABOUT attachment is added only for non-blank about text, with the about URL stored as
        // its filename when present.
        userMessage.aboutText?.let { text ->
            if (text.isNotBlank()) {
                val newAttachment = Attachment().apply {
                    extraData["serviceType"] = "ABOUT"
                    extraData["data"] = userMessage.aboutText
                }
                userMessage.aboutUrl?.let { newAttachment.extraData["filename"] = it }
                attachments.value = listOf(newAttachment)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // A null lookup result leaves `existingChannel` null, so `sendMessage` will create the
            // channel.
            existingChannel.emit(chatRepo.getDirectChannelByCisIds(listOf(userMessage.cisId)))
            loadingChannel.emit(false)
        }
    }

    fun updateNewMessage(message: String) = viewModelScope.launch {
        newMessage.emit(message)
    }

    fun addMemoryAttachments(newAttachments: List<Long>) = viewModelScope.launch {
        appendAttachments(
            newAttachments.map {
                Attachment().apply {
                    // The id is stored as a string under "id", which `removeAttachment` matches
                    // on.
                    extraData.putAll(listOf("serviceType" to "MEMORY_ARTIFACT", "id" to it.toString()))
                }
            }
        )
    }

    fun consumeImageUris(uris: List<Uri>) = viewModelScope.launchIO {
        // Loading placeholders, replaced once the uploads finish
        appendAttachments(uris.map {
            Attachment().apply {
                extraData["serviceType"] = "ARTIFACT_STORE"
                extraData["loading"] = true
            }
        })

        // Uploads run concurrently, and each failed upload queues its own screen message, so two
        // failures show two messages. Only the successes are kept after `awaitAll`.
        val uploadedAttachments = uris
            .mapAsync { imageUri ->
                when (val response = chatRepo.uploadAttachment(imageUri)) {
                    is AttachmentResponse.Success -> response
                    else -> {
                        val errorMessage = if (response is AttachmentResponse.UnsupportedFileTypeError) {
                            ComposeScreenMessage.UNSUPPORTED_FILE_TYPE
                        } else {
                            ComposeScreenMessage.ATTACHMENT_FAILED
                        }
                        messages.emit(messages.value + errorMessage)
                        response
                    }
                }
            }
            .awaitAll()
            .filterIsInstance<AttachmentResponse.Success>()
            .map { it.attachment }

        // This removes every loading placeholder, even when all uploads failed and nothing is
        // added.
        appendAttachments(uploadedAttachments)
    }

    /**
     * Drops each entry flagged as loading before appending, so [about, placeholder, placeholder]
     * plus [img] becomes [about, img].
     */
    private fun appendAttachments(newAttachments: List<Attachment>) = viewModelScope.launch {
        attachments.emit(
            attachments.value
                .toMutableList()
                .also { oldAttachments ->
                    oldAttachments.removeIf {
                        it.extraData["loading"] == true
                    }
                }
                .toList() + newAttachments
        )
    }

    fun removeAttachment(attachment: Attachment) = viewModelScope.launch {
        val mutableAttachments = attachments.value.toMutableList()
        // Matches by "id" only when both attachments carry one. Otherwise it falls back to the
        // position stored under "attachmentIndex" in the given attachment.
        val attachmentIndex = mutableAttachments.indexOfFirst {
            it.extraData.containsKey("id") && attachment.extraData.containsKey("id") && it.extraData["id"] == attachment.extraData["id"]
        }.takeIf { it != -1 } ?: attachment.extraData["attachmentIndex"] as Int
        mutableAttachments.removeAt(attachmentIndex)
        attachments.emit(mutableAttachments.toList())
    }

    fun messageShown() = viewModelScope.launch {
        // Removes only the oldest queued message and does nothing when the queue is empty.
        messages.emit(messages.value.toMutableList().apply { removeFirstOrNull() }.toList())
    }

    fun sendMessage() = viewModelScope.launchIO {
        // Reuses the existing channel's cid. Otherwise it creates an "fs_direct" channel with the
        // signed-in user and the contact.
        val channelId = if (existingChannel.value != null) {
            existingChannel.value!!.cid
        } else {
            val channelId = chatRepo.createOrGetChannel(
                channelType = "fs_direct",
                members = listOf(FSUser.getInstance(getApplication()).cisId, userMessage.cisId)
            )
            // A null id means creation failed, so the draft and attachments are kept for a retry.
            if (channelId == null) {
                messages.emit(messages.value + ComposeScreenMessage.CHANNEL_CREATION_FAIL)
                return@launchIO
            } else {
                createdChannelId.emit(channelId)
                channelId
            }
        }
        // Text and attachments are taken before the fields are cleared, so the screen empties at
        // once, but a failed send does not bring the draft back.
        val message = newMessage.value
        val attachmentList = attachments.value.toList()
        // Puts the id into `createdChannelId` whichever branch supplied it.
        createdChannelId.emit(channelId)
        newMessage.emit("")
        attachments.emit(emptyList())
        // Passes the invite flag and the contact's cisId. A false result queues MESSAGE_SEND_FAIL.
        if (!chatRepo.sendMessage(channelId, message, attachmentList, userMessage.isRelationshipViewInvite, userMessage.cisId)) {
            messages.emit(messages.value + ComposeScreenMessage.MESSAGE_SEND_FAIL)
        }
    }
}
