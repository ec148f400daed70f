package org.welraria.mobile.messages

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.contributor.ContributorEntity
import org.welraria.data.persistence.messages.MessageAttachmentEntity
import org.welraria.data.persistence.messages.MessageWithAttachments
import org.welraria.data.persistence.messages.MessageWithContributorEntity
import org.welraria.data.persistence.messages.ThreadSummaryContributorEntity
import org.welraria.data.persistence.messages.ThreadSummaryWithContributors
import org.welraria.data.persistence.messages.UserThreadState
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asMemory
import org.welraria.mobile.contributor.ContributorAdapter
import org.welraria.mobile.contributor.ContributorRepository
import org.welraria.mobile.data.ReportAbuseClient
import org.welraria.mobile.data.ReportMessageAbuseBody
import org.welraria.mobile.data.RetrofitBaseClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.person.Person
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.utility.LoadingItem
import org.welraria.mobile.worker.syncNewThreadsWorkRequest
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.persistence.SyncStatus
import org.welraria.shared.utility.AppExecutors

/**
 * First thread with at most two contributors, or null when none matches or the list is empty.
 */
val List<ThreadSummaryWithContributors>.firstPrivateThread: ThreadSummaryWithContributors?
    get() {
        return this.firstOrNull { threadSummaryPlusContributorEntities-> threadSummaryPlusContributorEntities.contributorEntities.size <= 2 }
    }

/**
 * The messaging ("fs-messages") data: threads, their messages, the unread counts of the folders
 * and the user's messaging contacts, kept in the database and synced with the messages service.
 * New threads and state changes are stored locally first, marked with a sync status, and sent by
 * MessageSyncWorker through the sync* functions.
 */
class MessagesRepository(context: Context, executors: AppExecutors) {

    private val context: Context = context.applicationContext
    private val db = AppDatabase.getInstance(this.context, executors)
    private val threadSummaryDao = db.threadSummaryDao()
    private val threadSummaryContributorDao = db.threadSummaryContributorDao()
    private val messagesDao = db.messageDao()
    private val messageFolderDao = db.messageFolderDao()
    private val contributorDao = db.contributorDao()

    private val messagesClient: MessagesClient
        get() = RetrofitBaseClientGenerator.getInstance(context).createGsonClient(MessagesClient::class.java)

    private val userCisId: String?
        get() = FSUser.getInstance(context).cisId

    /**
     * Placeholder data for one attachment while its memory loads, then the loaded memory.
     */
    data class MemoryInfo(
        val attachment: MessageAttachmentEntity? = null,
        val memory: Memory? = null
    ) : LoadingItem.ItemInfo()

    /**
     * Consultants and recent contacts the user can message, as stored by [updateUserContacts].
     */
    fun messageContactsLiveData(): LiveData<List<ContributorEntity>> = contributorDao.getMessagingContactsLiveData()

    /**
     * The messages of one thread, first with a loading item per attachment and again once the
     * attached memories are loaded.
     */
    fun getThreadMessagesLiveData(viewModelScope: CoroutineScope, threadId: String): LiveData<List<Message>> =
        messagesDao.getByThreadSummaryIdLiveData(threadId)
            .switchMap(MessagesRepositoryThreadMessagesLiveData(viewModelScope, this))

