package org.welraria.mobile.artifact

import android.content.Context

/** Provides an [ArtifactRepository] for the given [Context]  */
internal val artifactRepositoryFactory: (Context) -> ArtifactRepository = ::ArtifactRepository
