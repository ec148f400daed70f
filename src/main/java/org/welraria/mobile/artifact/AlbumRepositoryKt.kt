@file:JvmName("AlbumRepositoryKt")

package org.welraria.mobile.artifact

import org.welraria.data.persistence.artifact.ArtifactId

private val LOG_TAG = AlbumRepository::class.simpleName

/**
 * Removes an artifact from an album and refreshes the album's thumbnails and artifact count.
 * Returns true when the album has no artifact list info, null when the album is missing,
 * otherwise the result of the album update.
 */
internal suspend fun AlbumRepository.removeMemoriesFromAlbumInternal(
    serverAlbumId: Long,
    serverArtifactId: ArtifactId.Server
): Any? {
    val aali = db.albumDao().getAlbumArtifactListInfo(serverAlbumId) ?: return true
    db.albumDao().removeArtifactFromAlbum(aali._id, serverArtifactId.value)

    val ali = db.albumDao().getAlbumByServerId(serverAlbumId) ?: return null
    val remainingArtifactCount = ali.artifactCount - 1

    val oldThumbUrl = ali.thumbUrl
    // A decremented count of zero, e.g. 1 becomes 0, clears both thumbnail URLs.
    val thumbUrl = if (remainingArtifactCount > 0) oldThumbUrl else null
    val oldThumbSquareUrl = ali.thumbSquareUrl
    val thumbSquareUrl = if (remainingArtifactCount > 0) oldThumbSquareUrl else null

    // The count comes from the album's artifact list as stored after the removal, not from the
    // decremented value.
    val artifactCount = db.albumDao().getAlbumArtifactList(serverAlbumId)?.artifactEntities?.size?.toLong()
        ?: (ali.artifactCount + 1L)

    return db.albumDao().update(
        ali.copy(
            thumbUrl = thumbUrl,
            thumbSquareUrl = thumbSquareUrl,
            artifactCount = artifactCount
        ).apply {
            // _id is set on the copy so the update targets the existing album row.
            _id = ali._id
        }
    )
}
