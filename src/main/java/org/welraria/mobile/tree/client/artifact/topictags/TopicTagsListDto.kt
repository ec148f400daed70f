/*
 * A required list of topic tags plus a required exactMatch flag.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TopicTagsListDto(val topic: List<TopicTagDto>, val exactMatch: Boolean)
