/*
 * Converts tagged-person and photo-tag data into MemoryTagEntity rows for the persistence layer.
 * One builder makes a whole-image tag for a person tagged locally on a memory. The other copies a
 * tag received from the server onto a known server memory id. The third wraps the local builder's
 * row in a PersonMemoriesTag.MemoryTagWithContributor whose second argument is null, so no
 * contributor object is attached yet. The functions hold no state and can be called in any order.
 */
package org.welraria.mobile.memories.utility

import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.memories.utility.MemoryTagEntity
import org.welraria.data.persistence.memories.utility.PersonMemoriesTag
import org.welraria.data.persistence.memories.utility.TaggedPersonEntity
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PhotoTag

object MemoryTagAdapter {

    /**
     * Builds a locally created tag covering the whole image (x, y 0, width and height 1).
     * tagId stays 0 until the server assigns one. A memory without a server id gets memoryId
     * 0, and a null status becomes 0.
     */
    fun toMemoryTagEntity(
        person: TaggedPersonEntity,
        memory: Memory,
        status: Int?,
        lruTime: Long,
        localPersonId: Long? = null,
        cisUserId: String? = null,
        localTagId: Int? = null
    ) = MemoryTagEntity(
        memoryId = memory.serverId?.value ?: 0,
        tagId = 0,
        localTagId = localTagId ?: 0,
        x = 0.0,
        y = 0.0,
        width = 1.0,
        height = 1.0,
        isSoftTag = false,
        isDeletableByCaller = true,
        isEditableByCaller = true,
        title = person.name,
        category = memory.category.name,
        localPersonId = localPersonId ?: person._id,
        personaId = person.personaId,
        contributorPatronId = 0,
        contributorCisUserId = cisUserId,
        status = status ?: 0,
        attemptCount = 0,
        lastAttempt = 0L,
        lruTime = lruTime,
        _id = 0
    )

    /**
     * Copies a server PhotoTag as is. localTagId, attemptCount, lastAttempt and _id all start at 0.
     */
    fun toMemoryTagEntity(photoTag: PhotoTag, memoryId: ArtifactId.Server, category: String?, localId: Long, lruTime: Long) =
        MemoryTagEntity(
            memoryId = memoryId.value,
            tagId = photoTag.id,
            x = photoTag.x,
            y = photoTag.y,
            width = photoTag.width,
            height = photoTag.height,
            title = photoTag.title,
            localTagId = 0,
            isSoftTag = photoTag.isSoftTag,
            isDeletableByCaller = photoTag.isDeletableByCaller,
            isEditableByCaller = photoTag.isEditableByCaller,
            localPersonId = localId,
            personaId = photoTag.taggedPersonId,
            contributorPatronId = photoTag.contributorPatronId,
            contributorCisUserId = photoTag.contributorCisUserId,
            category = category,
            status = photoTag.status,
            attemptCount = 0,
            lastAttempt = 0L,
            _id = 0,
            lruTime = lruTime
        )

    /**
     * Always passes localPersonId = null, so the row's localPersonId falls back to
     * taggedPerson._id. Unlike the underlying builder, status and cisUserId are required here, so
     * status is never replaced by 0. Example: a person with _id 7 on a memory with no serverId
     * yields memoryId 0, localPersonId 7, and tagId 0.
     */
    fun toMemoryTagWithContributor(
        taggedPerson: TaggedPersonEntity,
        memory: Memory,
        lruTime: Long,
        status: Int,
        cisUserId: String,
        localTagId: Int? = null
    ) = PersonMemoriesTag.MemoryTagWithContributor(
        toMemoryTagEntity(
            person = taggedPerson,
            memory = memory,
            lruTime = lruTime,
            localPersonId = null,
            cisUserId = cisUserId,
            localTagId = localTagId,
            status = status
        ),
        null
    )
}
