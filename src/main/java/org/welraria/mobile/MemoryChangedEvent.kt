package org.welraria.mobile

import org.welraria.mobile.domain.Memory

/**
 * changeType holds one of the MEMORY_CHANGED_* constants. content and associatedArtifact default
 * to null. Every field except memory is var, so a receiver can change them after the event is
 * created.
 */
data class MemoryChangedEvent(
    val memory: Memory?,
    var changeType: Int,
    var content: Any? = null,
    var associatedArtifact: Memory? = null
) {
    /**
     * Codes 0 to 8 name kinds of change. -1 marks a failure, and then content holds the exception
     * that occurred.
     */
    companion object {
        /**
         * The Memory object that was updated has the field title updated.
         */
        const val MEMORY_CHANGED_TITLE_UPDATED = 0

        /**
         * A Memory object that the event pertains to has been deleted.
         */
        const val MEMORY_CHANGED_MEMORY_DELETED = 1

        /**
         * The Memory object that was updated has the field content updated.
         */
        const val MEMORY_CHANGED_CONTENT_UPDATED = 2

        /**
         * The Memory object that was updated is the parent of an artifact memory
         * that was deleted.
         */
        const val MEMORY_CHANGED_ATTACHED_ARTIFACT_REMOVED = 3

        /**
         * The Memory object that was updated is the parent of an artifact memory
         * that was added.
         */
        const val MEMORY_CHANGED_ATTACHED_ARTIFACT_ADDED = 4

        /**
         * The Memory object that was updated had its content category changed.
         * Notice, this is different than the MIME type found as a property of the content field.
         */
        const val MEMORY_CHANGED_CONTENT_CATEGORY = 5

        /**
         * The Memory object that was updated before the change actually had a
         * content URL defined.
         */
        const val MEMORY_CHANGED_CONTENT_MISSING = 6

        /**
         * The Memory object that was updated had details changed.
         */
        const val MEMORY_CHANGED_DETAILS_CHANGED = 7

        const val MEMORY_CHANGED_PHOTO_ROTATED = 8

        /**
         * The Memory object that was updated had a failure. The associated content
         * object should be an instance of the exception that occurred.
         */
        const val MEMORY_CHANGED_FAILURE = -1
    }
}
