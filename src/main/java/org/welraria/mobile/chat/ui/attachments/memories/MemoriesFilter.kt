/*
 * Filters memories by type, where ALL stands for the unfiltered case.
 */
package org.welraria.mobile.chat.ui.attachments.memories

enum class MemoriesFilter {
    ALL,
    PHOTO,
    STORY,
    DOCUMENT,
    AUDIO;

    companion object {
        /**
         * Omits ALL and lists only the four concrete types, in declaration order.
         */
        val selectableValues = listOf(
            PHOTO, STORY, DOCUMENT, AUDIO
        )
    }
}
