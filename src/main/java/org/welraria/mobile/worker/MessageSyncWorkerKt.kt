/*
 * Builds and enqueues the one-time WorkManager requests that drive MessageSyncWorker. Each builder
 * requires a connected network and packs WORK_TYPE plus a SYNC action name, a force flag or report
 * fields into input data. Every enqueuing function uses unique work with REPLACE and returns the
 * request id so callers can observe its progress. Unique names join MESSAGE_SYNC_WORKER_ID, the
 * work type number and an action, flag or thread id, so a new request replaces a pending one of
 * the same kind. getSyncMessageCountWorkRequest only builds a request and leaves enqueuing to its
 * caller.
 */
@file:JvmName("MessageSyncWorkerKt")

package org.welraria.mobile.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.UUID
import org.welraria.mobile.messages.ThreadSummary

fun syncMessageCountWorkRequest(context: Context, forceRefresh: Boolean = false): UUID {
    val syncMessageCountWorkRequest = getSyncMessageCountWorkRequest(forceRefresh)
    // For a forced refresh the name becomes "MessageSyncWorker.ID3true". Forced and unforced count
    // syncs therefore never replace each other.
    val WORKER_BASE_ID = MessageSyncWorker.MESSAGE_SYNC_WORKER_ID + MessageSyncWorker.MESSAGE_COUNT + forceRefresh
    WorkManager.getInstance(context).enqueueUniqueWork(
        WORKER_BASE_ID,
        ExistingWorkPolicy.REPLACE,
        syncMessageCountWorkRequest
    )
    return syncMessageCountWorkRequest.id
}

fun getSyncMessageCountWorkRequest(forceRefresh: Boolean = false): OneTimeWorkRequest {
    // The shared ID tag allows every message job to be found at once, and the type tag narrows
    // that lookup to count syncs.
    val workManagerBuilder = OneTimeWorkRequestBuilder<MessageSyncWorker>()
        .addTag(MessageSyncWorker.MESSAGE_SYNC_WORKER_ID)
        .addTag("WORK_TYPE-MESSAGE_COUNT")
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
    // These two keys are exactly what doCountSync reads in the worker.
    val data = workDataOf(
        MessageSyncWorker.WORK_TYPE to MessageSyncWorker.MESSAGE_COUNT,
        "DATA_FORCE_REFRESH" to forceRefresh
    )
    return workManagerBuilder.setInputData(data).build()
}

fun syncNewMessagesWorkRequest(context: Context): UUID {
    val workManagerBuilder = OneTimeWorkRequestBuilder<MessageSyncWorker>()
        .addTag(MessageSyncWorker.MESSAGE_SYNC_WORKER_ID)
        .addTag("WORK_TYPE-MESSAGE_SYNC_WORK-" + WorkerAction.ADD.name)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
    // SYNC holds the enum name string rather than its ordinal. No ARTIFACT_ID is set, because the
    // worker's ADD branch ignores the thread id.
    val data = workDataOf(
        MessageSyncWorker.WORK_TYPE to MessageSyncWorker.MESSAGE_SYNC_WORK,
        "SYNC" to WorkerAction.ADD.name,
    )
    val syncNewMessagesWorkRequest = workManagerBuilder.setInputData(data).build()
    // This builds "MessageSyncWorker.ID1ADD", so only one new-message upload is queued at a time.
    val WORKER_BASE_ID = MessageSyncWorker.MESSAGE_SYNC_WORKER_ID + MessageSyncWorker.MESSAGE_SYNC_WORK + WorkerAction.ADD.name
    WorkManager.getInstance(context).enqueueUniqueWork(
        WORKER_BASE_ID,
        ExistingWorkPolicy.REPLACE,
        syncNewMessagesWorkRequest
    )
    return syncNewMessagesWorkRequest.id
}


fun syncNewThreadsWorkRequest(context: Context): UUID {
    val workManagerBuilder = OneTimeWorkRequestBuilder<MessageSyncWorker>()
        .addTag(MessageSyncWorker.MESSAGE_SYNC_WORKER_ID)
        .addTag("WORK_TYPE-THREAD_SYNC_WORK-" + WorkerAction.ADD.name)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
    val data = workDataOf(
        MessageSyncWorker.WORK_TYPE to MessageSyncWorker.THREAD_SYNC_WORK,
        "SYNC" to WorkerAction.ADD.name,
    )
    val syncNewThreadsWorkRequest = workManagerBuilder.setInputData(data).build()
    // This builds "MessageSyncWorker.ID0ADD", which is distinct from the message ADD name through
    // the work type digit.
    val WORKER_BASE_ID = MessageSyncWorker.MESSAGE_SYNC_WORKER_ID + MessageSyncWorker.THREAD_SYNC_WORK + WorkerAction.ADD.name
    WorkManager.getInstance(context).enqueueUniqueWork(
        WORKER_BASE_ID,
        ExistingWorkPolicy.REPLACE,
        syncNewThreadsWorkRequest
    )
    return syncNewThreadsWorkRequest.id
}

