package org.welraria.mobile.memories.ui

import org.welraria.mobile.memories.topictags.TopicTag
import org.welraria.mobile.utility.GlideRequests

// A grouping of "extra" params needed by the memory list items.
data class MemoryListItemParams(
	val glideRequests: GlideRequests,
	val topicTags: List<TopicTag>,
	val isSelected: Boolean,
	val isFindResult: Boolean,
	val myMemories: Boolean,
	val inSelectionMode: Boolean,
	val isTopicTagSearch: Boolean,
	val actualColumnWidthPx: Int
)
