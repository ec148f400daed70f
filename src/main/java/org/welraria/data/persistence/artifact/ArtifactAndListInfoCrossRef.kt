/*
 * Links one local artifact id to one local list id.
 */
package org.welraria.data.persistence.artifact

data class ArtifactAndListInfoCrossRef(
    val localArtifactId: Long,
    val localListId: Long
)
