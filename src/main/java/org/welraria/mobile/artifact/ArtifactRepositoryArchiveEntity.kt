package org.welraria.mobile.artifact

import android.util.Log

import org.welraria.data.persistence.artifact.ArtifactEntity

internal suspend fun ArtifactRepository.archiveEntity(entity: ArtifactEntity, isArchived: Boolean): Boolean {
    // Entities never synced have no serverId, so they count as success without any request.
    val artifactId = entity.serverId ?: return true
    entity.isArchived = isArchived
    val artifactDto = try {
        memoriesClient.archiveArtifact(artifactId.value, ArtifactAdapter.toDtoFromEntity(entity))
            .let { response ->
                if (response.isSuccessful) response.body() else null
            }
    } catch (t: Throwable) {
        Log.e(ArtifactRepository.LOG_TAG, "Failure archiving artifact=$entity.artifactId", t)
        null
    }
    if (artifactDto == null) {
        return false
    }
    // The local row changes only after a successful response, and takes the server's returned
    // values.
    val archivedArtifactEntity = ArtifactAdapter.toEntityFromDto(artifactDto)
    upsertArtifacts(true, archivedArtifactEntity)
    return true
}
