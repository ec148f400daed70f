/*
 * Pairs a topic with artifact ids, which default to empty.
 */
package org.welraria.mobile.memories.topictags

data class TopicTagData(
    val topic: TopicData,
    val artifactIds: Array<Long> = arrayOf()
)
