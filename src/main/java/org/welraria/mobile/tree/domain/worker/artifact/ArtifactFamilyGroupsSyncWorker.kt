/*
 * Updates artifact family groups from response data inside a WorkManager job, in the same shape as
 * the other artifact sync workers. doWork switches to the IO dispatcher itself rather than going
 * through SyncCoroutineWorkerAbstract. It then calls the repository, logs a SUCCESS metric and
 * succeeds; on any Exception it logs an ERROR metric and fails with an "errorMessage" output.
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
import repository.ArtifactFamilyGroupsRepository

internal class ArtifactFamilyGroupsSyncWorker(
    private val artifactFamilyGroupsRepository: ArtifactFamilyGroupsRepository,
    private val analytics: Analytics,
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Required to override by [CoroutineWorker]
     * Calls [artifactFamilyGroupsRepository] to sync family groups.
     */
    override suspend fun doWork(): Result {
        // withContext suspends doWork until the block ends and returns the block's Result, so the
        // work reports back only after the repository call completes or throws.
        return withContext(Dispatchers.IO) {
            try {
                artifactFamilyGroupsRepository.updateArtifactFamilyGroupsWithResponseData()
                analytics.logMetric(
                    eventType = Analytics.MetricType.SUCCESS,
                    eventName = "OneTimeFamilyGroupsSyncRequest"
                )
                Result.success()
            } catch (e: Exception) {
                analytics.logMetric(
                    eventType = Analytics.MetricType.ERROR,
                    eventName = "OneTimeFamilyGroupsSyncRequest",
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
