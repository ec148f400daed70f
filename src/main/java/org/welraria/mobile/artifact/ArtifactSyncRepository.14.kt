package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.util.Date
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.data.FSStoriesClient
import org.welraria.mobile.memories.utility.TagListRepository
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.FSLog
import org.welraria.mobile.utility.inputStreamToString
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.persistence.SyncStatus

class ArtifactSyncRepository(private val context: Context) {

    companion object : SingletonHolder<ArtifactSyncRepository, Context>({ ArtifactSyncRepository(it) }) {
        private val LOG_TAG = ArtifactSyncRepository::class.java.simpleName

        // the singleton always holds the application context
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            return super.getInstance(arg.applicationContext)
        }
    }

    /**
     * Returns true when the edit needs no more work (sent, or given up after too many attempts)
     * and false when it should be retried; an artifact with no server id is always left for later.
     */
    private suspend fun processStoryTitleEdit(artifact: ArtifactEntity): Boolean {
        if (artifact.serverId == null) {
            return false
        }
        val metadataResult = try {
            fsStoriesClient.updateMetadataOnMemory(ArtifactAdapter.toDtoFromEntity(artifact))
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        // only a 200 counts as success; no response or any other code is retried later
        return when {
            metadataResult != null && metadataResult.responseCode == HttpURLConnection.HTTP_OK -> {
                // now we need to get the metadata back from the server and store _that_ in the DB
                // instead of the stuff we just sent up to the server
                val resultMetadata = metadataResult.artifact?.let { asArtifactEntity(it) } ?: return true
                artifactRepository.upsertArtifacts(false, resultMetadata)
                true
            }
            else -> {
                Log.d(LOG_TAG, "failed to update title on story=$artifact, retrying later if possible")
                // The count is saved before the check, so the tenth failure gives up: attempts
                // going from 9 to 10 fails the "< 10" test.
                artifact.attempts++
                artifact.lastAttempt = Date().time
                artifactRepository.upsertArtifacts(false, artifact)

                // do we give up?
                if (artifact.attempts < 10) {
                    // Returning false leaves the edit queued for another attempt.
                    false
                } else {
                    // notify the user that there's been a failure
                    val body = context.getString(R.string.failed_upload_story_notification_body)
                    notifyUserOfUploadError(artifact, body)

                    // ensure that we bubble the artifact up to the front of the queue
                    artifact.lruTime = 0
                    artifactRepository.resetSyncParameters(artifact.anyValidId)
                    true
                }
            }
        }
    }

    /**
     * Returns true only on a 200 with metadata in the body; a missing path or server id, an
     * unreadable file or a failed call all return false.
     */
    private suspend fun processStoryContentEdit(artifact: ArtifactEntity): Boolean {
        val path = artifact.filePath ?: return false
        val serverId = artifact.serverId ?: return false
        val content = runCatching { inputStreamToString(FileInputStream(path)) }
            .onFailure {
                // Only exceptions are swallowed; errors such as OutOfMemoryError still propagate.
                if (it !is Exception) throw it
                FSLog.e(LOG_TAG, "Error loading story content", it)
            }
            .getOrNull() ?: return false
        try {
            // upload the content and see the response. If it's a 200, all is right with the world. if not, not so much
            val response = fsStoriesClient.updateStory(serverId.value, content)
            val resultMetadata = response.artifact?.let { asArtifactEntity(it) }
            if (response.responseCode == HttpURLConnection.HTTP_OK && resultMetadata != null) {

                // keep the story text locally: a short description from the content and the original file
                resultMetadata.description = content.take(200)
                // The returned metadata has no local file, so the path is copied over to keep the
                // story text reachable.
                resultMetadata.filePath = path
                artifactRepository.upsertArtifacts(false, resultMetadata)
                return true
            } else {
                Log.d(LOG_TAG, "failed to update content on story=$artifact, retrying later if possible")
                artifact.attempts++
                artifact.lastAttempt = System.currentTimeMillis()
                artifactRepository.upsertArtifacts(false, artifact)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * When there are multiple photos on the server, we need to associate each of those photos
     * to the story.
     */
    private suspend fun associateStoryArtifacts(storyArtifact: ArtifactEntity) {
        val storyId = storyArtifact.serverId ?: return

        // first step: clear the associated artifacts on the server
        runCatching { FSStoriesClient.getInstance(context).removeAssociatedArtifacts(storyId.value) }
            .onFailure {
                if (it is Exception) {
                    Log.e(LOG_TAG, "couldn't remove associated artifacts", it)
                    FirebaseCrashlytics.getInstance()
                        .log("couldn't remove associated artifacts for story: " + it.message)
                    FirebaseCrashlytics.getInstance().recordException(it)
                } else {
                    throw it
                }
            }

        // okay, now get the story from the DB, just to make sure that we've got the stuff
        // associated with the story
        val entity = artifactRepository.selectArtifact(
                storyArtifact.anyValidId,
                true) ?: return

        // read the associated artifact list once
        val associatedArtifacts = entity.associatedArtifacts ?: return

        // I filter beforehand to ensure that there's a known count.
        val nonDeleted = associatedArtifacts.filter { it.syncStatus != SyncStatus.DELETE }
        // With nothing left to link, the story keeps the cleared server list.
        if (nonDeleted.isEmpty()) {
            return
        }

        val count = nonDeleted.size
        Analytics.tagObsolete("story: multiple photos", "count", count.toString())
        Analytics.tag(context, "story: add photo")

        // now I'm going to associate the server artifact ids with the story
        val associated: MutableList<ArtifactEntity> = mutableListOf()
        nonDeleted.forEach {
            // Photos with no server id yet are not linked and never become the icon, but they are
            // still added to the upload list below.
            val artifactId = it.serverId ?: return@forEach
            val result = runCatching {
                Log.d(LOG_TAG, "associate story: $storyId with photo: $artifactId")

                // the third param to the function is "isCover": true for the photo that is the story's icon
                FSStoriesClient.getInstance(context)
                        .associateArtifact(storyId.value, artifactId.value, storyArtifact.iconApid == it.apid)
            }
                    .onFailure {
                        Log.e(LOG_TAG, "couldn't associate artifacts", it)
                        FirebaseCrashlytics.getInstance()
                                .log("couldn't associate artifacts for story: ${it.message}")
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
            // A failed call and a false result both leave the photo out of the associated list.
            if (result.getOrDefault(false)) {
                // if the association was _successful_ then we add it to the list.
                associated.add(it)
            }
        }

        val first = associated.firstOrNull()
        // The first photo that linked successfully becomes the icon, but only if the story had
        // none; an existing icon was already sent as the cover.
        if (first != null && storyArtifact.iconApid == null) {
            // this updates both the icon and the thumbUrl
            Log.d(LOG_TAG, "updating photo metadata on story with $first, story.artifactId=${storyArtifact.artifactId}")
            artifactRepository.apply {
                updateMetadataLocally(
                        storyArtifact.anyValidId,
                        first.apid,
                        first.thumbUrl,
                        first.thumbIconUrl,
                        first.thumbMobileUrl,
                        first.thumbSquareUrl,
                        first.thumbTabletUrl)
                // Read back only so the log shows the stored result.
                val updatedArtifact = selectArtifact(storyArtifact.anyValidId,
                        false)
                Log.d(LOG_TAG, "after metadata update $updatedArtifact")
            }
        }
        // Every non-deleted photo goes into the list, whether or not its association succeeded.
        artifactRepository.upsertIntoArtifactList("MY_UPLOADS_KEY",
                ArtifactType.PHOTO,
            false,
                *nonDeleted.toTypedArray())
    }

    /**
     * Moves the memory's tags from its local id to its server id.
     */
    private fun updateTags(localId: ArtifactId.Local,
                           serverId: ArtifactId.Server,
                           artifactCategory: ArtifactCategory) {
        TagListRepository(context)
                .updateMemoryId(serverId.value, localId.value, artifactCategory)
    }


}
