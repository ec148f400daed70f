/*
 * Holds a numeric status code and an optional array of topics.
 */
package org.welraria.mobile.memories.topictags

data class PrefixTopicTags(
    val statusCode: Int,
    val topicTags: Array<TopicData>?
)
