/*
 * Pairs a topic with status results keyed by string.
 */
package org.welraria.mobile.memories.topictags

data class TopicTagResultData(
    val topic: TopicData,
    val status: Map<String, TopicTagStatusData>
)
