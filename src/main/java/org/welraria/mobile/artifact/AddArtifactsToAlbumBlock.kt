package org.welraria.mobile.artifact

import kotlinx.coroutines.Job
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.events.AlbumChangedEvent
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.utility.Analytics
import org.greenrobot.eventbus.EventBus

@JvmName("addArtifactsToAlbumBlock")
internal suspend fun AlbumRepository.addArtifactsToAlbumBlock(
    serverAlbumId: Long,
    artifactEntity: ArtifactEntity
): Job {
    // insert the artifact into the album's artifact list in the DB.
    insertAlbumArtifactList(serverAlbumId, listOf(artifactEntity), false)

    // update thumbUrl, thumbSquareUrl and artifact count of the album with the artifact that was just added to it
    db.albumDao().getAlbumByServerId(serverAlbumId)?.let {
        // Keep the album's existing thumbnails; the new artifact's are used only when the album's
        // are blank.
        val thumbUrl = it.thumbUrl.takeIfNotBlank() ?: artifactEntity.thumbUrl
        val thumbSquareUrl =
            it.thumbSquareUrl.takeIfNotBlank() ?: artifactEntity.thumbSquareUrl
        // Count the stored list after the insert; if no list is found, use the old count plus one.
        val count = db.albumDao().getAlbumArtifactList(serverAlbumId)?.artifactEntities?.size?.toLong()
            ?: it.artifactCount.inc()
        // copy() does not carry _id, so it is set again to update the same row.
        db.albumDao().update(
            it.copy(
                thumbUrl = thumbUrl,
                thumbSquareUrl = thumbSquareUrl,
                artifactCount = count
            ).apply { _id = it._id }
        )
    }
    EventBus.getDefault().post(AlbumChangedEvent(serverAlbumId, 2))
    return Analytics.tag(context, "memories: add to album")
}
