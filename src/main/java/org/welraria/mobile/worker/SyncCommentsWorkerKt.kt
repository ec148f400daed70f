/*
 * Schedules SyncCommentsWorker jobs through WorkManager in three forms: loading one artifact's
 * comments, syncing new comments, and deleting one comment. Every request needs a connected
 * network. The worker chooses its branch from COMMENT_SYNC_ACTION. Artifact loads set no action,
 * so they fall through to the worker's default branch, which reads DATA_ID and DATA_FORCE_REFRESH.
 */
@file:JvmName("SyncCommentsWorkerKt")

package org.welraria.mobile.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import org.welraria.data.persistence.artifact.ArtifactId

const val COMMENT_SYNC_ACTION = "COMMENT_SYNC_ACTION"

const val COMMENTS_WORKER_ID = "SyncCommentsWorker.WORKER_ID"

const val SYNC_NEW_COMMENTS = "SYNC_NEW_COMMENTS"
const val COMMENT_ID = "COMMENT_ID"
const val SYNC_DELETE_COMMENTS = "SYNC_DELETE_COMMENTS"


/**
 * A null id returns without scheduling anything. Each artifact gets its own unique work name: an
 * id value of 42 gives "SyncCommentsWorker.WORKER_ID42". Because of REPLACE, a new load for the
 * same artifact cancels one that is still pending, while loads for other artifacts run
 * independently.
 */
fun enqueueCommentsSyncWork(
    context: Context,
    id: ArtifactId.Server?,
    forceRefresh: Boolean = false
) {
    id ?: return
    OneTimeWorkRequest.Builder(SyncCommentsWorker::class.java)
        .addTag(COMMENTS_WORKER_ID + id.value)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .setInputData(
            workDataOf(
                DATA_ID to id.value,
                DATA_FORCE_REFRESH to forceRefresh
            )
        )
        .build().also {
            WorkManager.getInstance(context)
                .enqueueUniqueWork(COMMENTS_WORKER_ID + id.value, ExistingWorkPolicy.REPLACE, it)
        }
}

/**
 * This request carries only the action and no DATA_ID. Its fixed unique name with REPLACE keeps at
 * most one pending new-comments sync.
 */
fun commentNewWorkRequest(context: Context) {
    OneTimeWorkRequest.Builder(SyncCommentsWorker::class.java)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .setInputData(
            workDataOf(COMMENT_SYNC_ACTION to SYNC_NEW_COMMENTS)
        )
        .build().also {
            WorkManager.getInstance(context)
                .enqueueUniqueWork(COMMENTS_WORKER_ID + SYNC_NEW_COMMENTS, ExistingWorkPolicy.REPLACE, it)
        }
}

fun commentDeleteWorkRequest(context: Context, commentId: String, artifactId: ArtifactId.Server) {
    val worker = OneTimeWorkRequest.Builder(SyncCommentsWorker::class.java)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .setInputData(
            workDataOf(
                COMMENT_SYNC_ACTION to SYNC_DELETE_COMMENTS,
                COMMENT_ID to commentId,
                DATA_ID to artifactId.value
            )
        )
        .build()

    // This uses plain enqueue instead of unique work, so every deletion gets its own request and
    // none replaces another.
    WorkManager.getInstance(context).enqueue(worker)
}
