/*
 * Room table row for a topic tag that is unique per artifactId and id pair, carrying a use count,
 * a recency time and a sync state.
 */
package org.welraria.data.persistence.memories.topictags

import androidx.room.Entity
import org.welraria.shared.constants.persistence.SyncStatus

@Entity(
    primaryKeys = ["artifactId", "id"],
    tableName = "topic_tags"
)
data class TopicTagEntity(
    var artifactId: Long,
    var id: String,
    var name: String,
    var useCount: Long,
    var lruTime: Long,
    var syncStatus: SyncStatus
)
