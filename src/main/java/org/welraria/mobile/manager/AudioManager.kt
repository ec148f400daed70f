/*
 * Turns title edits and deletions of audio memories into repository calls and reports each outcome
 * on the default EventBus as a MemoryChangedEvent. A title update goes through ArtifactRepository
 * and posts either a title-updated or a failure event. A deletion hands the memory's id to
 * ArtifactSyncRepository, then posts a deleted event.
 */
package org.welraria.mobile.manager

import android.content.Context
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.artifact.asArtifactEntity
import org.welraria.mobile.domain.Memory
import org.welraria.shared.constants.memories.ArtifactType
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmStatic

class AudioManager private constructor(private val context: Context) {

  suspend fun updateTitleOnAudio(audioMemory: Memory) {
    // Local-only memories return here with no request and no event, so listeners hear nothing
    // about their title.
    if (audioMemory.isLocalOnly) {
      return
    }
    val updatedEntity = ArtifactRepository.getInstance(context).updateMetadataOnMemory(audioMemory.asArtifactEntity())
    // A null result from updateMetadataOnMemory is the failure case.
    if (updatedEntity != null) {
      EventBus.getDefault().post(MemoryChangedEvent(audioMemory, MemoryChangedEvent.MEMORY_CHANGED_TITLE_UPDATED))
    } else {
      EventBus.getDefault().post(MemoryChangedEvent(audioMemory, MemoryChangedEvent.MEMORY_CHANGED_FAILURE))
    }
  }

  suspend fun deleteAudio(audioMemory: Memory) {
    ArtifactSyncRepository.getInstance(context).submitArtifactToDelete(audioMemory.anyValidId)
    // Posted once submitArtifactToDelete returns; this path has no failure event.
    EventBus.getDefault().post(MemoryChangedEvent(audioMemory, MemoryChangedEvent.MEMORY_CHANGED_MEMORY_DELETED))
  }

  fun deleteAllQueuedAudios() {
    ArtifactSyncRepository.getInstance(context).deleteQueuedArtifactsForTypesJava(ArtifactType.AUDIO)
  }

  companion object : SingletonHolder<AudioManager, Context>(::AudioManager) {
    @JvmStatic
    override fun getInstance(arg: Context): AudioManager {
      // The instance is built from the application context, never from the caller's context.
      return super.getInstance(arg.applicationContext)
    }
  }
}
