/*
 * Describes one cached artifact list, keyed by person and artifact type, and expires it on an LRU
 * time.
 */
package org.welraria.data.persistence.artifact

import kotlin.time.Duration.Companion.days
import org.welraria.data.persistence.ExpiringEntity
import org.welraria.shared.constants.memories.ArtifactType

data class ArtifactListInfoEntity(
    val personId: String,
    val listType: ArtifactType,
    override var lruTime: Long
) : ExpiringEntity {
    var _id: Long = 0

    /**
     * Seven days in milliseconds.
     */
    override val expirationLengthInMillis = 7.days.inWholeMilliseconds
}
