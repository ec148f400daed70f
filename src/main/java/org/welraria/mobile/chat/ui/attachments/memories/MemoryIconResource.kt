/*
 * Picks the untinted drawable icon that matches a memory's kind.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import org.welraria.mobile.domain.Memory
import org.welraria.mobile.shared.R

internal class MemoryIconResource(private val memory: Memory): () -> Int {
    /**
     * The checks run in order, so the first match wins, and any memory that is not a photo, story
     * or document gets the audio icon.
     */
    override fun invoke(): Int =
        if (memory.isPhoto()) {
            R.drawable.photo_icon_no_tint
        } else if (memory.isStory()) {
            R.drawable.story_icon_no_tint
        } else if (memory.isDocument()) {
            R.drawable.document_icon_no_tint
        } else {
            R.drawable.audio_icon_no_tint
        }
}
