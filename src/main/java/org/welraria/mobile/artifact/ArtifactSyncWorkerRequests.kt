@file:JvmName("ArtifactSyncWorkerKt")

package org.welraria.mobile.artifact

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import androidx.work.workDataOf
import org.welraria.mobile.worker.WorkerAction

/**
 * Creates a work continuation for syncing new artifacts to the server.
 *
 * This function constructs a [OneTimeWorkRequest] with the following configurations:
 * - Uses the [ArtifactSyncWorker] for processing.
 * - Tags the request with [ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID] and a work type tag for the ADD action.
 * - Ensures the request only runs when connected to a network.
 *
 * @param context The application context used to initialize WorkManager.
 * @return A [WorkContinuation] object representing the unique work.
 */
fun syncNewArtifactsWorkRequest(context: Context): WorkContinuation {
    // The WORK_TYPE entry must equal ARTIFACT_SYNC_WORK, otherwise sync() returns true without
    // doing any work.
    return OneTimeWorkRequest.Builder(ArtifactSyncWorker::class.java)
        .addTag(ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID)
        .addTag("WORK_TYPE-ARTIFACT_SYNC_WORK-ADD")
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) // Any network connection
                .build()
        )
        .setInputData(
            workDataOf(
                ArtifactSyncWorker.WORK_TYPE to ArtifactSyncWorker.ARTIFACT_SYNC_WORK,
                "SYNC" to WorkerAction.ADD.name
            )
        )
        .build()
        .let {
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID + ArtifactSyncWorker.ARTIFACT_SYNC_WORK + WorkerAction.ADD.name,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    it
                )
        }
}

/**
 * Creates a [OneTimeWorkRequest] to synchronize any pending updates to existing artifacts with the server.
 *
 * This function builds a work request that runs the [ArtifactSyncWorker]. The work is specifically configured
 * to execute only when the device is connected to a network and replaces any pending unique work for edits.
 *
 * The work is tagged for both general identification and specific work type to ensure proper cancellation and management.
 * It passes the `ARTIFACT_SYNC_WORK` type and `EDIT` action to the worker to perform the appropriate synchronization logic.
 *
 * @param context The application context, used to access WorkManager.
 * @return A [WorkContinuation] object to chain further work or observe the status.
 */
fun syncEditedArtifactsWorkRequest(context: Context): WorkContinuation {
    return OneTimeWorkRequest.Builder(ArtifactSyncWorker::class.java)
        .addTag(ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID)
        .addTag("WORK_TYPE-ARTIFACT_SYNC_WORK-EDIT")
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) // Any network connection
                .build()
        )
        .setInputData(
            workDataOf(
                ArtifactSyncWorker.WORK_TYPE to ArtifactSyncWorker.ARTIFACT_SYNC_WORK,
                "SYNC" to WorkerAction.EDIT.name
            )
        )
        .build()
        .let {
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID + ArtifactSyncWorker.ARTIFACT_SYNC_WORK + WorkerAction.EDIT.name,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
        }
}

/**
 * Same as the edit request but for DELETE, with its own unique name and tag.
 */
fun syncDeletedArtifactsWorkRequest(
    context: Context
): WorkContinuation {
    return OneTimeWorkRequest.Builder(ArtifactSyncWorker::class.java)
        .addTag(ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID)
        .addTag("WORK_TYPE-ARTIFACT_SYNC_WORK-DELETE")
        .setConstraints(
            Constraints.Builder()

                .setRequiredNetworkType(NetworkType.CONNECTED) // Any network connection
                .build()
        )
        .setInputData(
            workDataOf(
                ArtifactSyncWorker.WORK_TYPE to ArtifactSyncWorker.ARTIFACT_SYNC_WORK,
                "SYNC" to WorkerAction.DELETE.name
            )
        )
        .build()
        .let {
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID + ArtifactSyncWorker.ARTIFACT_SYNC_WORK + WorkerAction.DELETE.name,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
        }
}
