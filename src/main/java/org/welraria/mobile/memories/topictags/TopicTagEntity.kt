/*
 * Stores topic tags for each artifact as Room rows, and syncStatus tracks whether each row has
 * been uploaded. Rows are built either from fetched topic data and marked SYNCED, or from a name
 * the user typed and marked NEW.
 */
package org.welraria.mobile.memories.topictags

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Index
import org.welraria.mobile.worker.SyncStatus

/**
 * The key is the (artifactId, id) pair, so the same tag id can appear under several artifacts.
 */
@Entity(
    tableName = "topic_tag",
    primaryKeys = ["artifactId", "id"],
    indices = [Index(value = ["artifactId"]), Index(value = ["id"])]
)
data class TopicTagEntity(
    var artifactId: Long,
    @NonNull var id: String,
    @NonNull var name: String,
    var useCount: Long,
    var lruTime: Long,

    // Synchronization status
    var syncStatus: SyncStatus
){
    // Existing topic, already synced
    constructor(artifactId: Long, topicData: TopicData): this(
        artifactId,
        topicData.id,
        topicData.name,
        topicData.useCount,
        System.currentTimeMillis(),
        SyncStatus.SYNCED
    )

    // New topic to upload
    constructor(artifactId: Long, newTopicTag: String): this(
        artifactId,
        System.currentTimeMillis().toString(),
        newTopicTag,
        0L,
        0L,
        SyncStatus.NEW
    )
}
