/*
 * Room join entity holding one link between two local artifact ids per row.
 */
package org.welraria.data.persistence.artifact

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key allows each ordered pair once, so (1, 2) and (2, 1) are separate rows.
 */
@Entity(
    tableName = "memory_persona_links",
    primaryKeys = ["localArtifactId1", "localArtifactId2"],
    indices = [Index(value = ["localArtifactId1"]), Index(value = ["localArtifactId2"])]
)
data class AssociatedArtifactCrossRef(
    val localArtifactId1: Long,
    val localArtifactId2: Long,
)
