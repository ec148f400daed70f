package org.welraria.mobile.artifact

import org.welraria.data.persistence.artifact.AlbumArtifactListInfoCrossRef
import org.welraria.data.persistence.artifact.ArtifactId

/**
 * Inserts and returns one cross-ref per local artifact id; an empty list inserts nothing.
 */
@JvmName("insertArtifactInfoCrossRefs")
internal suspend fun AlbumRepository.insertArtifactInfoCrossRefs(
    artifactIds: List<ArtifactId.Local>,
    localAlbumId: Long
): List<AlbumArtifactListInfoCrossRef> =
    artifactIds.map { artifactId ->
        AlbumArtifactListInfoCrossRef(artifactId.value, localAlbumId)
    }.also {
        db.albumDao().insertAlbumArtifactInfoCrossRefs(it)
    }
