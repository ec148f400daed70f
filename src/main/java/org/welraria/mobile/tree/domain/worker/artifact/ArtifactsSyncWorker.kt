/*
 * Updates artifacts from response data as a standalone WorkManager job on the IO dispatcher. The
 * repository call, a SUCCESS metric and Result.success() run in that order. If the call or the
 * metric throws an Exception, the catch logs an ERROR metric and returns a failed Result whose
 * "errorMessage" output starts with "MemoriesSDK doWork failed: ".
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

internal class ArtifactsSyncWorker(
    private val artifactRepository: ArtifactRepository,
    private val analytics: Analytics,
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Required to override by [CoroutineWorker]
     * Calls [artifactRepository] to sync artifacts.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                // ArtifactAssociationsSyncWorker runs this same call as its first step, so
                // scheduling both workers repeats the update.
                artifactRepository.updateArtifactsWithResponseData()
                analytics.logMetric(
                    eventType = Analytics.MetricType.SUCCESS,
                    eventName = "OneTimeArtifactsSyncRequest"
                )
                Result.success()
            } catch (e: Exception) {
                analytics.logMetric(
                    eventType = Analytics.MetricType.ERROR,
                    eventName = "OneTimeArtifactsSyncRequest",
                    attributes = mapOf(
                        "source" to "MemoriesSDK",
                        "method: " to "doWork",
                        "exception: " to "$e"
                    )
                )
                // The message embeds the exception's toString().
                Result.failure(
                    Data.Builder().putString("errorMessage", "MemoriesSDK doWork failed: $e").build()
                )
            }
        }
    }
}
