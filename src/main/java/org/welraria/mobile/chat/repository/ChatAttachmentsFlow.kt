/*
 * Adapts a flow of stored attachment entity lists into a flow of ArtifactAttachment lists. Nothing
 * runs until collect, which subscribes to the source flow.
 */
package org.welraria.mobile.chat.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.welraria.mobile.chat.data.ChatAttachmentEntity
import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment

class ChatAttachmentsFlow(private val flow: Flow<List<ChatAttachmentEntity>>) :
    Flow<List<ArtifactAttachment>> {
    override suspend fun collect(collector: FlowCollector<List<ArtifactAttachment>>) {
        // Wrapping the collector maps every upstream emission before it reaches the downstream
        // collector.
        flow.collect(ChatAttachmentsFlowCollector<List<ChatAttachmentEntity>>(collector))
    }
}
