/*
 * Holds a list info row together with its artifacts, which Room joins through the
 * AlbumArtifactListInfoCrossRef table. Each filter replaces artifactEntities in place and returns
 * the same object, so calls chain and change the loaded instance.
 */
package org.welraria.data.persistence.artifact

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.persistence.SyncStatus

data class AlbumArtifactList(
    @Embedded val albumArtifactListInfoEntity: AlbumArtifactListInfoEntity,
    @Relation(
        parentColumn = "_id",
        entityColumn = "_id",
        associateBy = Junction(AlbumArtifactListInfoCrossRef::class,
            parentColumn = "localAlbumListInfoId",
            entityColumn = "localArtifactId")
    )
    var artifactEntities: List<ArtifactEntity>) {

    fun filterTypeTo(vararg type: ArtifactType): AlbumArtifactList {
        artifactEntities = artifactEntities.filter { type.contains(it.type) }
        return this
    }

    fun removeQueued(): AlbumArtifactList {
        // Keeps only SYNCED entries, so this also drops DELETE and any other unsynced status.
        artifactEntities = artifactEntities.filter { it.syncStatus == SyncStatus.SYNCED }
        return this
    }


    fun removeDeleted(): AlbumArtifactList {
        artifactEntities = artifactEntities.filter { it.syncStatus != SyncStatus.DELETE }
        return this
    }

}
