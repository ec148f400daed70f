/*
 * Room row tying a cached artifact list to a server albumId, expiring through ExpiringEntity.
 */
package org.welraria.data.persistence.artifact

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity

@Keep
@Entity(tableName = "album_artifact_list_info")
data class AlbumArtifactListInfoEntity(val albumId: Long, override var lruTime : Long): ExpiringEntity {
    @PrimaryKey(autoGenerate = true)
    var _id: Long = 0
    // One week
    @Ignore
    override val expirationLengthInMillis: Long = 604800000L
}
