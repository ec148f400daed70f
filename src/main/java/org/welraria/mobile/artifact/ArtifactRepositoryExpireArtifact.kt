package org.welraria.mobile.artifact

import org.welraria.data.persistence.artifact.ArtifactId

internal suspend fun ArtifactRepository.expireArtifact(vararg ids: ArtifactId){
    // Ids may mix local and server kinds; each uses its matching expire query.
    ids.forEach { artifactId -> when(artifactId){
        is ArtifactId.Local -> db.artifactDao().expireByLocalId(artifactId.value)
        is ArtifactId.Server -> db.artifactDao().expireByServerId(artifactId.value)
    }}
}
