package org.welraria.mobile.artifact

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.manager.MemoriesManager

/**
 * Send a server notification that the gallery is displaying abuse content.
 * @param artifact the artifact that could have potential abuse in it.
 * @param reportAbuseReason the reason the abuse is being reported.
 * */
internal suspend fun ArtifactRepository.reportAbuse(
    artifact: ArtifactEntity?,
    reportAbuseReason: String
) = withContext(Dispatchers.IO) {
    // Only an artifact with a server id is reported; a null artifact or a null serverId sends
    // nothing and returns quietly.
    if (artifact != null) {
        val artifactId = artifact.serverId
        if (artifactId != null) {
            MemoriesManager.getInstance(context)
                .reportAbuse(
                    artifactId,
                    artifact.url,
                    reportAbuseReason
                )
        }
    }
}
