package org.welraria.mobile.artifact

import androidx.annotation.VisibleForTesting
import androidx.room.withTransaction
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.shared.constants.persistence.SyncStatus

/**
 * This will insert or update artifacts in the artifact table, in a single transaction, and
 * pass the associated artifacts of each given artifact through to the returned one.
 * @param artifactEntities is the array of artifact to have inserted into database
 * @param keepSyncParams whether sync related values of an already stored artifact are merged in
 * @return list of persisted artifacts with their associated artifacts
 */
@VisibleForTesting
internal suspend fun ArtifactRepository.upsertArtifacts(
    artifactEntities: Array<ArtifactEntity>,
    keepSyncParams: Boolean
): List<ArtifactEntity> {
    // All rows are written in one transaction, so an exception rolls back the whole batch.
    return db.withTransaction {
        val resultArtifacts = ArrayList<ArtifactEntity>(artifactEntities.size)
        for (artifact in artifactEntities) {
            // A stored match found through anyValidId is updated under its existing _id; otherwise
            // a new row is inserted.
            val artifactConnectedRecord = selectArtifact(artifact.anyValidId, false)
            val persistedArtifact: ArtifactEntity
            if (artifactConnectedRecord == null) {
                val insertedId = db.artifactDao().insert(artifact)
                // The returned copy carries the row id assigned by the insert.
                persistedArtifact = artifact.copy(_id = insertedId)
            } else {
                val updateArtifact: ArtifactEntity
                if (keepSyncParams) {
                    // An incoming SYNCED status keeps the stored status, attempts keeps the lower
                    // count (stored 3, incoming 1 gives 1), null incoming fields keep stored
                    // values, and flags stay true once either side is true.
                    updateArtifact = artifact.copy(
                        _id = artifactConnectedRecord._id,
                        syncStatus = if (artifact.syncStatus == SyncStatus.SYNCED) artifactConnectedRecord.syncStatus else artifact.syncStatus,
                        attempts = minOf(artifactConnectedRecord.attempts, artifact.attempts),
                        lastAttempt = artifact.lastAttempt ?: artifactConnectedRecord.lastAttempt,
                        pidToTag = artifact.pidToTag ?: artifactConnectedRecord.pidToTag,
                        serverAlbumId = artifact.serverAlbumId ?: artifactConnectedRecord.serverAlbumId,
                        isStory = artifactConnectedRecord.isStory || artifact.isStory,
                        isSource = artifactConnectedRecord.isSource || artifact.isSource,
                        isPortrait = artifactConnectedRecord.isPortrait || artifact.isPortrait,
                        attachToArtifact = artifact.attachToArtifact ?: artifactConnectedRecord.attachToArtifact
                    )
                } else {
                    // The incoming values replace the stored row wholesale, nulls included.
                    updateArtifact = artifact.copy(_id = artifactConnectedRecord._id)
                }
                db.artifactDao().update(updateArtifact)
                persistedArtifact = updateArtifact
            }
            // Pass through the artifacts that are associated with the persisted one.
            persistedArtifact.setAssociatedArtifacts(artifact.associatedArtifacts)
            resultArtifacts.add(persistedArtifact)
        }
        resultArtifacts
    }
}
