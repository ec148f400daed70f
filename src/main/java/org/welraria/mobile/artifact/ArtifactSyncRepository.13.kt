package org.welraria.mobile.artifact

import android.content.Context
import kotlin.jvm.JvmStatic
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.shared.constants.persistence.SyncStatus
import org.greenrobot.eventbus.EventBus

class ArtifactSyncRepository(private val context: Context) {
    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {
        // Always hold on to the application context, never an activity's
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            return super.getInstance(arg.applicationContext)
        }
    }

    /**
     * Associate an artifact with a PID in the Memory Service
     * @param baseMemoryClient A client for tagging the artifact to a person in the tree
     * @param id the artifact ID in the memory service
     * @param artifact the artifact
     * @param failedUploadStringRes string resource shown to the user when the tagging fails
     * @return whether processing completed without an error
     */
    private suspend fun processArtifactLinkToPid(
        baseMemoryClient: FSBaseMemoryClient,
        id: ArtifactId.Server,
        artifact: ArtifactEntity,
        failedUploadStringRes: Int
    ) = runCatching {
        val lcha = artifact.pidToTag

        // if there is no PID or the memory is already tagged, don't tag it again
        if (lcha != null && !baseMemoryClient.memoryIsTaggedToPerson(
                spokenByArtifactId = id.value,
                pidToCheck = lcha
            )
        ) {
            val taggingName = getTagName(lcha)
            val isTagged = baseMemoryClient.tagTreePersonToMemory(
                spokenByArtifactId = id.value,
                pidToTag = lcha,
                taggingPersonName = taggingName
            )

            // Sync parameters are reset whether or not tagging succeeds; a failed tag is only
            // reported to the user, not left pending.
            getArtifactRepository().resetSyncParameters(artifact.anyValidId)

            // show the error if we couldn't tag
            if (isTagged) {
                getArtifactRepository().upsertIntoArtifactList(lcha, artifact.type, addReference = false, artifact)
            } else {
                val failedUploadString = context.getString(failedUploadStringRes)
                notifyUserOfUploadError(artifact, failedUploadString)
            }
        } else {
            // A null PID or an existing tag still resets sync parameters, so the artifact counts
            // as processed.
            getArtifactRepository().resetSyncParameters(artifact.anyValidId)
        }
        // Any exception thrown above, including from the memory client, makes the result false
        // instead of propagating.
        true
    }.getOrDefault(false)

    private suspend fun processStoryModify(artifact: ArtifactEntity): Boolean {
        // Any exception in this block makes the method return false.
        return runCatching {
            val potentiallyAssociatedStory = getArtifactRepository().selectArtifact(
                artifact.anyValidId, checkForDeletes = true
            )

            // Associated artifacts still marked NEW are synced before the story is associated with
            // them.
            potentiallyAssociatedStory?.associatedArtifacts?.also { artifactList ->
                val unsyncedArtifactsExist = artifactList.any { it.syncStatus == SyncStatus.NEW }
                if (unsyncedArtifactsExist) {
                    syncNewArtifacts()
                }
            }

            associateStoryArtifacts(storyArtifact = artifact)
            // Title and content edits are both attempted even if one fails; their results are
            // combined below.
            val titleOperation = processStoryTitleEdit(artifact)
            val contentOperation = processStoryContentEdit(artifact)

            /**
             * Get most recent story information to check which operations completed
             */
            val updatedStory = getArtifactRepository().selectArtifact(artifact.anyValidId, checkForDeletes = false)

            // If the story can no longer be selected, nothing is reset and no event is posted, yet
            // the result is still true.
            updatedStory?.let { story ->
                /**
                 * If we propagate both changes up to the memories service, we can reset sync information.
                 */
                if (titleOperation && contentOperation) {
                    getArtifactRepository().resetSyncParameters(story.anyValidId)
                }

                /**
                 * The tree app receives the event as sticky; other apps get a regular post
                 */
                if (titleOperation || contentOperation) {
                    // Only an exact match of the app name gets the sticky post.
                    if (AppConfig.getSimpleAppName() == "FS-Android-Tree") {
                        EventBus.getDefault().postSticky(
                            StoryProcessedEvent(
                                ArtifactAdapter.toDomainFromEntity(story)
                            )
                        )
                    } else {
                        EventBus.getDefault().post(
                            StoryProcessedEvent(
                                ArtifactAdapter.toDomainFromEntity(story)
                            )
                        )
                    }
                }
            }
        }.fold(
            onSuccess = { true },
            onFailure = { false }
        )
    }
}