    /**
     * Fetches the messaging contacts of the user and stores them as contributors flagged as
     * consultant or recent contact. Without [forceRefresh] stored contacts younger than a day are
     * kept as they are.
     */
    suspend fun updateUserContacts(forceRefresh: Boolean = false): Boolean = withContext(Dispatchers.IO) {
        val cisId = userCisId ?: return@withContext false
        val stored = contributorDao.getMessagingContacts()
        if (!forceRefresh && stored.isNotEmpty() && stored.none { it.isExpired() }) {
            return@withContext true
        }
        try {
            val response = messagesClient.getUserContacts(cisId)
            val contacts = if (response.isSuccessful) response.body() ?: return@withContext false else return@withContext false
            val consultantIds = contacts.familyHistoryConsultants.toSet()
            val recentIds = contacts.recentContacts.toSet()
            val receivedIds = mutableSetOf<String>()
            contacts.contacts.forEach { contact ->
                receivedIds.add(contact.id)
                val isConsultant = contact.id in consultantIds
                val isRecent = contact.id in recentIds
                val existing = contributorDao.getByCisUserId(contact.id)
                contributorDao.upsert(
                    existing?.copy(isFsConsultant = isConsultant, isRecentContact = isRecent)
                        ?: ContributorAdapter.toEntityFromMessageContactEntity(contact, isConsultant, isRecent)
                )
            }
            // Contributors stay stored (threads refer to them); only their contact flags are cleared.
            stored.filter { it.cisUserId !in receivedIds }.forEach {
                contributorDao.update(it.copy(isFsConsultant = false, isRecentContact = false))
            }
            true
        } catch (e: Exception) {
            Log.e(LOG_TAG, "updateUserContacts failed", e)
            false
        }
    }

