/*
 * Downloads a person's photos, stories, documents and audio memories in the background and reports
 * progress in one notification. The companion's startWorker enqueues a unique, network-bound work
 * request whose input data carries the person id and display name. On the FETCH action, sync reads
 * those values and calls downloadMemories. That method runs the four media passes in a fixed
 * order, and each pass reads the repository's artifacts of one type and updates the same shared
 * NotificationCompat.Builder. Every post uses one tag and id 1, so each update replaces the
 * previous notification until the final completion message.
 */
package org.welraria.mobile.service

import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.UUID
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asMemories
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.chunkedAsync
import org.welraria.mobile.manager.MemoriesManager
import org.welraria.mobile.manager.PhotosManager
import org.welraria.mobile.manager.StoriesManager
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.GlideApp
import org.welraria.mobile.worker.SyncCoroutineWorkerAbstract
import org.welraria.mobile.worker.WorkerAction
import org.welraria.shared.constants.memories.ArtifactType

/**
 * Background worker that keeps one repository and one notification manager for all download passes
 * of a run.
 */
class DownloadMemoriesWorker(context: Context, workerParams: WorkerParameters) : SyncCoroutineWorkerAbstract(context.applicationContext, workerParams) {

    private val artifactRepository = ArtifactRepository.getInstance(context)

    private val notificationManager = NotificationManagerCompat.from(applicationContext)

    /**
     * Returns the result of downloadMemories for FETCH; any other action counts as done, so the
     * work ends successfully without downloading anything.
     */
    override suspend fun sync(): Boolean {
        when (workerAction) {
            WorkerAction.FETCH -> {
                return downloadMemories(inputData.getString("PID_KEY"), inputData.getString("DISPLAY_NAME"))
            }
            // Don't handle other actions
            else -> {
                return true
            }
        }
    }

