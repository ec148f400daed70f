/*
 * Exposes the chat attachment for the photo viewer, found by the server file path that navigation
 * stores under "server_file_path". A null path is skipped, and each new path triggers a fresh
 * repository lookup. The upstream only runs while something collects.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.welraria.mobile.chat.repository.ChatRepo
import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment

/**
 * A view model used by the Photo Attachment Viewer to get the Chat Attachment.
 */
class PhotoAttachmentViewModel(application: Application, stateHandle: SavedStateHandle) :
    AndroidViewModel(application) {

    private val repo = ChatRepo(application)
    /**
     * Collectors see null until the first lookup finishes, or for as long as no path is present.
     */
    val attachment: StateFlow<ArtifactAttachment?> =
        stateHandle.getStateFlow<String?>(SERVER_FILE_PATH, null).filterNotNull()
            .map { repo.getChatAttachment(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
}
