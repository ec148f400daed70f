/*
 * View model that exposes one audio memory as LiveData, keyed by an artifact id held in the
 * SavedStateHandle under ARTIFACT_ID_KEY. Setting the id through loadAudioContent feeds the
 * nullable id flow that the repository's flow response is built on, and its database flow supplies
 * the Memory to observers. Title updates go through AudioManager on the IO dispatcher.
 */
package org.welraria.mobile.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.MutableDatabaseFlowResponse
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.manager.AudioManager
import org.welraria.mobile.viewmodel.NullableSavedStateItem

class AudioViewModel(application: Application, handle: SavedStateHandle): AndroidViewModel(application) {
    private val artifactRepository = ArtifactRepository.getInstance(application)
    /**
     * The setter predicate passes only ids that differ from the current value.
     */
    private val audioIdSS = NullableSavedStateItem<ArtifactId>(handle, "ARTIFACT_ID_KEY",
            initialValue = null, setterPredicate = { newValue -> newValue != value })
    private val audioFlowResponse: MutableDatabaseFlowResponse<ArtifactId, Memory, Boolean> =
            artifactRepository.getMemoryFlowResponse(audioIdSS.nullableFlow, true)
    val audioMemoryLiveData: LiveData<Memory> = audioFlowResponse.dbFlow.asLiveData()

    fun loadAudioContent(audioMemoryId: ArtifactId?) {
        audioIdSS.value = audioMemoryId
    }

    /**
     * Runs in a new standalone scope, not viewModelScope, so clearing the view model does not
     * cancel the update; the returned Job lets callers wait on it.
     */
    fun updateTitle(audioMemory: Memory): Job = CoroutineScope(Dispatchers.IO).launch {
        AudioManager.getInstance(getApplication()).updateTitleOnAudio(audioMemory)
    }
}
