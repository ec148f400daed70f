/*
 * Turns server topic data or a typed name into TopicTagEntity rows for a server artifact, stored
 * as SYNCED or NEW.
 */
package org.welraria.mobile.memories.topictags

import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.memories.topictags.TopicTagEntity
import org.welraria.shared.constants.persistence.SyncStatus

object TopicTagsAdapter {

    /**
     * Stamps lruTime with the current time in milliseconds.
     */
    fun toTopicTagEntity(id: ArtifactId.Server, topicData: TopicData): TopicTagEntity {
        return TopicTagEntity(
            artifactId = id.value,
            id = topicData.id,
            name = topicData.name,
            useCount = topicData.useCount,
            lruTime = System.currentTimeMillis(),
            syncStatus = SyncStatus.SYNCED
        )
    }

    /**
     * Uses the current millisecond time as the string id, starts useCount and lruTime at zero, and
     * marks the row NEW.
     */
    fun toTopicTagEntity(id: ArtifactId.Server, newTopicTag: String): TopicTagEntity {
        return TopicTagEntity(
            artifactId = id.value,
            id = System.currentTimeMillis().toString(),
            name = newTopicTag,
            useCount = 0,
            lruTime = 0,
            syncStatus = SyncStatus.NEW
        )
    }
}
