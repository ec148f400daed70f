/*
 * Holds a mutable, Serializable topic tag tied to an artifact, which can be built straight from a
 * stored TopicTagEntity.
 */
package org.welraria.mobile.memories.topictags

import org.welraria.data.persistence.memories.topictags.TopicTagEntity
import java.io.Serializable

data class TopicTag(
    var artifactId: Long,
    var id: String,
    var name: String,
    var useCount: Long,
    var lruTime: Long,
) : Serializable {
    /**
     * Copies the five shared fields one to one; the entity's sync status is not carried over.
     */
    constructor(topicTagEntity: TopicTagEntity) :
            this(
                artifactId = topicTagEntity.artifactId,
                id = topicTagEntity.id,
                name = topicTagEntity.name,
                useCount = topicTagEntity.useCount,
                lruTime = topicTagEntity.lruTime
            )
}
