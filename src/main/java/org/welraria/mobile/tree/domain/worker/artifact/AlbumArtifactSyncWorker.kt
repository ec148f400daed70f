/*
 * Runs one album-artifact sync pass as a WorkManager job and reports the outcome to analytics. On
 * the IO dispatcher it calls the album repository, logs a SUCCESS metric and succeeds; any
 * Exception in that block is logged as an ERROR metric and returned as a failed Result carrying
 * the message.
 */
package org.welraria.mobile.tree.domain.worker.artifact

import album.AlbumRepository
import analytics.Analytics
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AlbumArtifactSyncWorker(
    private val albumRepository: AlbumRepository,
    private val analytics: Analytics,
    context: Context,
    workerParams: WorkerParameters
    ) : CoroutineWorker(context, workerParams) {

    /**
     * Required to override by [CoroutineWorker]
     * Calls [albumRepository] to sync artifacts.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                albumRepository.countAndSyncArtifactsWithMemoriesAlbum()
                // This log sits inside the try, so if it throws, a sync that already finished
                // turns into an ERROR metric and a failed run.
                analytics.logMetric(
                    eventType = Analytics.MetricType.SUCCESS,
                    eventName = "OneTimeAlbumArtifactsSyncRequest"
                )
                Result.success()
            } catch (e: Exception) {
                analytics.logMetric(
                    eventType = Analytics.MetricType.ERROR,
                    eventName = "OneTimeAlbumArtifactsSyncRequest",
                    attributes = mapOf(
                        "source" to "MemoriesSDK",
                        "method: " to "doWork",
                        "exception: " to "$e"
                    )
                )
                // Failure, not retry, so WorkManager does not rerun this request; readers find the
                // text under the "errorMessage" output key.
                Result.failure(
                    Data.Builder().putString("errorMessage", "MemoriesSDK doWork failed: $e").build()
                )
            }
        }
    }
}