    /**
     * Stores a new thread with its first message under [threadId] (a local id) and queues it to be
     * sent. [persons] are the people named in reservation card attachments, by person id.
     */
    suspend fun submitThreadToSend(
        threadId: String,
        threadData: ThreadData,
        persons: Map<String, Person> = emptyMap()
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            threadSummaryDao.upsert(ThreadSummaryAdapter.threadSummaryEntityFromThreadData(threadData, threadId, SyncStatus.NEW))
            insertThreadContributors(threadId, threadData.participantIds)
            val message = threadData.firstMessage
            val messageEntity = MessageAdapter.messageEntityFromMessage(threadId, message.id, message, SyncStatus.NEW)
            val attachments = message.attachments.map { it.toEntity(messageEntity.messageId, persons) }
            messagesDao.insert(MessageWithAttachments(messageEntity, attachments), db.ordinanceDao(), db.personDao())
            syncNewThreadsWorkRequest(context)
            true
        } catch (e: Exception) {
            Log.e(LOG_TAG, "submitThreadToSend failed for $threadId", e)
            false
        }
    }

    /**
     * Fetches the user's threads. Without [forceRefresh] nothing is fetched while the stored
     * threads are younger than a day. Threads with local changes not yet sent are kept as they are.
     */
    suspend fun syncFetchThreads(forceRefresh: Boolean): Boolean = withContext(Dispatchers.IO) {
        val cisId = userCisId ?: return@withContext true
        if (!forceRefresh) {
            val stored = threadSummaryDao.getThreadsBySyncStatus(SyncStatus.SYNCED)
            if (stored.isNotEmpty() && stored.none { it.threadSummaryEntity.isExpired }) {
                return@withContext true
            }
        }
        try {
            val response = messagesClient.getUserThreadSummaries(cisId)
            val summaries = if (response.isSuccessful) response.body() ?: return@withContext false else return@withContext false
            val serverThreadIds = mutableSetOf<String>()
            summaries.userThreadSummaries.forEach { dto ->
                serverThreadIds.add(dto.threadId)
                val existing = threadSummaryDao.getThreadSummary(dto.threadId)
                if (existing != null && existing.syncStatus != SyncStatus.SYNCED) return@forEach
                threadSummaryDao.upsert(ThreadSummaryAdapter.toEntityFromDto(dto))
                insertThreadContributors(dto.threadId, dto.participantIds)
            }
            // With the whole list in one page, synced threads the server no longer has are removed.
            if (summaries.page.totalPages <= 1) {
                threadSummaryDao.getThreadsBySyncStatus(SyncStatus.SYNCED)
                    .map { it.threadSummaryEntity.threadId }
                    .filter { it !in serverThreadIds }
                    .forEach { threadSummaryDao.delete(it) }
            }
            true
        } catch (e: Exception) {
            Log.e(LOG_TAG, "syncFetchThreads failed", e)
            false
        }
    }

    /**
     * Sends the threads created on this device. A sent thread takes the id the server gives in the
     * Location header; without one the local copy is dropped and the threads are fetched again.
     */
    suspend fun syncNewThreads(): Boolean = withContext(Dispatchers.IO) {
        var success = true
        var anySent = false
        threadSummaryDao.getThreadsBySyncStatus(SyncStatus.NEW).forEach { thread ->
            val localThreadId = thread.threadSummaryEntity.threadId
            val firstMessage = messagesDao.getThreadFirstMessage(localThreadId)
            if (firstMessage == null) {
                // A thread without a message cannot be sent.
                threadSummaryDao.delete(localThreadId)
                return@forEach
            }
            try {
                val response = messagesClient.postNewThread(ThreadData(thread, toOutgoingMessage(firstMessage)))
                if (!response.isSuccessful) {
                    Log.e(LOG_TAG, "postNewThread for $localThreadId failed: ${response.code()}")
                    success = false
                    return@forEach
                }
                anySent = true
                messagesDao.updateSyncStatus(firstMessage.getMessageId(), SyncStatus.SYNCED)
                val serverThreadId = response.headers()["Location"]
                    ?.trimEnd('/')
                    ?.substringAfterLast('/')
                    ?.takeIf { it.isNotBlank() }
                val renamed = serverThreadId != null && runCatching {
                    threadSummaryDao.updateThreadId(localThreadId, serverThreadId, System.currentTimeMillis())
                }.isSuccess
                if (!renamed) {
                    threadSummaryDao.delete(localThreadId)
                }
            } catch (e: Exception) {
                Log.e(LOG_TAG, "postNewThread for $localThreadId failed", e)
                success = false
            }
        }
        if (anySent) {
            syncFetchThreads(true)
        }
        success
    }

    /**
     * Sends the messages added to existing threads. Messages of threads not yet sent go with their
     * thread, and messages whose attached memories still wait for upload are sent later.
     */
    suspend fun syncNewMessages(): Boolean = withContext(Dispatchers.IO) {
        var success = true
        val sentThreadIds = mutableSetOf<String>()
        messagesDao.getMessagesByStatus(SyncStatus.NEW).forEach { message ->
            val threadId = message.threadId
            val thread = threadSummaryDao.getThreadSummary(threadId) ?: return@forEach
            if (thread.syncStatus == SyncStatus.NEW) return@forEach
            if (message.attachmentEntities.any { it.messageAttachment.isQueued }) return@forEach
            try {
                val response = messagesClient.postNewMessage(threadId, toOutgoingMessage(message)).execute()
                if (response.isSuccessful) {
                    messagesDao.updateSyncStatus(message.getMessageId(), SyncStatus.SYNCED)
                    sentThreadIds.add(threadId)
                } else {
                    Log.e(LOG_TAG, "postNewMessage in $threadId failed: ${response.code()}")
                    success = false
                }
            } catch (e: Exception) {
                Log.e(LOG_TAG, "postNewMessage in $threadId failed", e)
                success = false
            }
        }
        sentThreadIds.forEach { syncFetchMessages(it, true) }
        success
    }

    /**
     * Sends the trash state of threads deleted on this device, then removes them locally.
     */
    suspend fun syncDeleteThreads(): Boolean = withContext(Dispatchers.IO) {
        val cisId = userCisId ?: return@withContext true
        var success = true
        threadSummaryDao.getThreadsBySyncStatus(SyncStatus.DELETE).forEach { thread ->
            val threadId = thread.threadSummaryEntity.threadId
            if (threadId.startsWith(MessageAdapter.LOCAL_THREAD_PREFIX)) {
                threadSummaryDao.delete(threadId)
                return@forEach
            }
            try {
                val response = messagesClient.updateThreadState(threadId, cisId, ThreadState(UserThreadState.TRASH.name))
                if (response.isSuccessful) {
                    threadSummaryDao.delete(threadId)
                } else {
                    success = false
                }
            } catch (e: Exception) {
                Log.e(LOG_TAG, "updateThreadState TRASH for $threadId failed", e)
                success = false
            }
        }
        success
    }

    /**
     * Sends the state of threads changed on this device (marked as read).
     */
    suspend fun syncEditThreads(): Boolean = withContext(Dispatchers.IO) {
        val cisId = userCisId ?: return@withContext true
        var success = true
        threadSummaryDao.getThreadsBySyncStatus(SyncStatus.EDIT).forEach { thread ->
            val entity = thread.threadSummaryEntity
            if (entity.threadId.startsWith(MessageAdapter.LOCAL_THREAD_PREFIX)) return@forEach
            val state = (entity.userThreadState ?: UserThreadState.READ).name
            try {
                val response = messagesClient.updateThreadState(entity.threadId, cisId, ThreadState(state))
                if (response.isSuccessful) {
                    threadSummaryDao.setSyncStatus(entity.threadId, SyncStatus.SYNCED)
                } else {
                    success = false
                }
            } catch (e: Exception) {
                Log.e(LOG_TAG, "updateThreadState $state for ${entity.threadId} failed", e)
                success = false
            }
        }
        success
    }

    /**
     * Fetches the messages of one thread. Without [forceRefresh] stored messages younger than a day
     * are kept. Messages not yet sent stay in the thread.
     */
    suspend fun syncFetchMessages(threadId: String?, forceRefresh: Boolean): Boolean = withContext(Dispatchers.IO) {
        if (threadId.isNullOrBlank() || threadId.startsWith(MessageAdapter.LOCAL_THREAD_PREFIX)) {
            return@withContext true
        }
        if (!forceRefresh) {
            val first = messagesDao.getThreadFirstMessage(threadId)
            if (first != null && !first.messageWithAttachments.isExpired()) return@withContext true
        }
        // Messages belong to a stored thread.
        if (threadSummaryDao.getThreadSummary(threadId) == null) {
            syncFetchThreads(true)
            if (threadSummaryDao.getThreadSummary(threadId) == null) return@withContext true
        }
        try {
            val response = messagesClient.getThreadMessages(threadId)
            val data = if (response.isSuccessful) response.body() ?: return@withContext false else return@withContext false
            val personsByMessage = data.getPersonsForMessage()
            val received = data.messages.map { messageData ->
                val persons = personsByMessage[messageData].orEmpty()
                    .mapNotNull { (id, person) -> person?.let { id to it } }
                    .toMap()
                MessageWithAttachments(
                    MessageAdapter.messageEntityFromMessageData(threadId, messageData),
                    messageData.getAttachmentEntities(persons)
                )
            }
            val pending = messagesDao.getMessagesByStatus(SyncStatus.NEW)
                .filter { it.threadId == threadId }
                .map { it.messageWithAttachments }
            messagesDao.insertByThreadSummaryId(threadId, received + pending, db.ordinanceDao(), db.personDao())
            true
        } catch (e: Exception) {
            Log.e(LOG_TAG, "syncFetchMessages for $threadId failed", e)
            false
        }
    }

    /**
     * Reports the thread [threadId] as abusive to support. The offenders are the participants other
     * than the user.
     */
    suspend fun reportAbuse(
        context: Context,
        threadId: String,
        participantIds: Array<String>?,
        subject: String?,
        about: String?,
        aboutUrl: String?,
        reason: String?
    ): Boolean = withContext(Dispatchers.IO) {
        val user = FSUser.getInstance(context)
        val offenderIds = participantIds.orEmpty()
            .filter { it != user.cisId && it != user.authenticatedUserCisId }
        val offenderNames = offenderIds
            .mapNotNull { contributorDao.getByCisUserId(it)?.contactName?.takeIf { name -> name.isNotBlank() } }
        val body = ReportMessageAbuseBody(
            offenderUserId = offenderIds.joinToString(",").ifBlank { null },
            offenderName = offenderNames.joinToString(", ").ifBlank { null },
            subject = subject,
            about = about,
            aboutUrl = aboutUrl,
            reason = reason
        )
        try {
            val reportAbuseClient = RetrofitBaseClientGenerator.getInstance(context).createGsonClient(ReportAbuseClient::class.java)
            val response = reportAbuseClient.reportMessageAbuse(threadId, body)?.execute()
            response?.isSuccessful == true
        } catch (e: Exception) {
            Log.e(LOG_TAG, "reportAbuse for $threadId failed", e)
            false
        }
    }

    /**
     * Marks the stored threads and messages as expired, so they are fetched again when next shown,
     * and refreshes the unread counts of the message folders. The counts are fetched when
     * [forceRefresh] is set or the stored ones are older than a day.
     */
    suspend fun expireAllAndUpdateCount(forceRefresh: Boolean): Boolean = withContext(Dispatchers.IO) {
        threadSummaryDao.expireAll()
        messagesDao.expireAll()
        updateMessageCount(forceRefresh)
    }

    private suspend fun updateMessageCount(forceRefresh: Boolean): Boolean {
        val cisId = userCisId ?: return true
        val languageCode = Locale.getDefault().language
        val stored = messageFolderDao.getFirstByLanguage(languageCode)
        if (!forceRefresh && stored != null && !stored.isExpired) return true
        return try {
            val response = messagesClient.getUserFolderSummaries(cisId)
            val folders = if (response.isSuccessful) response.body() ?: return false else return false
            messageFolderDao.deleteAndInsertFolders(
                folders.folderSummaries.mapIndexed { index, folder ->
                    MessageAdapter.messageFolderFromFolderSummary(languageCode, folder, index)
                }
            )
            true
        } catch (e: Exception) {
            Log.e(LOG_TAG, "updateMessageCount failed", e)
            false
        }
    }

    /**
     * The memory an attachment points at: a memory still waiting for upload by its local id,
     * otherwise by its server id. Null when it cannot be found or is of another kind.
     */
    suspend fun fetchMemory(attachment: MessageAttachmentEntity): Memory? = withContext(Dispatchers.IO) {
        val type = when (attachment.dataType) {
            Message.TEXT_DATA_TYPE -> ArtifactType.STORY
            Message.IMAGE_DATA_TYPE -> ArtifactType.PHOTO
            Message.PDF_DATA_TYPE -> ArtifactType.PDF
            Message.AUDIO_DATA_TYPE -> ArtifactType.AUDIO
            else -> return@withContext null
        }
        val artifactId = if (attachment.isQueued) {
            ArtifactId.Local(attachment.attachmentId)
        } else {
            ArtifactId.Server(attachment.attachmentId)
        } ?: return@withContext null
        try {
            ArtifactRepository.getInstance(context)
                .getArtifact(artifactId, false)
                ?.takeIf { it.type == type }
                ?.asMemory()
        } catch (e: Exception) {
            Log.e(LOG_TAG, "fetchMemory for attachment ${attachment.attachmentId} failed", e)
            null
        }
    }

    /**
     * Replaces the contributor rows of a thread. Each participant needs a stored contributor: the
     * user is stored from the login, others are fetched, and one that cannot be fetched is stored
     * with its id only and marked expired so it is fetched again later.
     */
    private suspend fun insertThreadContributors(threadId: String, participantIds: List<String>) {
        threadSummaryContributorDao.delete(threadId)
        participantIds.distinct().filter { it.isNotBlank() }.forEach { cisId ->
            ensureContributor(cisId)
            threadSummaryContributorDao.insert(ThreadSummaryContributorEntity(threadId, cisId))
        }
    }

    private suspend fun ensureContributor(cisId: String) {
        if (contributorDao.getByCisUserId(cisId) != null) return
        val user = FSUser.getInstance(context)
        if (cisId == user.cisId) {
            contributorDao.insert(ContributorAdapter.toEntityFromFSUser(user))
            return
        }
        try {
            ContributorRepository(context, AppExecutors()).getContributor(cisId)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "getContributor $cisId failed", e)
        }
        if (contributorDao.getByCisUserId(cisId) == null) {
            contributorDao.insert(
                ContributorAdapter.toEntityFromDto(ContributorAdapter.toDtoFromCisId(cisId)).copy(lruTime = 0L)
            )
        }
    }

    /**
     * The message as it is posted: author, text, time and attachments, without local ids.
     */
    private fun toOutgoingMessage(messageEntity: MessageWithContributorEntity): Message =
        MessageAdapter.toMessageFromMessageWithContributor(messageEntity).copy(id = null, contributor = null)

    companion object {
        private const val LOG_TAG = "MessagesRepository"
    }
}
