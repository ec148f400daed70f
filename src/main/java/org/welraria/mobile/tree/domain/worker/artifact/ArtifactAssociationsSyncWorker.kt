/*
 * Refreshes artifacts from response data and then syncs associated artifacts with the memories
 * album, as one WorkManager job on the IO dispatcher. The two repository calls run in order in a
 * single try block, and each is followed by a SUCCESS metric. The first Exception stops the
 * remaining steps, logs an ERROR metric and yields a failed Result holding the message.
 */
package org.welraria.mobile.tree.domain.worker.artifact

import analytics.Analytics
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.ArtifactRepository

internal class ArtifactAssociationsSyncWorker(
    private val artifactRepository: ArtifactRepository,
    private val analytics: Analytics,
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Required to override by [CoroutineWorker]
     * Calls [artifactRepository] to sync artifacts associations.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                // ArtifactsSyncWorker makes this same repository call on its own; if it throws
                // here, the album step never runs.
                artifactRepository.updateArtifactsWithResponseData()
                analytics.logMetric(
                    eventType = Analytics.MetricType.SUCCESS,
                    eventName = "OneTimeArtifactAssociationsSyncRequest"
                )

                artifactRepository.countAndSyncAssociatedArtifactsWithMemoriesAlbum()
                // Logs the same event name as the first success metric, so a complete run records
                // this event twice.
                analytics.logMetric(
                    eventType = Analytics.MetricType.SUCCESS,
                    eventName = "OneTimeArtifactAssociationsSyncRequest",
                )
                Result.success()
            } catch (e: Exception) {
                analytics.logMetric(
                    eventType = Analytics.MetricType.ERROR,
                    eventName = "OneTimeArtifactAssociationsSyncRequest",
                    attributes = mapOf(
                        "source" to "MemoriesSDK",
                        "method: " to "doWork",
                        "exception: " to "$e"
                    )
                )
                Result.failure(
                    Data.Builder().putString("errorMessage", "MemoriesSDK doWork failed: $e").build()
                )
            }
        }
    }
}
