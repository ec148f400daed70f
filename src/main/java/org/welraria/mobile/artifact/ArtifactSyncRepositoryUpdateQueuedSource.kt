package org.welraria.mobile.artifact

import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.data.db.QueuedSourceDao
import org.welraria.mobile.domain.sources.SourceDescription

internal suspend fun ArtifactSyncRepository.updateQueuedSource(artifact: ArtifactEntity) {
    /**
     * For new photos, check the devices DB to see if there are any queued source
     * descriptions associated with the newly uploaded photo. If so, update
     * the queued source description so that it points to the newly created photo on the server.
     */
    if (artifact.isSource) {
        // Only artifacts already uploaded, with a serverId, are handled; others keep isSource set
        // so a later call can retry them.
        artifact.serverId?.let {
            QueuedSourceDao.getInstance(context).getQueuedSourceByQueuedPhotoId(artifact._id)
                ?.apply {
                    artifactId = artifact.artifactId!!
                    url = SourceDescription.getFSPhotoSourceBaseUri() + artifact.artifactId
                    QueuedSourceDao.getInstance(context).update(this)
                }
            // Cleared even when no queued source matched, so the lookup is not repeated.
            artifact.isSource = false
            db.artifactDao().update(artifact)
        }
    }
}
