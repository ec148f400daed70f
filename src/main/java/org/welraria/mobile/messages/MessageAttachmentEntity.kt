/*
 * Holds one message attachment's id, type and queued or accepted state, and resolves it to a
 * stored Memory. The secondary constructor builds it from MessageAttachmentData. fetchMemory then
 * maps the type string to a Memory class and asks MemoriesManager for that id among queued or
 * saved memories.
 */
package org.welraria.mobile.messages

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welraria.mobile.domain.AudioInfo
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PdfInfo
import org.welraria.mobile.domain.PhotoInfo
import org.welraria.mobile.domain.StoryInfo
import org.welraria.mobile.manager.MemoriesManager

data class MessageAttachmentEntity(
    val attachmentId: String,
    val messageId: String,
    val dataType: String,
    val attachedBy: String,
    val isQueued: Boolean,
    val isAccepted: Boolean
) {

    /**
     * Entities built this way start unqueued, and an attachment with no reservation cards counts
     * as accepted: empty cards with isAccepted=false gives isAccepted=true.
     */
    constructor(attachmentData: MessageAttachmentData, messageId: String) : this (
        attachmentId = attachmentData.id,
        messageId = messageId,
        dataType = attachmentData.dataType,
        attachedBy = attachmentData.attachedBy,
        isQueued = false,
        isAccepted = attachmentData.reservationCards.isEmpty() || attachmentData.isAccepted
    )

    suspend fun fetchMemory(context: Context): Memory? {
        return withContext(Dispatchers.Default) {
            // A non-numeric id such as "abc" yields null instead of throwing.
            val id = attachmentId.toLongOrNull() ?: return@withContext null
            val memoriesManager = MemoriesManager.getInstance(context)

            // Any unlisted type string yields null, so unknown attachment types resolve to no
            // memory.
            val clazz = when (dataType) {
                "text.1.0" -> StoryInfo::class.java
                "image.1.0" -> PhotoInfo::class.java
                "pdf.1.0" -> PdfInfo::class.java
                "audio.1.0" -> AudioInfo::class.java
                else -> return@withContext null
            }

            // isQueued picks whether the queued store or the saved memories are searched.
            return@withContext if (isQueued) {
                memoriesManager.getQueuedMemoryAsMemory(clazz, id)
            } else {
                memoriesManager.getMemoryById(clazz, id)
            }
        }
    }
}
