package org.welraria.mobile.worker

import android.content.Context
import androidx.work.WorkerParameters
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.memories.client.CommentRepository
import org.welraria.shared.utility.AppExecutors

/**
 * Sync comments worker.
 *
 */
class SyncCommentsWorker(context: Context, workerParams: WorkerParameters) :
    SyncCoroutineWorkerAbstract(context, workerParams) {

    override suspend fun sync(): Boolean {
        val executors = AppExecutors()
        val commentRepository = CommentRepository(applicationContext, executors)
        // Requests that carry no DATA_ID, such as the new-comments one, read -1 here, which gives
        // no id. That branch never uses the artifact id.
        val artifactId = ArtifactId.Server(inputData.getLong(DATA_ID, -1L))
        // A missing action, as sent by enqueueCommentsSyncWork, falls to the else branch and loads
        // the comments for the artifact.
        when (inputData.getString(COMMENT_SYNC_ACTION)) {
            SYNC_NEW_COMMENTS -> {
                commentRepository.syncNewComments()
                return true
            }
            SYNC_DELETE_COMMENTS -> {
                val commentId = inputData.getString(COMMENT_ID)
                commentRepository.syncDeleteComment(commentId, artifactId)
                return true
            }
            else -> {
                // Loading comments needs the artifact; without one there is nothing to do.
                if (artifactId == null) return true
                // Expiry has to run before the read below for a forced refresh to affect it.
                if (dataForceRefresh) commentRepository.expireComments(artifactId)
                commentRepository.getCommentsByArtifactId(artifactId)
            }
        }
        // Every branch reports success, so this worker never asks for a retry.
        return true
    }
}
