/*
 * Carries the array of artifact ids sent with a topic tag request.
 */
package org.welraria.mobile.memories.topictags

data class TopicTagRequestData(
    val artifactId: Array<Long>,
)
