/*
 * Joins an artifact row to a list info row; the composite key blocks duplicate pairs.
 */
package org.welraria.data.persistence.artifact

import androidx.room.Entity

@Entity(primaryKeys = ["localArtifactId", "localAlbumListInfoId"])
data class AlbumArtifactListInfoCrossRef(
    val localArtifactId: Long,
    val localAlbumListInfoId: Long
)
