/*
 * Builds ThreadSummaryEntity rows for local storage in two ways. Server-side ThreadSummaryData is
 * copied field by field, marked SYNCED and stamped with the current time as lruTime. A thread
 * composed on the device from ThreadData gets fixed starting values and a sync status chosen by
 * the caller. In both cases the domain and DTO types are ThreadSummaryData.
 */
package org.welraria.mobile.messages

import java.util.Date
import org.welraria.data.persistence.messages.ThreadSummaryEntity
import org.welraria.data.persistence.messages.UserThreadState
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.shared.constants.persistence.SyncStatus

object ThreadSummaryAdapter :
    DomainAdapter<ThreadSummaryData, ThreadSummaryData, ThreadSummaryEntity> {
    /**
     * This is public and is used as the folderFilter of every thread created through
     * threadSummaryEntityFromThreadData.
     */
    const val CONVERSATIONS_FOLDER = "Conversations"
    private const val FS_MESSAGE_TYPE = "welraria-messaging"

    override fun toEntity(domain: ThreadSummaryData): ThreadSummaryEntity {
        TODO("Not yet implemented")
    }

    override fun toDto(domain: ThreadSummaryData): ThreadSummaryData {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(
        dto: ThreadSummaryData
    ): ThreadSummaryEntity = ThreadSummaryEntity(
        threadId = dto.threadId,
        msgType = dto.msgType,
        userThreadState = UserThreadState.values().firstOrNull { it.name == dto.userThreadState },
        subject = dto.subject,
        about = dto.about,
        aboutUrl = dto.aboutUrl,
        msgCount = dto.msgCount,
        unreadMsgCount = dto.unreadMsgCount,
        lastModifiedTime = dto.lastModifiedTime,
        folderFilter = dto.folderFilter,
        expireTime = dto.expireTime,
        lruTime = System.currentTimeMillis(),
        syncStatus = SyncStatus.SYNCED
    )

    override fun toDomainFromEntity(entity: ThreadSummaryEntity): ThreadSummaryData {
        TODO("Not yet implemented")
    }

    override fun toDomainFromDto(dto: ThreadSummaryData): ThreadSummaryData {
        TODO("Not yet implemented")
    }

    /**
     * With a null threadId, an id prefixed "LOCAL_THREAD_" is generated by MessageAdapter. The new
     * thread counts one message that its author has read, so the state is READ and unread is zero.
     * lastModifiedTime is the creation moment, and lruTime is 0 rather than the current time used
     * by toEntityFromDto.
     */
    fun threadSummaryEntityFromThreadData(threadData: ThreadData, threadId: String?, syncStatus: SyncStatus): ThreadSummaryEntity =
        ThreadSummaryEntity(
            threadId = threadId ?: MessageAdapter.generateRandomString("LOCAL_THREAD_"),
            msgType = FS_MESSAGE_TYPE,
            userThreadState = UserThreadState.READ,
            subject = threadData.subject,
            about = threadData.about,
            aboutUrl = threadData.aboutUrl,
            msgCount = 1,
            unreadMsgCount = 0,
            lastModifiedTime = Date(),
            folderFilter = CONVERSATIONS_FOLDER,
            expireTime = null,
            lruTime = 0L,
            syncStatus = syncStatus
        )
}