    /**
     * The passes run inside runCatching, so an exception in any pass skips the remaining passes
     * and the completion notification and becomes a false result instead of crashing the worker.
     */
    private suspend fun downloadMemories(pid: String?, displayName: String?): Boolean {

        return runCatching {
            val notifyInfo = NotifyInfo(applicationContext, pid, displayName)
            //download artifacts
            val builder = NotificationCompat.Builder(applicationContext, applicationContext.getString(R.string.channel_id_downloads))
                .setContentTitle(applicationContext.getString(R.string.download_memories))
                .setSmallIcon(R.drawable.notification_tree)
                .setContentTitle(applicationContext.getString(R.string.download_memories))
                .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, applicationContext.applicationInfo.icon))
                .setSilent(true) //make silent (no sound or vibrate)
            // A null pid becomes this key only for repository calls; NotifyInfo gets the raw pid
            // and falls back to the signed-in user's pid for the tag and text.
            val lPid = pid ?: "MY_UPLOADS_KEY"
            // The order matters for the notification, because each pass overwrites the builder's
            // text and progress, so the shown phase follows this sequence.
            downloadPhotos(notificationManager, builder, lPid, notifyInfo)
            downloadStories(notificationManager, builder, lPid, notifyInfo)
            downloadDocuments(notificationManager, builder, lPid, notifyInfo)
            downloadAudio(notificationManager, builder, lPid, notifyInfo)
            // Progress (0, 0, false) removes the progress bar from the final notification.
            builder.setContentText(applicationContext.getString(R.string.notify_content_download_complete) + notifyInfo.mContentTextSupplement).setProgress(0, 0, false)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(applicationContext.getString(R.string.notify_content_download_complete) + notifyInfo.mContentBigTextSupplement))
            //make NOT silent
            builder.setSilent(false)
            // The completion message uses the same tag and id 1 as the progress updates, so it
            // replaces the progress notification instead of adding a second one.
            notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build())
        }.isSuccess
    }

    /**
     * Audio pass: refreshes the AUDIO lists and steps the progress bar once per memory.
     */
    private suspend fun downloadAudio(notificationManager: NotificationManagerCompat, builder: NotificationCompat.Builder, pid: String?, notifyInfo: NotifyInfo) {
        val filter = arrayOf(ArtifactType.AUDIO)
        artifactRepository.expireListsByPersonId(pid, true, *filter)
        val artifacts = artifactRepository.getArtifactsForPerson(pid, deleteArtifacts = false, onlyFetchEntities = true, *filter)
        if (artifacts.isNullOrEmpty()) {
            return //nothing to download
        }
        // A null or empty artifact list or a null conversion ends the pass without posting, which
        // leaves the previous pass's text and progress on screen.
        val memories = artifacts.asMemories() ?: return //nothing to download
        // The bar starts as indeterminate, with the total as its maximum, until the first item is
        // handled.
        builder.setContentText(applicationContext.getString(R.string.notify_content_downloading_audios) + notifyInfo.mContentTextSupplement)
            .setProgress(memories.size, 0, true)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(applicationContext.getString(R.string.notify_content_downloading_audios) + notifyInfo.mContentBigTextSupplement))
        notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build())
        for (i in memories.indices) {
            // Progress is i + 1 of size; for three memories the bar shows 1/3, then 2/3, then 3/3.
            builder.setProgress(memories.size, i + 1, false)
            notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build())
        }
    }

    /**
     * Story pass: for each story, syncs its content and, when the story has a thumbnail URL, its
     * thumbnail plus every associated photo with that photo's thumbnails.
     */
    private suspend fun downloadStories(notificationManager: NotificationManagerCompat, builder: NotificationCompat.Builder, pid: String?, notifyInfo: NotifyInfo) {
        val filter = arrayOf(ArtifactType.STORY)
        artifactRepository.expireListsByPersonId(pid, true, *filter)
        val artifacts = artifactRepository.getArtifactsForPerson(pid, deleteArtifacts = false, onlyFetchEntities = true, *filter)
        if (artifacts.isNullOrEmpty()) {
            return //nothing to download
        }
        val memories = artifacts.asMemories() ?: return //nothing to download
        builder.setContentText(applicationContext.getString(R.string.notify_content_downloading_stories) + notifyInfo.mContentTextSupplement)
            .setProgress(memories.size, 0, true)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(applicationContext.getString(R.string.notify_content_downloading_stories) + notifyInfo.mContentBigTextSupplement))
        notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build())
        for ((i, memory) in memories.withIndex()) {
            StoriesManager.getInstance(applicationContext).getStoryContent(memory) //sync story content
            // Associated photos are only synced inside this block, so a story without a thumbUrl
            // gets its content but none of its attached photos.
            memory.thumbUrl?.let {
                MemoriesManager.getInstance(applicationContext).getThumbnail(memory) //sync thumbnail
                // Each associated artifact is looked up in the repository, and one that cannot be
                // found yields null and is skipped. The rest are converted to domain memories
                // before their original and thumbnails are downloaded.
                memory.associatedArtifacts.chunkedAsync { artifact: Memory ->
                    val photoArtifact = artifactRepository.getArtifact(artifact.anyValidId, true) ?: return@chunkedAsync null
                    val domainPhotoArtifact = ArtifactAdapter.toDomainFromEntity(photoArtifact)
                    PhotosManager.getInstance(applicationContext).getSampledPhotoItem(domainPhotoArtifact) //sync original
                    downloadPhotoThumbnails(domainPhotoArtifact) // sync thumbnails
                }
            }
            // Progress advances only after the story and all its attachments have been processed.
            builder.setProgress(memories.size, i + 1, false)
            notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build())
        }
    }

    /**
     * Document pass: for PDF memories only the thumbnail is synced, one per memory.
     */
    private suspend fun downloadDocuments(notificationManager: NotificationManagerCompat, builder: NotificationCompat.Builder, pid: String?, notifyInfo: NotifyInfo) {
        val filter = arrayOf(ArtifactType.PDF)
        artifactRepository.expireListsByPersonId(pid, true, *filter)
        val artifacts = artifactRepository.getArtifactsForPerson(pid, deleteArtifacts = false, onlyFetchEntities = true, *filter)
        if (artifacts.isNullOrEmpty()) {
            return //nothing to download
        }
        val memories = artifacts.asMemories() ?: return //nothing to download
        builder.setContentText(applicationContext.getString(R.string.notify_content_downloading_documents) + notifyInfo.mContentTextSupplement)
            .setProgress(memories.size, 0, true)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(applicationContext.getString(R.string.notify_content_downloading_documents) + notifyInfo.mContentBigTextSupplement))
        notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build())
        for ((i, memory) in memories.withIndex()) {
            MemoriesManager.getInstance(applicationContext).getThumbnail(memory) //sync thumbnail
            builder.setProgress(memories.size, i + 1, false)
            notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build())
        }
    }

    /**
     * Photo pass: for each photo, syncs the sampled original, looks up each associated artifact in
     * the repository, then syncs the photo's thumbnails.
     */
    private suspend fun downloadPhotos(notificationManager: NotificationManagerCompat, builder: NotificationCompat.Builder, pid: String?, notifyInfo: NotifyInfo) {
        val filter = arrayOf(ArtifactType.PHOTO)
        artifactRepository.expireListsByPersonId(pid, true, *filter)
        val artifacts = artifactRepository.getArtifactsForPerson(pid, deleteArtifacts = false, onlyFetchEntities = true, *filter)
        if (artifacts.isNullOrEmpty()) {
            return //nothing to download
        }
        val memories = artifacts.asMemories() ?: return //nothing to download
        builder.setContentText(applicationContext.getString(R.string.notify_content_downloading_photos) + notifyInfo.mContentTextSupplement).setProgress(memories.size, 0, true)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(applicationContext.getString(R.string.notify_content_downloading_photos) + notifyInfo.mContentBigTextSupplement))
        notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build())
        for ((i, memory) in memories.withIndex()) {
            PhotosManager.getInstance(applicationContext).getSampledPhotoItem(memory) //sync original
            //fetch associated artifacts
            memory.associatedArtifacts.chunkedAsync { artifact: Memory ->
                artifactRepository.getArtifact(artifact.anyValidId, true)
            }
            downloadPhotoThumbnails(memory) //sync thumbnails
            builder.setProgress(memories.size, i + 1, false)
            notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build())
        }
    }

    /**
     * Holds the per-person notification tag and the text suffixes appended to every phase message.
     */
    private data class NotifyInfo internal constructor(private val context: Context, private val pid: String?, private val mDisplayName: String?) {
        val mNotifyTag: String
        private val mPid: String
        val mContentTextSupplement: String
        val mContentBigTextSupplement: String

        init {
            // A null pid resolves to the signed-in user's pid, so the tag and suffixes always name
            // a concrete person.
            mPid = pid ?: FSUser.getInstance(context).pid
            // The tag separates notifications by person, so runs for different pids post separate
            // notifications even though they share id 1.
            mNotifyTag = context.getString(R.string.download_memories) + mPid
            mContentTextSupplement = " ($mPid)"
            // Example: pid "P1" with a null displayName gives the text supplement " (P1)" and the
            // big-text supplement "\n (P1)", so the expanded view puts the name line above the
            // pid.
            mContentBigTextSupplement = "\n" + (mDisplayName ?: "") + " ($mPid)"
        }
    }

    /**
     * Does nothing when the photo has no thumbUrl; otherwise it loads thumbMobileUrl, falling back
     * to thumbUrl, through Glide with the photo's glideSignature.
     */
    internal suspend fun downloadPhotoThumbnails(photo: Memory) {
        photo.thumbUrl?.let {
            val glide = GlideApp.with(applicationContext)
            artifactRepository.getPhotoItem(glide, photo.thumbMobileUrl ?: photo.thumbUrl, photo.glideSignature)
        }
    }

    companion object {

        /**
         * This tag is added to every request and is also the prefix of the unique work name.
         */
        private const val DOWNLOAD_ALL_MEMORIES = "DOWNLOAD_ALL_MEMORIES"

        /**
         * Enqueues a one-time download for one person and returns the request id, which callers
         * can use to observe the work.
         */
        @JvmStatic
        fun startWorker(context: Context, pid: String?, displayName: String?): UUID {
            // The second tag encodes the pid and display name, so the run for a specific person
            // can be found by tag. The CONNECTED constraint holds the work until a network
            // connection is available.
            val builder = OneTimeWorkRequest.Builder(DownloadMemoriesWorker::class.java).addTag(DOWNLOAD_ALL_MEMORIES).addTag("$DOWNLOAD_ALL_MEMORIES-FETCH-pid=$pid-displayName=$displayName").setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            // SYNC=FETCH selects the action handled in sync; a null pid or displayName is stored
            // as a null value and comes back as null from getString.
            val source: Array<Pair<String, String?>> = arrayOf(Pair("SYNC", "FETCH"), Pair("PID_KEY", pid), Pair("DISPLAY_NAME", displayName))
            val dataBuilder = Data.Builder()
            for (element in source) {
                dataBuilder.put(element.first, element.second)
            }
            val downloadMemoriesWorker = builder.setInputData(dataBuilder.build()).build()
            // The unique name is per pid, and REPLACE means a new download for a pid that already
            // has one queued or running cancels the old request in favour of this one. A null pid
            // yields the name "DOWNLOAD_ALL_MEMORIESnullFETCH".
            WorkManager.getInstance(context).enqueueUniqueWork(DOWNLOAD_ALL_MEMORIES + pid + "FETCH", ExistingWorkPolicy.REPLACE, downloadMemoriesWorker)
            return downloadMemoriesWorker.id
        }
    }
}
