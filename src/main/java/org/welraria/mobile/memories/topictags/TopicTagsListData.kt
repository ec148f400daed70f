/*
 * Holds the topics returned by a topic-tag lookup, plus an exact-match flag.
 */
package org.welraria.mobile.memories.topictags

data class TopicTagsListData(val topic: Array<TopicData> = arrayOf<TopicData>(), val exactMatch: Boolean)
