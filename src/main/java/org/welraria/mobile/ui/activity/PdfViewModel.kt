/*
 * Loads a PDF artifact and exposes it, with its URL and file path, through pdfLiveData; fetches
 * thumbnails as one-shot events; and updates titles or deletes PDFs off the main thread. Loading
 * and thumbnail jobs run in viewModelScope and are cancelled with the view model. Title updates
 * and deletion run in fresh IO scopes, so clearing the view model does not stop them.
 */
package org.welraria.mobile.ui.activity

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PdfContent
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.events.PdfListChangedEvent
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.manager.MemoriesManager
import org.welraria.mobile.manager.PdfManager
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.viewmodel.NullableSavedStateItem
import org.greenrobot.eventbus.EventBus

class PdfViewModel(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * Fallback artifact id stored in the SavedStateHandle under ARTIFACT_ID_KEY, used when no
     * memory server id is given.
     */
    val artifactIdSS = NullableSavedStateItem<ArtifactId>(handle, "ARTIFACT_ID_KEY")

    val pdfLiveData: MutableLiveData<PdfData?> = MutableLiveData()
    /**
     * Each thumbnail result reaches an observer once, so a resubscribing observer does not receive
     * a stale result.
     */
    val thumbnailRetrievedEvent = LiveEvent<ThumbnailRetrievedEvent>()

    fun updatePdfData(memory: Memory?) = viewModelScope.launch(Dispatchers.IO) {
        // A null memory or a memory without a serverId falls back to the saved id.
        val id = memory?.serverId ?: artifactIdSS.value
        // If the artifact is not found, nothing is posted and observers keep the previous value.
        val artifact = ArtifactRepository.getInstance(application).getArtifact(id, true) ?: return@launch
        val updatedMemory = ArtifactAdapter.toDomainFromEntity(artifact)
        // postValue is used because this runs on an IO thread.
        pdfLiveData.postValue(PdfData(updatedMemory, PdfContent().apply {
            this.url = artifact.url
            this.fileName = artifact.filePath
        }))
    }

    fun getThumbnail(memory: Memory, thumbnailWidth: Int, intent: Intent): Job = launchIO(viewModelScope) {
        val user = FSUser.getInstance(application)
        val item = when {
            // A user who is not logged in gets a null item, but the event is still posted.
            user.ensureUserLoggedIn() -> {
                when {
                    // A width of 0 selects the manager's overload that takes no width.
                    thumbnailWidth == 0 -> MemoriesManager.getInstance(application).getThumbnail(memory)
                    else -> MemoriesManager.getInstance(application).getThumbnail(memory, thumbnailWidth)
                }
            }
            else -> null
        }
        thumbnailRetrievedEvent.postValue(ThumbnailRetrievedEvent(user, item, intent))
    }

    fun updateTitle(memory: Memory): Job = CoroutineScope(Dispatchers.IO).launch {
        PdfManager.getInstance(getApplication()).updateTitleOnPdf(memory)
    }

    fun deletePdf(memory: Memory): Job = CoroutineScope(Dispatchers.IO).launch {
        PdfManager.getInstance(getApplication()).deletePdf(memory)
        // The event is posted only after deletePdf returns without throwing.
        EventBus.getDefault().post(PdfListChangedEvent())
    }

    /**
     * Returns the caller's intent unchanged with the thumbnail result.
     */
    data class ThumbnailRetrievedEvent(
        val user: FSUser,
        val photoItem: PhotoItem?,
        val intent: Intent
    )
}
