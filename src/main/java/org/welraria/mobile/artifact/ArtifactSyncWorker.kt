/*
 * Background worker that sends a sync run to the matching repository method. sync() reads the work
 * type from the input data, and only ARTIFACT_SYNC_WORK goes on to doArtifactSync. That method
 * picks add, edit or delete sync by the inherited workerAction. The repository is looked up
 * through getInstance on each access.
 */
package org.welraria.mobile.artifact

import android.content.Context
import androidx.work.WorkerParameters
import org.welraria.mobile.worker.SyncCoroutineWorkerAbstract
import org.welraria.mobile.worker.WorkerAction

/** Sends a memory to the memories web service. */
class ArtifactSyncWorker(
    applicationContext: Context,
    params: WorkerParameters
) :
    SyncCoroutineWorkerAbstract(applicationContext, params) {

    companion object {
        const val ARTIFACT_SYNC_WORK = 0
        const val ARTIFACT_SYNC_WORKER_ID = "ArtifactSyncWorker.ID"
        const val WORK_TYPE = "WORK_TYPE"
    }

    private val artifactSyncRepository: ArtifactSyncRepository
        get() = ArtifactSyncRepository.getInstance(applicationContext)

    override suspend fun sync(): Boolean {
        // A missing WORK_TYPE key yields -1, which falls to the else branch and reports success.
        val workType = inputData.getInt(WORK_TYPE, -1)
        return when (workType) {
            ARTIFACT_SYNC_WORK -> {
                doArtifactSync()
            }
            else -> {
                true
            }
        }
    }

    private suspend fun doArtifactSync(): Boolean =
        when (workerAction) {
            WorkerAction.ADD -> {
                artifactSyncRepository.syncNewArtifacts()
            }
            WorkerAction.EDIT -> {
                artifactSyncRepository.syncEditedArtifacts()
            }

            WorkerAction.DELETE -> {
                artifactSyncRepository.syncDeletedArtifacts()
            }

            // FETCH and a null action do no work and report success.
            WorkerAction.FETCH, null -> {
                true
            }
        }
}
