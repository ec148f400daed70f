package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import kotlinx.coroutines.delay
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.AssociatedArtifactCrossRef
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.database.AppDatabase
import org.welraria.shared.constants.memories.ArtifactType

class ArtifactSyncRepository private constructor(context: Context) {
    private val db: AppDatabase = AppDatabase.getInstance(context)
    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {
        private val LOG_TAG = ArtifactSyncRepository::class.java.simpleName

        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            // Only the application context is kept, so the singleton never holds an Activity or
            // other short-lived context.
            return super.getInstance(arg.applicationContext)
        }
    }

    /**
     * Delete asset locally & remotely
     */
    private suspend fun deleteArtifact(artifact: ArtifactEntity): Boolean {
        return try {
            if (artifact.serverId != null) {
                val successDeleting: Boolean = when (artifact.type) {
                    ArtifactType.PHOTO -> processPhotoDeletion(artifact.serverId!!)
                    ArtifactType.AUDIO -> processAudioDeletion(artifact.serverId!!)
                    ArtifactType.STORY -> processStoryDeletion(artifact.serverId!!, artifact)
                    ArtifactType.PDF -> processPdfDeletion(artifact.serverId!!)
                    // Unknown types make no remote call but count as success, so they are still
                    // removed locally.
                    ArtifactType.UNKNOWN -> true
                }
                // If the remote delete fails, the local row is kept and false is returned.
                if (!successDeleting) {
                    false
                } else {
                    // Collect the artifacts associated with this one before it is removed
                    val associatedArtifactEntities: MutableList<ArtifactEntity> = mutableListOf()
                    val relationships: List<AssociatedArtifactCrossRef> = artifactRepository.selectAssociations(artifact.localId)
                    // An association whose other artifact is no longer in the database is skipped.
                    relationships.forEach { relationship ->
                        db.artifactDao().selectByLocalId(relationship.localArtifactId2)?.let { entity ->
                            associatedArtifactEntities.add(entity)
                        }
                    }
                    Log.d(LOG_TAG,"deleteArtifact: ${artifact.serverId} was deleted successfully, removing it from the database.")
                    artifactRepository.deleteArtifactLocally(artifact, true)

                    // Wait briefly before refreshing the associated artifacts
                    delay(1000)

                    // Each associated artifact found before the delete is expired and then fetched
                    // again by its server id.
                    associatedArtifactEntities.forEach { associatedArtifactEntity ->
                        artifactRepository.expireArtifact(associatedArtifactEntity.serverId)
                        artifactRepository.getArtifact(associatedArtifactEntity.serverId, false)
                    }
                    true
                }
            } else {
                // Without a server id there is no remote copy, so only the local row is removed.
                Log.d(LOG_TAG,"deleteArtifact: $artifact was local only, removing it from the database.")
                artifactRepository.deleteArtifactLocally(artifact, true)
                true
            }
        } catch (t: Throwable) {
            false
        }
    }

}
