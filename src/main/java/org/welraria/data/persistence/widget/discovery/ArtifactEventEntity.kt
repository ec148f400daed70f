/*
 * Room row for artifact_events that holds the DTO's fields, with artifactCategory typed as
 * ArtifactCategory, plus hasBeenSeen and a mutable lruTime for ExpiringEntity.
 */
package org.welraria.data.persistence.widget.discovery

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity
import org.welraria.shared.constants.memories.ArtifactCategory

@Entity(tableName = "artifact_events")
data class ArtifactEventEntity(
    @PrimaryKey
    val id: String,
    val personId: String,
    val personLifespan: String,
    val personName: String,
    val personGender: String,
    val contributorCisId: String,
    val contributorContactName: String,
    val artifactCategory: ArtifactCategory,
    val artifactId: String,
    val attachedTime: String,
    val hasBeenSeen: Boolean,
    override var lruTime: Long,
) : ExpiringEntity {
    // Seven days
    @Ignore
    override val expirationLengthInMillis: Long = 604800000L
}
