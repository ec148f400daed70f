/*
 * Turns a list of chat attachments into one observable attachment state for the UI. Callers push
 * attachments through getAttachments, and three derived flows split them by the serviceType extra
 * ("MEMORY_ARTIFACT", "ARTIFACT_STORE", "ABOUT"). Each group is resolved through the artifact
 * repository, the chat repository or link parsing. combine merges the raw list with the three
 * results into an AttachmentState. That state runs only while subscribed and starts from an empty
 * AttachmentState().
 */
package org.welraria.mobile.chat.ui.attachments

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.models.Attachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.chat.repository.ChatRepo
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.mapAsync

internal class AttachmentViewModel(application: Application) : AndroidViewModel(application) {
    private val artifactRepo = ArtifactRepository.getInstance(application)
    private val chatRepo = ChatRepo(application)

    /**
     * The single source list; each derived flow below recomputes whenever it changes.
     */
    private val streamAttachments = MutableStateFlow<List<Attachment>>(emptyList())

    /**
     * Memory attachments are resolved concurrently on IO via mapAsync and awaitAll. An entry whose
     * id has an unusable type stays in the list as null.
     */
    private val memoryAttachments: Flow<List<ArtifactAttachment?>> = streamAttachments.map { attachments ->
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            attachments.filter {
                (it.extraData["serviceType"] as String?) == "MEMORY_ARTIFACT"
            }.mapAsync {
                handleMemoryAttachment(it)
            }.awaitAll()
        }
    }

    /**
     * flatMapLatest cancels the previous chatRepo flow when a new list arrives, so only photo
     * results for the latest ids reach combine.
     */
    private val photoAttachments = streamAttachments.flatMapLatest { streamUrls ->
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val photos = streamUrls.filter {
                (it.extraData["serviceType"] as String?) == "ARTIFACT_STORE"
            }
            handlePhotoAttachments(photos)
        }
    }

    /**
     * Unlike the other two flows, this one does no IO dispatcher switch and runs on the
     * collector's context.
     */
    private val linksAttachments = streamAttachments.map { attachments ->
        attachments.filter { attachment ->
            (attachment.extraData["serviceType"] as String?) == "ABOUT"
        }.mapAsync { attachment ->
            handleLinkAttachment(attachment)
        }.awaitAll()
    }

    val state: StateFlow<AttachmentState> = combine(
        streamAttachments,
        memoryAttachments,
        photoAttachments,
        linksAttachments
    ) { streamAttachments, memories, photoAttachments, linksAttachments ->
        val artifactAttachments = (memories + photoAttachments).ifEmpty {
            // add in nulls for attachments that are still loading
            val nullArtifacts = this@AttachmentViewModel.streamAttachments.value.filter { it.extraData["loading"] == true }
            (memories + photoAttachments).toMutableList().apply {
                addAll(nullArtifacts.map { null })
            }
        }

        // shouldLoad is true only when nothing resolved, neither media nor non-null links, yet
        // some raw attachment still carries a serviceType.
        val legacyServiceType = artifactAttachments.isEmpty() && linksAttachments.filterNotNull().isEmpty() &&
            streamAttachments.any {
                it.extraData.containsKey("serviceType")
            }

        AttachmentState(
            mediaAttachments = artifactAttachments,
            linkAttachments = linksAttachments.filterNotNull(),
            shouldLoad = legacyServiceType
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AttachmentState())

    /**
     * Because the current list is also checked, moving from a typed list to a plain one still
     * emits and clears the state. Two plain lists in a row emit nothing.
     */
    fun getAttachments(attachments: List<Attachment>) = launchIO(viewModelScope) {
        // Only trigger state update if the new or current list has serviceType attachments to re-render
        if (attachments.any {
                it.extraData.containsKey("serviceType")
            } || streamAttachments.value.any {
                it.extraData.containsKey("serviceType")
            }
        ) {
            streamAttachments.emit(attachments)
        }
    }

    private suspend fun handleMemoryAttachment(attachment: Attachment): ArtifactAttachment? {
        // The id extra may arrive as Long, String or Double, and a Double is truncated. Any other
        // type gives null, and a non-numeric String throws NumberFormatException.
        val artifactIdValue: Long = when (val rawId = attachment.extraData["id"]) {
            is Long -> rawId
            is String -> rawId.toLong()
            is Double -> rawId.toLong()
            else -> return null
        }
        // If any step of this chain yields null, control falls through to the possibly-deleted
        // placeholder.
        artifactRepo.getArtifact(ArtifactId.Server(artifactIdValue), true)?.let {
            ArtifactAdapter.toDomainFromEntity(it)?.let { memory ->
                artifactAttachmentFromMemory(
                    memory
                )?.let { attachment ->
                    return attachment
                }
            }
        }
        return possiblyDeletedArtifactAttachment()
    }

    private fun handlePhotoAttachments(attachments: List<Attachment>): Flow<List<ArtifactAttachment?>> {
        // Photo ids must be Strings, and entries without one are dropped.
        val photoIds = attachments.mapNotNull { attachment ->
            attachment.extraData["id"] as String?
        }
        return chatRepo.chatAttachments(photoIds)
    }

    private fun handleLinkAttachment(attachment: Attachment): ArtifactAttachment? {
        // A missing data extra gives null, which linksAttachments later removes with
        // filterNotNull.
        val linkText = attachment.extraData["data"] as String? ?: return null
        val givenName = attachment.extraData["filename"] as String?
        return artifactAttachmentFromLinkText(linkText, givenName)
    }
}
