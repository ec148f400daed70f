package org.welraria.mobile.artifact

import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.artifact.AssociatedArtifactCrossRef
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.manager.SyncManager
import org.welraria.mobile.utility.FSLog
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.VisibilityType
import org.welraria.shared.constants.persistence.SyncStatus
import org.greenrobot.eventbus.EventBus

class ArtifactSyncRepository(val context : Context, val db: AppDatabase) {

    //region Throwing Wrappers
    fun deleteQueuedArtifactsForTypesJava(vararg artifactTypes: ArtifactType) {
        // Blocks the calling thread until the deletion finishes, so this must not be called from
        // the main thread.
        runBlocking {
            deleteQueuedArtifactsForTypes(*artifactTypes)
        }
    }
    //endregion

    //region Create & Update Enqueued
    //Updates a story that is already queued for upload.
    /**
     * Updates a story that is already queued for upload.
     * @param id the id to find the story
     * @param pid the pid of the story
     * @param title the title of the story; used for text file name
     * @param body the text of the story
     * @param visibilityType [VisibilityType]
     * @param associatedArtifacts [List] of [ArtifactEntity] that are associated with this story and/or added by the user
     * @return [ArtifactEntity] story that was updated in the DB or null if error
     */
    suspend fun updateEnqueuedStory(
        id: ArtifactId,
        pid: String,
        title: String,
        body: String,
        visibilityType: VisibilityType,
        associatedArtifacts: List<ArtifactEntity>,
    ) : ArtifactEntity? {
        return try {
            val artifactRepo = getArtifactRepository()
            val artifact = artifactRepo.selectArtifact(id, onlyValid = false)
                ?: return null
            // Every character outside ASCII letters and digits becomes an underscore, e.g. "My
            // Story!" gives "My_Story_.txt".
            val sanitizedFilename = title.replace("[^A-Za-z0-9]".toRegex(), "_") + ".txt"
            FSLog.d(LOG_TAG, "saving story to $sanitizedFilename")
            val mediaFilePath = SyncManager.getInstance(context).saveTextFileToQueuedDir(body, sanitizedFilename)
            val updatedArtifact = artifact.copy(
                title = title,
                mediaURI = Uri.fromFile(File(mediaFilePath)).toString(),
                mediaFilePath = mediaFilePath,
                visibilityType = visibilityType,
                associatedPid = pid,
                lastModifiedAtLocationMillis = System.currentTimeMillis()
            )
            updatedArtifact.body = body
            db.artifactDao().update(updatedArtifact)
            // The Boolean result is ignored, so the story update is still returned even if linking
            // fails.
            enqueueAssociatedArtifacts(updatedArtifact, associatedArtifacts)
            // Schedule the sync work matching the story's pending change
            when (updatedArtifact.syncStatus) {
                SyncStatus.DELETE -> syncDeletedArtifactsWorkRequest(context).enqueue()
                SyncStatus.NEW -> syncNewArtifactsWorkRequest(context).enqueue()
                SyncStatus.EDIT -> syncEditedArtifactsWorkRequest(context).enqueue()
                else -> {}
            }
            EventBus.getDefault().post(
                MemoryChangedEvent(
                    ArtifactAdapter.toDomainFromEntity(
                        updatedArtifact
                    ), 2, body)
            )
            updatedArtifact
        } catch (t: Throwable) {
            null
        }
    }
    //endregion

    //region Enqueue Associated Artifacts
    //Links the associated artifacts to the story, enqueuing local-only ones and persisting others missing from the DB
    /**
     * Links the associated artifacts to the story, enqueuing local-only ones and persisting others missing from the DB
     * @param associatedArtifacts [List] of [ArtifactEntity] that are associated with this story and/or added by the user
     * @param localStory [ArtifactEntity] to associate with
     * @return true if associated artifacts are enqueued successfully
     */
    private suspend fun enqueueAssociatedArtifacts(
        localStory: ArtifactEntity,
        associatedArtifacts: List<ArtifactEntity>
    ) : Boolean {
        return try {
            val dao = db.artifactDao()
            // Existing links are cleared first so the given list replaces them rather than adding
            // to them; an empty list leaves the story with no associations.
            dao.deleteAssociationsFromArtifact(localStory._id)

            // Each link is stored in both directions so it can be found from either artifact.
            suspend fun update(artifactId : Long) {
                dao.insertAssociatedArtifactCrossRef(
                    AssociatedArtifactCrossRef(
                        localStory._id,
                        artifactId
                    )
                )
                dao.insertAssociatedArtifactCrossRef(
                    AssociatedArtifactCrossRef(
                        artifactId,
                        localStory._id
                    )
                )
            }


            for (artifact in associatedArtifacts) {
                if (artifact.isLocalOnly) {
                    // Local-only artifacts are queued as public children of the story without a UI
                    // notification; one that fails to queue is left unlinked.
                    val associatedQueuedArtifact = submitArtifactForUpload(
                        artifact.type,
                        artifact.filePath,
                        false,
                        VisibilityType.PUBLIC,
                        false,
                        0L,
                        parentArtifact = localStory,
                        notifyUi = false
                    )

                    if (associatedQueuedArtifact != null) {
                        update(associatedQueuedArtifact._id)
                    }
                }
                else {
                    val artifactEntity = getArtifactRepository().selectArtifact(
                        artifact.anyValidId,
                        onlyValid = false
                    )
                    // A known artifact reuses its stored id; otherwise it is inserted and the new
                    // row id is used.
                    val artifactId = artifactEntity?._id
                        ?: db.artifactDao().insert(artifact)
                    update(artifactId)
                }
            }

            true
        } catch (t: Throwable) {
            // A failure partway leaves the earlier links deleted and only the artifacts handled so
            // far linked.
            return false
        }
    }
    //endregion

    companion object : SingletonHolder<ArtifactSyncRepository, Context>({
        ArtifactSyncRepository(it, AppDatabase.getInstance(it))
    }) {
        private val LOG_TAG: String = ArtifactSyncRepository::class.java.simpleName

        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            // The application context is used so the singleton never keeps an Activity alive.
            return super.getInstance(arg.applicationContext)
        }
    }
}