fun syncDeleteThreadsWorkRequest(context: Context): UUID {
    val workManagerBuilder = OneTimeWorkRequestBuilder<MessageSyncWorker>()
        .addTag(MessageSyncWorker.MESSAGE_SYNC_WORKER_ID)
        .addTag("WORK_TYPE-THREAD_SYNC_WORK-" + WorkerAction.DELETE.name)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
    val data = workDataOf(
        MessageSyncWorker.WORK_TYPE to MessageSyncWorker.THREAD_SYNC_WORK,
        "SYNC" to WorkerAction.DELETE.name,
    )
    val syncDeleteThreadsWorkRequest = workManagerBuilder.setInputData(data).build()
    // This builds "MessageSyncWorker.ID0DELETE".
    val WORKER_BASE_ID = MessageSyncWorker.MESSAGE_SYNC_WORKER_ID + MessageSyncWorker.THREAD_SYNC_WORK + WorkerAction.DELETE.name
    WorkManager.getInstance(context).enqueueUniqueWork(
        WORKER_BASE_ID,
        ExistingWorkPolicy.REPLACE,
        syncDeleteThreadsWorkRequest
    )
    return syncDeleteThreadsWorkRequest.id
}

/**
 * Sends the EDIT action, which the worker routes to syncEditThreads.
 */
fun syncReadThreadsWorkRequest(context: Context): UUID {
    val workManagerBuilder = OneTimeWorkRequestBuilder<MessageSyncWorker>()
        .addTag(MessageSyncWorker.MESSAGE_SYNC_WORKER_ID)
        .addTag("WORK_TYPE-THREAD_SYNC_WORK-" + WorkerAction.EDIT.name)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
    val data = workDataOf(
        MessageSyncWorker.WORK_TYPE to MessageSyncWorker.THREAD_SYNC_WORK,
        "SYNC" to WorkerAction.EDIT.name,
    )
    val syncReadThreadsWorkRequest = workManagerBuilder.setInputData(data).build()
    // This builds "MessageSyncWorker.ID0EDIT".
    val WORKER_BASE_ID = MessageSyncWorker.MESSAGE_SYNC_WORKER_ID + MessageSyncWorker.THREAD_SYNC_WORK + WorkerAction.EDIT.name
    WorkManager.getInstance(context).enqueueUniqueWork(
        WORKER_BASE_ID,
        ExistingWorkPolicy.REPLACE,
        syncReadThreadsWorkRequest
    )
    return syncReadThreadsWorkRequest.id
}

/**
 * For a thread id "t1" the unique name is "MessageSyncWorker.ID2t1", so reports on different
 * threads run independently, while a second report on the same thread replaces the first.
 */
fun messageReportAbuseWorkRequest(
    context: Context,
    threadSummary: ThreadSummary,
    reasonMessage: String
): UUID {
    // One unique work per reported thread; it also serves as the only tag
    val WORKER_BASE_ID = MessageSyncWorker.MESSAGE_SYNC_WORKER_ID + MessageSyncWorker.REPORT_ABUSE + threadSummary.threadId
    // The request lacks the plain MESSAGE_SYNC_WORKER_ID tag added by the other builders, so a
    // lookup by that tag misses report jobs.
    val workManagerBuilder = OneTimeWorkRequestBuilder<MessageSyncWorker>()
        .addTag(WORKER_BASE_ID)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
    // The keys mirror what doReportAbuse reads, and ARTIFACT_ID carries the thread id whose
    // absence makes the worker skip the report.
    val data = workDataOf(
        MessageSyncWorker.WORK_TYPE to MessageSyncWorker.REPORT_ABUSE,
        "ARTIFACT_ID" to threadSummary.threadId,
        MessageSyncWorker.INPUT_THREAD_SUMMARY_PARTICIPANT_IDS to threadSummary.getParticipantIds(),
        MessageSyncWorker.INPUT_THREAD_SUMMARY_SUBJECT to threadSummary.subject,
        MessageSyncWorker.INPUT_THREAD_SUMMARY_ABOUT to threadSummary.about,
        MessageSyncWorker.INPUT_THREAD_SUMMARY_ABOUT_URL to threadSummary.aboutUrl,
        MessageSyncWorker.INPUT_MESSAGE to reasonMessage
    )
    val reportAbuseWorkRequest = workManagerBuilder.setInputData(data).build()
    WorkManager.getInstance(context).enqueueUniqueWork(
        WORKER_BASE_ID,
        ExistingWorkPolicy.REPLACE,
        reportAbuseWorkRequest
    )
    return reportAbuseWorkRequest.id
}

fun fetchThreadsWorkRequest(context: Context, forceRefresh: Boolean = false): UUID {
    // This local is a tag string and not the WORK_TYPE input key of the same name.
    val WORK_TYPE = "WORK_TYPE-THREAD_SYNC_WORK-" + WorkerAction.FETCH.name
    val workManagerBuilder = OneTimeWorkRequestBuilder<MessageSyncWorker>()
        .addTag(MessageSyncWorker.MESSAGE_SYNC_WORKER_ID)
        .addTag(WORK_TYPE)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
    // Only this builder and the count builder set DATA_FORCE_REFRESH.
    val data = workDataOf(
        MessageSyncWorker.WORK_TYPE to MessageSyncWorker.THREAD_SYNC_WORK,
        "SYNC" to WorkerAction.FETCH.name,
        "DATA_FORCE_REFRESH" to forceRefresh
    )
    val fetchThreadsWorkRequest = workManagerBuilder.setInputData(data).build()
    // This builds "MessageSyncWorker.ID0FETCH". Unlike the count name it omits the force flag, so
    // a forced fetch and an unforced fetch replace each other.
    val uniqueWorkName = MessageSyncWorker.MESSAGE_SYNC_WORKER_ID + MessageSyncWorker.THREAD_SYNC_WORK + WorkerAction.FETCH.name
    WorkManager.getInstance(context)
        .enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, fetchThreadsWorkRequest)
    return fetchThreadsWorkRequest.id
}
