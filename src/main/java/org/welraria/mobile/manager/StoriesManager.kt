/*
 * Loads story text and photo thumbnails for Memory objects from the artifact repository, and
 * deletes queued or single stories through the sync repository. It posts MemoryChangedEvent on the
 * default EventBus when story content is missing or a delete succeeds. The suspend functions serve
 * coroutine callers, and deleteAllQueuedStoriesJava blocks its thread for other callers.
 */
package org.welraria.mobile.manager

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import kotlinx.coroutines.runBlocking
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.domain.StoryContent
import org.welraria.mobile.utility.GlideApp
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.shared.constants.memories.ArtifactType
import org.greenrobot.eventbus.EventBus

class StoriesManager private constructor(private val context: Context) {

    /**
     * Returns null if the memory, a valid id, or the artifact is missing. If the artifact lacks
     * filePath or body, it posts CONTENT_MISSING but still returns a StoryContent whose story may
     * be null.
     */
    suspend fun getStoryContent(memory: Memory?): StoryContent? {
        memory ?: return null
        val id = memory.anyValidId ?: return null
        val artifactRepository = ArtifactRepository.getInstance(context)
        val artifact = artifactRepository.getArtifact(id, withData = true) ?: return null
        if (artifact.filePath == null || artifact.body == null) {
            Log.d(LOG_TAG,"storyContent is null post MemoryChangedEvent MISSING")
            var evt = MemoryChangedEvent(memory, MemoryChangedEvent.MEMORY_CHANGED_CONTENT_MISSING)
            EventBus.getDefault().post(evt)
        }
        return StoryContent().apply { story = artifact.body }
    }

    suspend fun getPhotoThumbnail(photoMemory: Memory?): PhotoItem? {
        var photoItem: PhotoItem? = null
        // The fallback runs only when the memory or its thumbUrl is null, because the let block
        // yields Unit and not null.
        photoMemory?.thumbUrl?.let {
            // Prefers the mobile thumbnail URL and uses thumbUrl when that is absent.
            val thumbUrl = photoMemory.thumbMobileUrl ?: photoMemory.thumbUrl
            val artifactRepository = ArtifactRepository.getInstance(context)
            photoItem = artifactRepository.getPhotoItem(GlideApp.with(context), thumbUrl, photoMemory.glideSignature)
        } ?: run {
            // The local fallback applies only to local-only memories with a file path; otherwise
            // the result stays null.
            if (null != photoMemory && photoMemory.isLocalOnly && null != photoMemory.filePath) {
                val pathByCropSize = GraphicsUtil.decodeSampledBitmapFromFile(photoMemory.filePath, 200, 0, true, true)
                photoItem = PhotoItem(pathByCropSize, 0L, photoMemory.filePath)
            }
        }
        return photoItem
    }

    suspend fun deleteAllQueuedStories() {
        val artifactSyncRepository = ArtifactSyncRepository.getInstance(context)
        artifactSyncRepository.deleteQueuedArtifactsForTypes(ArtifactType.STORY)
    }

    fun deleteAllQueuedStoriesJava() {
        // runBlocking holds the calling thread until the queued-story deletion finishes.
        runBlocking {
            deleteAllQueuedStories()
        }
    }

    suspend fun deleteStory(storyMemory: Memory) {
        val artifactSyncRepository = ArtifactSyncRepository.getInstance(context)
        val id = storyMemory.anyValidId
        val deleted = artifactSyncRepository.submitArtifactToDelete(id)
        // The deleted event is posted only when the sync repository reports the submission
        // succeeded.
        if (deleted) {
            EventBus.getDefault().post(MemoryChangedEvent(storyMemory, MemoryChangedEvent.MEMORY_CHANGED_MEMORY_DELETED))
        }
    }

    companion object: SingletonHolder<StoriesManager, Context>(::StoriesManager) {

        private val LOG_TAG = "FS Android - " + StoriesManager::class.java

        @JvmStatic
        override fun getInstance(arg: Context): StoriesManager {
            return super.getInstance(arg.applicationContext)
        }

        /**
         * Returns null when the memory, its filePath, or the decoded bitmap is null. Width and
         * height are both 100, so the result is decoded and then scale-cropped to a 100 by 100
         * square.
         */
        fun getLocalPhoto(photoMemory: Memory?): Bitmap? {
            var locPixels: Int
            var locSizedBitmap: Bitmap? = null
            if (null != photoMemory) {
                val filePath = photoMemory.filePath
                val backGroundPhotoWidth = 100
                locPixels = backGroundPhotoWidth
                if (null != filePath) {
                    val localizedPhoto = GraphicsUtil.decodeSampledBitmapFromFile(filePath, backGroundPhotoWidth, locPixels, true, true)
                    if (localizedPhoto != null) {
                        locSizedBitmap = GraphicsUtil.scaleCropToFit(localizedPhoto, backGroundPhotoWidth, locPixels)
                    }
                }
            }
            return locSizedBitmap
        }
    }



}
