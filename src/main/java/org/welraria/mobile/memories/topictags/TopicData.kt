/*
 * Holds a topic's id, display name and use count.
 */
package org.welraria.mobile.memories.topictags

data class TopicData(
    val id: String,
    val name: String,
    val useCount: Long,
) {
    /**
     * Any string conversion of a TopicData yields only its name, dropping the id and use count.
     */
    override fun toString(): String {
        return name
    }
}
