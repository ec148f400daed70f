package org.welraria.mobile.chat.repository

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.welraria.mobile.chat.client.ChannelCreationDto
import org.welraria.mobile.chat.client.CisIdList
import org.welraria.mobile.chat.data.ChatAttachmentDao
import org.welraria.mobile.chat.ui.FS_DIRECT
import org.welraria.mobile.chat.ui.ID
import org.welraria.mobile.chat.ui.MESSAGE_TYPE_REGULAR
import org.welraria.mobile.chat.ui.SERVICE_TYPE
import org.welraria.mobile.chat.ui.SERVICE_TYPE_ARTIFACT
import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment
import org.welraria.mobile.chat.ui.createChannelId
import org.welraria.mobile.contributor.ContributorClient
import org.welraria.mobile.data.RetrofitBaseClientGenerator
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.extensions.equalsAny
import org.welraria.shared.constants.memories.ArtifactScreeningState
import org.welraria.shared.utility.AppExecutors
import org.welraria.mobile.chat.client.ChatClient as ChatServiceClient

/**
 * Chat channels, messages and message attachments of the signed-in user: channels and messages go
 * through the Stream chat client, channel creation and attachments through the app's chat service,
 * and attachment details are kept in the chat_attachment table.
 */
class ChatRepo(context: Context) {

    val context: Context = context.applicationContext

    /**
     * The Stream chat client that ChatAuthRepo.connectChatUser built; read on each use, so a repo
     * made before the user is connected (for example by a worker) only needs it once it sends.
     */
    val stream: ChatClient
        get() = ChatClient.instance()

    private val chatClient: ChatServiceClient
        get() = RetrofitBaseClientGenerator.getInstance(context).createLenientGsonClient(ChatServiceClient::class.java)

    private val chatAttachmentDao: ChatAttachmentDao =
        AppDatabase.getInstance(this.context, AppExecutors()).chatAttachmentDao()

    /**
     * The direct channel between the signed-in user and the users of [cisIds], or null when the
     * service knows none or it cannot be read.
     */
    suspend fun getDirectChannelByCisIds(cisIds: List<String>): Channel? = withContext(Dispatchers.IO) {
        try {
            val response = chatClient.postCisIdsForChannelIdAndChatUsers(CisIdList(cisIds))
            val channelId = response.body()?.channelId?.takeIf { response.isSuccessful && it.isNotBlank() }
                ?: return@withContext null
            val result = stream.channel(createChannelId(FS_DIRECT, channelId)).watch().await()
            if (result.isSuccess) result.data() else null
        } catch (e: Exception) {
            Log.e(TAG, "getDirectChannelByCisIds", e)
            null
        }
    }

    /**
     * Creates the channel of [channelType] with [members] (CIS ids, the signed-in user included),
     * or finds the one that exists; returns its cid, or null on failure.
     */
    suspend fun createOrGetChannel(channelType: String, members: List<String>): String? = withContext(Dispatchers.IO) {
        try {
            val response = chatClient.createOrGetChannel(ChannelCreationDto(type = channelType, members = members))
            response.body()?.cid?.takeIf { response.isSuccessful && it.isNotBlank() }
        } catch (e: Exception) {
            Log.e(TAG, "createOrGetChannel", e)
            null
        }
    }

