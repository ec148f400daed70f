/*
 * Syncs artifact topic tags in a WorkManager job. Inside withContext(Dispatchers.IO), the
 * topic-tags repository updates from response data, after which a SUCCESS metric is logged and the
 * job succeeds. Any Exception raised there becomes an ERROR metric and a failed Result, so
 * WorkManager does not rerun the request on its own.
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
import repository.ArtifactTopicTagsRepository

internal class ArtifactTopicTagsSyncWorker(
    private val artifactTopicTagsRepository: ArtifactTopicTagsRepository,
    private val analytics: Analytics,
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Required to override by [CoroutineWorker]
     * Calls [artifactTopicTagsRepository] to sync topic tags.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                // The worker reads no input data, so every run performs the same update.
                artifactTopicTagsRepository.updateArtifactTopicTagsWithResponseData()
                analytics.logMetric(
                    eventType = Analytics.MetricType.SUCCESS,
                    eventName = "OneTimeTopicTagsSyncRequest"
                )
                // Success carries no output data; only the failure path sets any.
                Result.success()
            } catch (e: Exception) {
                analytics.logMetric(
                    eventType = Analytics.MetricType.ERROR,
                    eventName = "OneTimeTopicTagsSyncRequest",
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
