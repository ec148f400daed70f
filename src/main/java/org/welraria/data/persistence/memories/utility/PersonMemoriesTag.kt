/*
 * Pairs a tagged person and portrait with their memory tags, each with an optional contributor,
 * and offers a one-tag view that tells whether the person is selected for a memory. Selection
 * checks match the tag's memoryId, then test its status through the Int? extension.
 */
package org.welraria.data.persistence.memories.utility

import org.welraria.data.persistence.contributor.ContributorEntity
import org.welraria.data.persistence.portrait.PortraitEntity

data class PersonMemoriesTag(
    val taggedPerson: TaggedPersonEntity,
    var memoryTagsWithContributor: List<MemoryTagWithContributor>,
    val portrait: PortraitEntity?,
) {
    data class MemoryTagWithContributor(
        val memoryTag: MemoryTagEntity,
        val contributor: ContributorEntity?,
    )

    data class SinglePersonMemoryTag(
        val taggedPerson: TaggedPersonEntity,
        var memoryTagWithContributor: MemoryTagWithContributor?,
        val portrait: PortraitEntity?,
    ) {
        val memoryTag
            get() = memoryTagWithContributor?.memoryTag
        val contributor
            get() = memoryTagWithContributor?.contributor

        // Tag statuses 0 and 2 count as saved selections
        fun isSavedSelectedForMemory(memoryId: Long?): Boolean {
            // A null memoryId gives false through the elvis, and so does a missing tag, since a
            // null memoryTag?.memoryId never equals a non-null id.
            return memoryId?.let { memoryId == memoryTag?.memoryId && (memoryTag?.status).equalsAny(0, 2) } ?: false
        }

        fun isAnySelectedForMemory(memoryId: Long?): Boolean {
            return isSavedSelectedForMemory(memoryId) || isNewlySelectedForMemory(memoryId)
        }

        // Tag statuses 4 and 5 count as new selections
        private fun isNewlySelectedForMemory(memoryId: Long?): Boolean {
            return memoryId?.let { memoryId == memoryTag?.memoryId && (memoryTag?.status).equalsAny(4, 5) } ?: false
        }

        /**
         * Scans every value without stopping early; a null receiver never matches the non-null
         * varargs, so null.equalsAny(0, 2) is false.
         */
        fun Int?.equalsAny(
            vararg status: Int,
        ): Boolean {
            var found = false
            status.forEach {
                if (!found && it == this) {
                    found = true
                }
            }
            return found
        }
    }
}