    /**
     * Uploads the image at [uri] as a message attachment. The result holds an ARTIFACT_STORE
     * attachment whose id is the one the service returned; the screening state of the upload is
     * then polled until it is final.
     */
    suspend fun uploadAttachment(uri: Uri): AttachmentResponse = withContext(Dispatchers.IO) {
        try {
            val resolver = context.contentResolver
            val mimeType = resolver.getType(uri)
            if (mimeType == null || mimeType !in SUPPORTED_MIME_TYPES) {
                return@withContext AttachmentResponse.UnsupportedFileTypeError
            }
            val bytes = resolver.openInputStream(uri)?.use { it.readBytes() }
                ?: return@withContext AttachmentResponse.UnknownError
            val fileName = displayName(uri) ?: uri.lastPathSegment ?: "attachment"
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(UPLOAD_PART_NAME, fileName, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
                .build()
            val response = chatClient.uploadAttachment(body)
            val attachmentId = response.body()?.trim()?.takeIf { response.isSuccessful && it.isNotEmpty() }
                ?: return@withContext if (response.code() == HTTP_UNSUPPORTED_MEDIA_TYPE) {
                    AttachmentResponse.UnsupportedFileTypeError
                } else {
                    AttachmentResponse.UnknownError
                }

            // Store what the service knows of the upload already, then follow its screening.
            getChatAttachment(attachmentId)
            context.pollScreeningStateForArtifactAttachment(attachmentId).enqueue()

            AttachmentResponse.Success(
                Attachment().apply {
                    extraData[SERVICE_TYPE] = SERVICE_TYPE_ARTIFACT
                    extraData[ID] = attachmentId
                }
            )
        } catch (e: Exception) {
            Log.e(TAG, "uploadAttachment", e)
            AttachmentResponse.UnknownError
        }
    }

    /**
     * Sends [message] with [attachments] to the channel [channelId] (a cid). When the message is a
     * relationship-view invite, the invite to [cisId] is then marked pending. Returns whether the
     * message was sent.
     */
    suspend fun sendMessage(
        channelId: String,
        message: String,
        attachments: List<Attachment>,
        isRelationshipViewInvite: Boolean,
        cisId: String
    ): Boolean = withContext(Dispatchers.IO) {
        val sent = try {
            stream.channel(channelId)
                .sendMessage(
                    Message(
                        cid = channelId,
                        text = message,
                        type = MESSAGE_TYPE_REGULAR,
                        attachments = attachments.filterNot { it.extraData["loading"] == true }
                    )
                )
                .await()
                .isSuccess
        } catch (e: Exception) {
            Log.e(TAG, "sendMessage", e)
            false
        }
        if (sent && isRelationshipViewInvite && cisId.isNotBlank()) {
            try {
                RetrofitClientGenerator.getInstance(context)
                    .createGsonClient(ContributorClient::class.java)
                    .setInvitePendingCisId(cisId)
            } catch (e: Exception) {
                Log.e(TAG, "setInvitePendingCisId", e)
            }
        }
        sent
    }

    /**
     * The stored attachments with the ids in [attachmentIds], kept current; collecting it also
     * fetches each of them from the service.
     */
    fun chatAttachments(attachmentIds: List<String>): Flow<List<ArtifactAttachment>> =
        ChatAttachmentsFlow(chatAttachmentDao.getAttachments(attachmentIds))
            .onStart { ChatAttachmentsLoader(attachmentIds, this@ChatRepo).load() }

    /**
     * The attachment [attachmentId]: the stored one while it is fresh and its screening is final,
     * otherwise as the service reports it now (and stored). Null when neither is known.
     */
    suspend fun getChatAttachment(attachmentId: String): ArtifactAttachment? = withContext(Dispatchers.IO) {
        val stored = chatAttachmentDao.getAttachment(attachmentId)
        if (stored != null && !stored.isExpired() &&
            stored.screeningState.equalsAny(ArtifactScreeningState.APPROVED, ArtifactScreeningState.RESTRICTED)
        ) {
            return@withContext AttachmentAdapter.toDomainFromEntity(stored)
        }
        val fetched = try {
            val response = chatClient.getAttachment(attachmentId)
            response.body()?.takeIf { response.isSuccessful }?.let { dto ->
                AttachmentAdapter.toEntityFromDto(dto).let { entity ->
                    if (entity.fileName == null) entity.copy(fileName = attachmentId) else entity
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getChatAttachment", e)
            null
        }
        if (fetched != null) {
            chatAttachmentDao.insertWithReplace(fetched)
            AttachmentAdapter.toDomainFromEntity(fetched)
        } else {
            stored?.let(AttachmentAdapter::toDomainFromEntity)
        }
    }

    private fun displayName(uri: Uri): String? = try {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        private const val TAG = "ChatRepo"

        /** Name of the multipart part that carries the uploaded file. */
        private const val UPLOAD_PART_NAME = "file"
        private const val HTTP_UNSUPPORTED_MEDIA_TYPE = 415

        /** Image types the attachment store takes; anything else is an unsupported file type. */
        private val SUPPORTED_MIME_TYPES = setOf(
            "image/jpeg",
            "image/jpg",
            "image/png",
            "image/gif",
            "image/bmp",
            "image/webp",
            "image/heic",
            "image/heif"
        )
    }
}
