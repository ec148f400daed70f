/*
 * Runs one background topic tag sync, choosing the work from the "SYNC" input string. ADD and
 * DELETE call the repository's new-tag and delete syncs. Any other or missing value refreshes one
 * artifact's tags, and can expire them first. A new TopicTagsRepository is built on each run.
 */
package org.welraria.mobile.memories.topictags

import android.content.Context
import androidx.work.WorkerParameters
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.worker.SyncCoroutineWorkerAbstract
import org.welraria.mobile.worker.WorkerAction
import org.welraria.shared.utility.AppExecutors

class SyncTopicTagsWorker(context: Context, workerParams: WorkerParameters) :
    SyncCoroutineWorkerAbstract(context, workerParams) {

    /**
     * @return true if sync was successful or no more retries need to occur and false if
     * work should be retried in the future
     */
    override suspend fun sync(): Boolean {
        val repository = TopicTagsRepository(applicationContext, AppExecutors())

        val syncAction = inputData.getString("SYNC")
        // find returns null when "SYNC" is absent or matches no WorkerAction name, so those cases
        // fall to the else branch.
        when (WorkerAction.values().find { it.name == syncAction }) {
            // The ADD result is not checked, and the method still returns true below, so this path
            // never asks for a retry.
            WorkerAction.ADD -> repository.syncNewTopicTags()
            // Only the DELETE path passes the repository's result through, so a false result here
            // schedules a retry.
            WorkerAction.DELETE -> return repository.syncDeleteTopicTags()
            else -> {
                val artifactId: ArtifactId.Server = ArtifactId.Server(inputData.getLong("ARTIFACT_ID", -1)) ?: return true
                val forceRefresh = inputData.getBoolean("DATA_FORCE_REFRESH", false)
                if (forceRefresh) {
                    // Expiry runs only when DATA_FORCE_REFRESH is set, and always before the
                    // update below.
                    repository.expireTopicTags(artifactId)
                }
                repository.updateTopicTagsByArtifactId(artifactId)
            }
        }

        return true
    }
}
