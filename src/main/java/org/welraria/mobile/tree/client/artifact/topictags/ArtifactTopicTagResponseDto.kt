/*
 * Pairs a required topic tag with a required nested string map, status.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArtifactTopicTagResponseDto(val topic: TopicTagDto, val status: Map<String, Map<String, String>>)
