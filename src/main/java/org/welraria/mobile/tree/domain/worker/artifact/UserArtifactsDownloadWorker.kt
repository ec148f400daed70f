/*
 * Prefetches media for the repository's current artifact as a WorkManager coroutine worker built
 * through Hilt assisted injection. doWork runs on the IO dispatcher and refreshes that artifact.
 * When the artifact has child artifacts, the image and thumbnail URL of each downloadable child go
 * to submitDownloadRequest, which builds a request with d_2 and hands it to imageLoader. Audio
 * attachments go through a media3 DownloadService instead. Progress is shown in a notification
 * keyed by artifact id, posted only when notification permission is granted.
 */
package org.welraria.mobile.tree.domain.worker.artifact

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import artifact.Artifact
import artifactdata.ArtifactRepository
import com.google.android.gms.internal.mlkit_vision_face_bundled.ub_2
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import db.m
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welraria.mobile.memories.R
import org.welraria.mobile.tree.domain.service.audio.AudioDownloadService
import rb.d_2

@HiltWorker
class UserArtifactsDownloadWorker
@AssistedInject
constructor(
    private val artifactRepository: ArtifactRepository,
    private val audioDownloadManager: DownloadManager,
    private val imageLoader: m,
    @Assisted private val context: Context,
    @Assisted private val workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val notificationManager = NotificationManagerCompat.from(context)

    override suspend fun doWork(): Result {
        // Result.success() is returned whenever downloadArtifacts returns; this method has no
        // retry or failure branch, so an exception from the repository leaves doWork unhandled.
        return withContext(Dispatchers.IO) {
            downloadArtifacts(
                artifact = artifactRepository.currentArtifact()
            )
            Result.success()
        }
    }

    private suspend fun downloadArtifacts(artifact: Artifact) {
        artifactRepository.refreshArtifact(artifact)

        if (artifact.hasChildArtifacts()) {
            // Children are looked up by the parent's collectionKey, and non-downloadable items are
            // dropped before any request is made.
            val artifactsList =
                ub_2.b(artifactRepository.childArtifactsStore, artifact.collectionKey)
                    .filter { artifactListItem ->
                        artifactListItem.isDownloadable()
                    }
            // Each child yields up to two requests, image first and then thumbnail, and a null URL
            // skips only that one request.
            artifactsList.forEach { item ->
                item.imageUrl()?.let {
                    submitDownloadRequest(it)
                }
                item.thumbnailUrl?.let {
                    submitDownloadRequest(it)
                }
            }
        }
    }

    private suspend fun downloadPendingAudio(artifact: Artifact) {
        // Download the artifact's images
        val imageUrl = artifact.imageUrl() ?: return
        submitDownloadRequest(imageUrl)
        artifact.thumbnailUrl?.let {
            submitDownloadRequest(it)
        }

        // Download audio if it is present
        artifact.attachments.firstOrNull { it.isAudio() }?.mediaUrl?.let {
            enqueueAudioDownload(it)
        }
    }

    private fun showDownloadNotification(
        name: String,
        artifactId: String,
        currentProgress: Int,
        maxProgress: Int,
        isIndeterminate: Boolean
    ) {
        val isPermissionGranted =
            context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") ==
                PackageManager.PERMISSION_GRANTED
        if (isPermissionGranted) {
            // Text and ongoing state both depend on currentProgress != maxProgress: "downloading"
            // while they differ, "complete" once they are equal.
            val contentText =
                context.getString(
                    if (currentProgress != maxProgress) {
                        R.string.downloading_memories
                    } else {
                        R.string.download_complete
                    }
                ) + "\n$name"
            val notification =
                run {
                    val builder =
                        NotificationCompat.Builder(context, "channel_id_downloads")
                            .setContentTitle(context.getString(R.string.download_memories))
                            .setContentText(contentText)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                            .setSmallIcon(R.drawable.ic_notification)
                            .setAutoCancel(true)
                            .setOnlyAlertOnce(true)
                            .setOngoing(currentProgress != maxProgress)
                    // While unfinished, the bar is shifted by one, so currentProgress 0 of
                    // maxProgress 4 shows as 1 of 5 and never starts empty. At equality the bar is
                    // cleared, and setOngoing(false) lets auto-cancel dismiss it.
                    if (currentProgress != maxProgress) {
                        builder.setProgress(
                            maxProgress + 1,
                            currentProgress + 1,
                            isIndeterminate
                        )
                    } else {
                        // Remove progress bar
                        builder.setProgress(0, 0, false)
                    }
                    builder.build()
                }
            // The id comes from artifactId.hashCode(), so repeated calls for one artifact replace
            // a single notification instead of stacking new ones.
            notificationManager.notify(artifactId.hashCode(), notification)
        }
    }

    private fun enqueueAudioDownload(url: String) {
        // The request id and the URI both use the full URL. Only the cache key is trimmed, so
        // "a.mp3?sig=1" and "a.mp3?sig=2" share the key "a.mp3".
        val uri = Uri.parse(url)
        // The cache key leaves out the query string
        val downloadRequest = DownloadRequest.Builder(
            url,
            uri
        )
            .setCustomCacheKey(url.substringBefore("?"))
            .build()
        // Passing false for foreground adds the download without asking the service to start in
        // the foreground.
        DownloadService.sendAddDownload(
            context /* context= */,
            AudioDownloadService::class.java /* clazz= */,
            downloadRequest /* downloadRequest= */,
            false /* foreground= */
        )
        downloadRequest.toMediaItem()
    }

    private suspend fun submitDownloadRequest(url: String) {
        val builder = d_2(context)
        builder.c = url
        val request = builder.a()
        imageLoader.b(request)
    }
}
