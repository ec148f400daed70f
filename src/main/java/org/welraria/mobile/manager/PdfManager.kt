/*
 * Turns title edits and deletions of PDF memories into repository calls and announces changes on
 * the default EventBus as MemoryChangedEvent. A title update is sent through ArtifactRepository,
 * and an event is posted only when it succeeds. A delete hands the memory's id to
 * ArtifactSyncRepository and then posts a deleted event.
 */
package org.welraria.mobile.manager

import android.content.Context
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.artifact.asArtifactEntity
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.utility.Analytics
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmStatic

class PdfManager private constructor(
  private val context: Context
) {

  suspend fun updateTitleOnPdf(memory: Memory) {
    // Local-only memories are skipped with no request and no event.
    if (memory.isLocalOnly) {
      return
    }
    val updatedEntity = ArtifactRepository.getInstance(context).updateMetadataOnMemory(memory.asArtifactEntity())
    // When updateMetadataOnMemory returns null, nothing is posted, so listeners get no failure
    // event from this method.
    if (updatedEntity != null) {
      EventBus.getDefault().post(MemoryChangedEvent(memory, MemoryChangedEvent.MEMORY_CHANGED_TITLE_UPDATED))
      Analytics.tagObsolete("pdf: edit title")
    }
  }

  suspend fun deletePdf(memory: Memory) {
    ArtifactSyncRepository.getInstance(context).submitArtifactToDelete(memory.anyValidId)
    // Posted once submitArtifactToDelete returns.
    EventBus.getDefault().post(MemoryChangedEvent(memory, MemoryChangedEvent.MEMORY_CHANGED_MEMORY_DELETED))
  }

  companion object : SingletonHolder<PdfManager, Context>(::PdfManager) {
    @JvmStatic
    override fun getInstance(arg: Context): PdfManager {
      return super.getInstance(arg.applicationContext)
    }
  }
}
