/*
 * Pulls artifact comments from response data into local state as a single WorkManager job. Work
 * moves to the IO dispatcher, the comments repository runs its update, and a SUCCESS metric is
 * logged before the job returns success. A thrown Exception is logged as an ERROR metric with its
 * string form and ends the job as a failure.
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
import repository.ArtifactCommentsRepository

internal class ArtifactCommentsSyncWorker(
    private val artifactCommentsRepository: ArtifactCommentsRepository,
    private val analytics: Analytics,
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Required to override by [CoroutineWorker]
     * Calls [artifactCommentsRepository] to sync comments.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                artifactCommentsRepository.updateArtifactCommentsWithResponseData()
                analytics.logMetric(
                    eventType = Analytics.MetricType.SUCCESS,
                    eventName = "OneTimeCommentsSyncRequest"
                )
                Result.success()
            } catch (e: Exception) {
                // The attribute keys "method: " and "exception: " include the colon and space, so
                // any query on these metrics must match them exactly.
                analytics.logMetric(
                    eventType = Analytics.MetricType.ERROR,
                    eventName = "OneTimeCommentsSyncRequest",
                    attributes = mapOf(
                        "source" to "MemoriesSDK",
                        "method: " to "doWork",
                        "exception: " to "$e"
                    )
                )
                // The output key and message prefix are the same as in the other artifact sync
                // workers.
                Result.failure(
                    Data.Builder().putString("errorMessage", "MemoriesSDK doWork failed: $e").build()
                )
            }
        }
    }
}
