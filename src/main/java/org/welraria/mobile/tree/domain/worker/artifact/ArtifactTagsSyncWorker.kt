/*
 * Syncs artifact tags as a one-off WorkManager job, moving to the IO dispatcher and reporting the
 * outcome to analytics. A normal return from the tags repository leads to a SUCCESS metric and
 * Result.success(). An Exception from either the repository or that metric call leads to an ERROR
 * metric and a failed Result holding the message.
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
import repository.TagsRepository

internal class ArtifactTagsSyncWorker(
    private val tagsRepository: TagsRepository,
    private val analytics: Analytics,
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Required to override by [CoroutineWorker]
     * Calls [tagsRepository] to sync artifacts tags.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                tagsRepository.updateTagsWithResponseData()
                analytics.logMetric(
                    eventType = Analytics.MetricType.SUCCESS,
                    eventName = "OneTimeTagsSyncRequest"
                )
                Result.success()
            } catch (e: Exception) {
                // The exception is stored as its toString(), which gives the class name plus
                // message but no stack trace.
                analytics.logMetric(
                    eventType = Analytics.MetricType.ERROR,
                    eventName = "OneTimeTagsSyncRequest",
                    attributes = mapOf(
                        "source" to "MemoriesSDK",
                        "method: " to "doWork",
                        "exception: " to "$e"
                    )
                )
                // WorkInfo exposes the output data built here to anyone observing this request.
                Result.failure(
                    Data.Builder().putString("errorMessage", "MemoriesSDK doWork failed: $e").build()
                )
            }
        }
    }
}
