package org.welraria.mobile.memories.topictags

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.worker.WorkerAction

/**
 * Enqueues a SyncTopicTagsWorker work request to the system with the given artifactId and forceRefresh
 * flag.  This is the artifactId of the memory (photo, annotation, story and so forth) whose topic
 * tags will be fetched.
 *
 * Note: Because this worker is specific to the ArtifactId, enqueueing a new work request with the
 * same ArtifactId will cause the existing work request to be canceled and the new one to be enqueued.
 *
 * Note: A null artifactId is ignored.
 */
fun enqueueTopicTagsSyncWork(
    context: Context,
    artifactId: ArtifactId.Server?,
    forceRefresh: Boolean = false
) {
    // A null id returns before anything is enqueued.
    artifactId ?: return

    // The tag and the unique work name share one key built from the id, so each artifact has its
    // own slot.
    val request = OneTimeWorkRequest.Builder(SyncTopicTagsWorker::class.java)
        .addTag("$TOPIC_TAGS_WORKER_ID${artifactId.value}")
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .setInputData(workDataOf("ARTIFACT_ID" to artifactId.value, "DATA_FORCE_REFRESH" to forceRefresh))
        .build()

    // REPLACE cancels any pending or running work under this name before the new request is
    // queued.
    WorkManager.getInstance(context).enqueueUniqueWork(
        "$TOPIC_TAGS_WORKER_ID${artifactId.value}",
        ExistingWorkPolicy.REPLACE,
        request
    )
}

fun topicTagsNewWorkRequest(context: Context) {
    val request = OneTimeWorkRequest.Builder(SyncTopicTagsWorker::class.java)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .setInputData(workDataOf("SYNC" to WorkerAction.ADD.name))
        .build()
    WorkManager.getInstance(context)
        .enqueueUniqueWork("SyncCommentsWorker.WORKER_ID${WorkerAction.ADD}", ExistingWorkPolicy.REPLACE, request)
}

fun topicTagsDeleteWorkRequest(context: Context) {
    val request = OneTimeWorkRequest.Builder(SyncTopicTagsWorker::class.java)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .setInputData(workDataOf("SYNC" to WorkerAction.DELETE.name))
        .build()
    // Plain enqueue, so repeated calls queue separate delete requests rather than replacing each
    // other.
    WorkManager.getInstance(context).enqueue(request)
}

const val TOPIC_TAGS_WORKER_ID = "SyncTopicTagsWorker.WORKER_ID"
