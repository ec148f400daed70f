/*
 * Holds a status code and sub-code, both kept as strings.
 */
package org.welraria.mobile.memories.topictags

data class TopicTagStatusData(
    val statusCode: String,
    val statusSubCode: String
)
