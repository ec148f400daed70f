package org.welraria.mobile.artifact

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.CachedPersonClient
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.ContentUriProvider
import org.welraria.mobile.utility.copyToMediaStore
import org.welraria.mobile.utility.MediaType

/**
 * Handles syncing of artifacts with the WelraRia server.
 * It is a singleton class obtained via the [ArtifactSyncRepository.getInstance] method.
 */
class ArtifactSyncRepository
private constructor(private val context: Context) {

    private val coroutineContext: CoroutineContext = Dispatchers.IO

    private suspend fun updateQueuedSource(artifact: ArtifactEntity) {
        withContext(Dispatchers.Default) {
            artifactRepository.updateArtifactLocally(artifact)
        }
    }

    /** Copies [tempFile] into the MediaStore; returns null if that fails. */
    private fun getMediaStoreUri(tempFile: File, mediaType: MediaType): Uri? =
        runCatching {
            // Any failure here, such as the file lying outside the provider's paths, is logged and
            // turned into null.
            ContentUriProvider.getUriForFile(context, AppConfig.getProviderPackage(), tempFile)
                .copyToMediaStore(context, mediaType)
        }.onFailure {
            Log.e(LOG_TAG, "Couldn't get MediaStory URI", it)
        }.getOrNull()

    /** Full text of the preferred name of the cached person [pid], or null if unknown. */
    private suspend fun getTagName(pid: String): String? = withContext(coroutineContext) {
        // Null at any step gives null.
        CachedPersonClient.getInstance(context).getItem(pid)?.preferredName?.primary?.fullText
    }

    // Tells the user about the failure, then drops the temp file and the local artifact.
    private suspend fun memoryFailure(
        localArtifact: ArtifactEntity,
        msgResId: Int,
        tempFile: File,
        mediaStoreUri: Uri? = null
    ) {
        // The notification uses localArtifact, so it is sent before the artifact is deleted.
        notifyUserOfUploadError(localArtifact, context.getString(msgResId), mediaStoreUri)
        tempFile.delete()
        artifactRepository.deleteArtifactLocally(localArtifact.anyValidId)
    }

    private fun notifyUserOfUploadError(
        localArtifact: ArtifactEntity,
        errorMsg: String,
        mediaStoreUri: Uri? = null,
        bitmap: Bitmap? = null
    ) {
        val title = context.getString(R.string.sync_notify_title)
        val largeIcon = bitmap ?: BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        val builder = NotificationCompat.Builder(context, context.getString(R.string.channel_id_memories))
            .setSmallIcon(R.drawable.notification_tree)
            .setContentTitle(title)
            .setContentText(errorMsg)
            .setStyle(NotificationCompat.BigTextStyle().bigText(errorMsg))
            .setLargeIcon(largeIcon)
            .setAutoCancel(true)

        // Open the saved media if there is one, otherwise the app's upload error screen.
        val intent: Intent = if (mediaStoreUri != null) {
            // The type may be null, which leaves the intent without a MIME type.
            val type = context.contentResolver.getType(mediaStoreUri)
            Intent().apply {
                action = Intent.ACTION_VIEW
                setDataAndType(mediaStoreUri, type)
                // Without this flag the viewing app could not read the content URI.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
        } else {
            // The safe cast passes null when the context is not an Application.
            AppConfig.getFsSharedObjectFactory().getUploadErrorResultIntent(context as? Application)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means intents that compare equal (action, data,
        // type) share one PendingIntent, whose extras are replaced. FLAG_IMMUTABLE is required
        // when targeting Android 12 and later.
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // One notification id per local artifact, so a later error for the same artifact replaces
        // the earlier notification.
        notificationManager.notify(localArtifact._id.toInt(), builder.build())
    }

    // For example, 401, 408 and 503 are retryable, while 400 and 404 are not.
    private fun isResponseCodeRetryable(response: Int): Boolean =
        response == 401 || response == 408 || response >= 500

    /** Event telling subscribers that [queuedArtifact] was added to the queue. */
    data class MemoryAddedEvent(val queuedArtifact: ArtifactEntity)

    /** Local and server artifacts of a processed queue entry, and whether it should be retried. */
    data class ProcessedArtifactResult(
        val localArtifact: ArtifactEntity,
        val serverArtifact: ArtifactEntity?,
        val shouldRetry: Boolean = false
    )

    /** Event telling subscribers that [storyMemory] has finished processing. */
    data class StoryProcessedEvent(val storyMemory: Memory)

    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {
        private val LOG_TAG = ArtifactSyncRepository::class.java.simpleName

        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository =
            super.getInstance(arg.applicationContext)
    }
}
