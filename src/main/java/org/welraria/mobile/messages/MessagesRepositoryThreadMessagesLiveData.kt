package org.welraria.mobile.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.welraria.data.persistence.messages.MessageWithContributorEntity
import org.welraria.mobile.extensions.onAwaitApply
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.messages.MessagesRepository.MemoryInfo
import org.welraria.mobile.utility.LoadingItem

/**
 * Each invocation builds a new LiveData for one entity list and starts its own memory lookups.
 */
internal class MessagesRepositoryThreadMessagesLiveData(
    private val viewModelScope: CoroutineScope,
    private val repository: MessagesRepository
) : Function1<List<MessageWithContributorEntity>, LiveData<List<Message>>> {
    override operator fun invoke(messageEntities: List<MessageWithContributorEntity>): LiveData<List<Message>> = liveData {
        // Convert the message entities to message objects.
        // Each message initially gets one placeholder item per attachment; these are replaced
        // with the actual memories once the async lookups complete.
        val messagesAndMemoryFetchers = messageEntities
            .map { messageEntity ->
                val memoryLoadingItems: List<LoadingItem<Memory>> = messageEntity.attachmentEntities
                    .map { chatAttachment ->
                        val messageAttachment = chatAttachment.messageAttachment
                        LoadingItem(
                            info = MemoryInfo(attachment = messageAttachment)
                        )
                    }
                val message = Message(
                    fullMessage = messageEntity,
                    memories = memoryLoadingItems
                )
                // Runs in viewModelScope rather than the liveData block, so lookups continue if
                // the LiveData goes inactive. Attachments whose fetchMemory returns null are
                // dropped, so the final memories can be fewer than the placeholders.
                val memoryFetcher = viewModelScope.async(Dispatchers.IO) {
                    //Fetch the Memory entities for each of the message's attachments.
                    messageEntity.messageWithAttachments.attachmentEntities.mapNotNull { attachmentEntity ->
                        repository.fetchMemory(attachmentEntity.messageAttachment)
                    }
                }.onAwaitApply(viewModelScope) { memories ->
                    message.memories = memories.map { memory: Memory ->
                        LoadingItem(MemoryInfo(memory = memory), memory)
                    }
                }
                // unzip splits these into the message list and the matching fetchers, which stay
                // in the same order.
                message to memoryFetcher
            }
            .unzip()

        // Emit the initial data with placeholder items
        emit(messagesAndMemoryFetchers.first)
        // Wait for all memory lookups to finish
        messagesAndMemoryFetchers.second.awaitAll()
        // Emit the final version of the data.
        emit(messagesAndMemoryFetchers.first)
    }
}
