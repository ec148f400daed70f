/*
 * Carries a selected persona's details as a mutable event object.
 */
package org.welraria.mobile.events

import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.shared.constants.memories.ArtifactCategory

/**
 * Java callers may omit trailing arguments; omitted fields stay null or zero.
 */
data class PersonaSelectedEvent @JvmOverloads constructor(
    @JvmField var title: String? = null,
    @JvmField var personLocalId: Int = 0,
    @JvmField var memoryId: ArtifactId.Server? = null,
    @JvmField var category: ArtifactCategory? = null
)
