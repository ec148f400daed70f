package org.welraria.mobile.artifact

import org.welraria.data.persistence.artifact.ArtifactId

internal suspend fun ArtifactRepository.deleteArtifactLocally(vararg ids: ArtifactId){
    // Local ids delete by the local key, server ids by the server key.
    ids.forEach { artifactId -> when(artifactId){
        is ArtifactId.Local -> db.artifactDao().deleteByLocalId(artifactId.value)
        is ArtifactId.Server -> db.artifactDao().deleteByServerId(artifactId.value)
    }}
}
