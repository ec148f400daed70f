/*
 * Singleton function object that builds a new ArtifactSyncRepository from a Context on every call.
 */
package org.welraria.mobile.artifact

import android.content.Context

internal object ArtifactSyncRepositoryFactory : (Context) -> ArtifactSyncRepository {
    override fun invoke(context: Context): ArtifactSyncRepository = ArtifactSyncRepository(context)
}
