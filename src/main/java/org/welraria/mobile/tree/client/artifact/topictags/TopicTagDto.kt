/*
 * A topic tag whose id and name are required; the other three fields have defaults.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TopicTagDto(
    val id: String,
    val name: String,
    val useCount: Int = 0,
    val type: String = "",
    val languageCode: String = ""
)
