package org.welraria.mobile.artifact

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.domain.db.QueuedSource
import org.welraria.mobile.events.StoryListChangedEvent
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.manager.SyncManager
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.persistence.SyncStatus
import org.greenrobot.eventbus.EventBus

@Suppress("LargeClass")
class ArtifactSyncRepository private constructor(
    val context: Context,
) {
    val db: AppDatabase = AppDatabase.getInstance(context)

    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {

        private val LOG_TAG = ArtifactSyncRepository::class.java.simpleName

        /**
         * Gets the singleton instance of this class.
         *
         * @param arg A context whose application context is used to create the instance.
         * @return the shared [ArtifactSyncRepository]
         */
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            // The application context is used so the shared instance never keeps an Activity or
            // other short-lived context alive.
            return super.getInstance(arg.applicationContext)
        }
    }

    /**
     * Returns false only when something throws. A missing or already-deleted artifact does nothing
     * and still returns true.
     */
    suspend fun submitArtifactToDelete(id: ArtifactId, enqueueWorker: Boolean = true) : Boolean {
        try {

            val artifact = artifactRepository.selectArtifact(id, includeDeleted = false)
            artifact?.let {
                // A local-only artifact has nothing on the server, so its row and its file are
                // removed at once instead of being queued. Blank paths are skipped.
                if (artifact.isLocalOnly) {
                    Log.d(LOG_TAG, "submitArtifactToDelete: artifact $id was local only, removing it from the database.")
                    db.artifactDao().delete(artifact)
                    artifact.filePath?.takeIfNotBlank()?.let{safePath ->
                        File(safePath).delete()
                    }
                } else {
                    Log.d(LOG_TAG, "submitArtifactToDelete: artifact $id is not local, giving it the DELETE sync status.")
                    artifactRepository.setSyncStatus(id, SyncStatus.DELETE)

                    // Batch callers pass false for all but the last item, so the worker is
                    // enqueued once per batch.
                    if (enqueueWorker) {
                        syncDeletedArtifactsWorkRequest(context).enqueue()

                    }
                }
            }
        } catch (throwable: Throwable) {
            return false
        }
        return true
    }

    suspend fun submitArtifactToEdit(
        artifact: ArtifactEntity,
        pidToTag: String? = null,
        queuedSource: QueuedSource? = null,
        associatedArtifacts: List<ArtifactEntity> = emptyList()
    ): ArtifactEntity? {
        // Any failure returns null, but the fields already set on the passed artifact stay
        // changed.
        return try {
            Log.d(
                LOG_TAG,
                "submitArtifactToEdit, artifact=$artifact, pidToTag=$pidToTag, associatedArtifacts=$associatedArtifacts"
            )
            artifact.syncStatus = SyncStatus.EDIT
            artifact.pidToTag = pidToTag
            artifact.source = queuedSource != null
            // A story's body is saved as a text file in the queued directory, and filePath and url
            // are pointed at that file before the upsert stores them.
            if (artifact.type == ArtifactType.STORY){
                val filePath = SyncManager.getInstance(context).
                saveTextFileToQueuedDir(artifact.body, artifact.originalFileName)
                artifact.filePath = filePath
                artifact.url = Uri.fromFile(File(filePath)).toString()
            }
            if (pidToTag != null) {
                artifactRepository.upsertIntoArtifactList(
                    pidToTag,
                    artifact.type,
                    forceUpdateTimestamp = false,
                    artifact
                )
            } else {
                artifactRepository.upsertArtifacts(forceUpdateTimestamp = false, artifact)
            }
            if (artifact.type == ArtifactType.STORY) {
                enqueueAssociatedArtifacts(artifact, associatedArtifacts)
                EventBus.getDefault().post(
                             MemoryChangedEvent(
                                 ArtifactAdapter.toDomainFromEntity(artifact),
                                 2,
                                 artifact.body
                             )
                         )
                EventBus.getDefault()
                    .post(MemoryChangedEvent(ArtifactAdapter.toDomainFromEntity(artifact),  0))
                EventBus.getDefault().post(StoryListChangedEvent(artifact.serverId))
            }



            if (queuedSource != null) {
                // The queued source is linked to this artifact's _id, read after the upsert, and
                // the source queue enqueues the edit worker instead of a plain enqueue.
                queuedSource.queuedPhotoId = artifact._id
                SyncManager.getInstance(context).enqueueSource(
                    syncEditedArtifactsWorkRequest(context),
                    queuedSource
                )
            } else {
                syncEditedArtifactsWorkRequest(context).enqueue()
            }
            artifact
        } catch (ex: Throwable) {
            Log.e(LOG_TAG, "Failed to submit artifact to edit. artifact=$artifact", ex)
            null
        }
    }

    suspend fun deleteQueuedArtifactsForTypes(vararg artifactTypes: ArtifactType) {
        ArtifactRepository.getInstance(context).getQueuedArtifactsForTypes(*artifactTypes)
            .let { artifactList ->
                artifactList.forEachIndexed { index, artifact ->
                    // Only the last deletion enqueues the sync worker.
                    val isLastArtifact = index == artifactList.lastIndex
                    // An empty list deletes nothing and enqueues no worker.
                    submitArtifactToDelete(artifact.anyValidId, isLastArtifact)
                }
            }
    }

}
