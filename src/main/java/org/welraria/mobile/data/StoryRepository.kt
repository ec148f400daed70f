/*
 * Handles story deletion, editing, photo lookup and share intents, using manager singletons and an
 * artifact sync repository taken from the context. updateStory checks the title and body first. It
 * then sends local-only stories through createUpdateEnqueuedStory and server stories through an
 * edit submission, converting Memory values to and from entities with ArtifactAdapter.
 * getSharingIntent builds an ACTION_SEND intent that can carry a PNG written into a thumbnail
 * directory, which it clears first. It then adds the story link and subject, logging in first when
 * the session is invalid.
 */
package org.welraria.mobile.data

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.exception.LoginFailureException
import org.welraria.mobile.exception.NoNetworkException
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.manager.MemoriesManager
import org.welraria.mobile.manager.StoriesManager
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.ContentUriProvider
import org.welraria.shared.constants.memories.VisibilityType

class StoryRepository(val context: Context) {

    private val storiesManager: StoriesManager = StoriesManager.getInstance(context)
    private val memoriesManager: MemoriesManager = MemoriesManager.getInstance(context);
    private val fsUser: FSUser = FSUser.getInstance(context);

    /**
     * This is a getter, so getInstance runs on every access rather than once at construction.
     */
    private val artifactSyncRepository get() = ArtifactSyncRepository.getInstance(context)

    /**
     * The result is true whenever storiesManager.deleteStory returns normally, and any exception
     * it throws reaches the caller.
     */
    suspend fun deleteStory(story: Memory): Boolean =
        withContext(Dispatchers.IO) {
            storiesManager.deleteStory(story)
            true
        }


    suspend fun updateStory(
        story: Memory,
        pid: String,
        albumId: Long,
        photoMemoryList: List<Memory>
    ): Memory? {
        // A blank title or body ends the update with null before anything is submitted.
        val safeTitle = story.title.takeIfNotBlank() ?: return null
        val safeBody = story.body.takeIfNotBlank() ?: return null

        return if (story.isLocalOnly) {
            createUpdateEnqueuedStory(story, pid, albumId, safeTitle, safeBody, photoMemoryList)
        } else {
            val entityToModify = ArtifactAdapter.toEntity(story)

            val modifiedEntity = artifactSyncRepository.submitArtifactToEdit(
                entityToModify,
                associatedArtifacts = photoMemoryList.map { ArtifactAdapter.toEntity(it) }
            )

            // A null edit result, or an entity the adapter cannot turn back into a Memory, gives
            // null and skips the analytics tag.
            if (modifiedEntity == null) {
                return null
            }

            val modifiedMemory = ArtifactAdapter.toDomainFromEntity(modifiedEntity) ?: return null
            Analytics.tag(context, "story: edit")

            modifiedMemory
        }
    }


    suspend fun fetchPhotoItem(memory: Memory): PhotoItem? = withContext(Dispatchers.IO) {

        // With a file path, the item uses that path as its imageId plus the local photo. Otherwise
        // the manager's thumbnail is used, or, if it returns null, an item holding only the local
        // photo.
        if (memory.filePath != null) {
            PhotoItem().apply {
                imageId = memory.filePath
                photo = StoriesManager.getLocalPhoto(memory)
            }
        } else {
            storiesManager.getPhotoThumbnail(memory) ?: PhotoItem().apply {
                photo = StoriesManager.getLocalPhoto(memory)
            }
        }
    }


    private suspend fun createUpdateEnqueuedStory(
        si: Memory,
        pid: String,
        albumId: Long,
        title: String,
        body: String,
        photoMemoryList: List<Memory>,
    ): Memory? {
        // A story not yet queued is submitted as a new upload into albumId. A queued one is
        // updated by anyValidId, and albumId is not passed in that case. Visibility falls back to
        // PUBLIC in both branches.
        val modifiedEntity = if (!si.isQueued) {
            artifactSyncRepository.submitStoryForUpload(
                pid,
                title,
                body,
                (si.visibility ?: VisibilityType.PUBLIC),
                albumId,
                photoMemoryList.map { ArtifactAdapter.toEntity(it) }
            )
        } else {
            artifactSyncRepository.updateEnqueuedStory(
                si.anyValidId,
                pid,
                title,
                body,
                (si.visibility ?: VisibilityType.PUBLIC),
                photoMemoryList.map { ArtifactAdapter.toEntity(it) }
            )
        }

        return modifiedEntity?.let { ArtifactAdapter.toDomainFromEntity(it) }
    }

    suspend fun getSharingIntent(
        id: ArtifactId.Server,
        isEditableByCaller: Boolean,
        photoItem: PhotoItem?
    ): Intent = withContext(Dispatchers.IO) {
        val intent = Intent(Intent.ACTION_SEND)

        // Check to see if a local photo was passed and if so share it.
        val photo = photoItem?.photo
        // Without a bitmap, the intent carries only text.
        if (photo == null) {
            intent.type = "text/plain"
        } else {
            val imageDir = getThumbnailDir()
            try {
                // Cleanup all (appears to be) story share thumbnails, first.
                imageDir.listFiles()
                    ?.filterNotNull()
                    ?.forEach { file ->
                        if (file.delete()) {
                            Log.d(LOG_TAG, "Cleaning up old thumbnail: " + file.path)
                        }
                    }

                // createTempFile adds a unique part to the name, so repeated shares never reuse a
                // path.
                val imageFile = File.createTempFile("story-photo", ".png", imageDir)
                FileOutputStream(imageFile).use { out ->
                    photo.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                val photoContentUri = ContentUriProvider.getUriForFile(
                    context,
                    AppConfig.getProviderPackage(),
                    imageFile
                )
                intent.type = "image/png"
                intent.putExtra(Intent.EXTRA_STREAM, photoContentUri)
            } catch (e: IOException) {
                Log.e(LOG_TAG, "Error creating thumbnail file", e)
            }
        }

        // If login fails or there is no network, the error is logged and the intent is returned
        // without text or subject.
        try {
            if (fsUser.isSessionInvalid) {
                fsUser.loginUser()
            }

            val urlApp: String =
                memoriesManager.getMemoryUrlForId(R.string.memory_base_url, id.value)

            // The body template depends on whether the caller can edit the story, and the memory
            // URL is its format argument in both cases.
            val shareBodyId =
                if (isEditableByCaller) R.string.story_share_body_short_add
                else R.string.story_share_body_short_found
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(shareBodyId, urlApp))

            val shareSubject = context.getString(R.string.story_share_subject, fsUser.contactName)
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
        } catch (e: LoginFailureException) {
            Log.e(LOG_TAG, "Unable to log in user", e)
        } catch (e: NoNetworkException) {
            Log.e(LOG_TAG, "Unable to log in user", e)
        }

        return@withContext intent
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun getThumbnailDir() = withContext(Dispatchers.IO) {
        File(context.filesDir.path, "story_share_thumbnails").also { it.mkdir() }
    }

    companion object {
        private val LOG_TAG = StoryRepository::class.simpleName
    }

}
