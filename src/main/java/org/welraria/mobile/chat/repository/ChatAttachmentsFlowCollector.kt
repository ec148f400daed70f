package org.welraria.mobile.chat.repository

import kotlinx.coroutines.flow.FlowCollector
import org.welraria.mobile.chat.data.ChatAttachmentEntity
import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment

class ChatAttachmentsFlowCollector<T>(private val collector: FlowCollector<List<ArtifactAttachment>>) :
    FlowCollector<List<ChatAttachmentEntity>> {
    override suspend fun emit(value: List<ChatAttachmentEntity>) {
        // Order and size are kept, so an empty list arrives downstream as an empty list.
        val list = value.map(AttachmentAdapter::toDomainFromEntity)
        collector.emit(list)
    }
}
