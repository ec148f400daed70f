/*
 * Runs the memory-tag refresh against a TagListRepository, using its DAO, network client, context,
 * executors and isBusy flag.
 */
package org.welraria.mobile.memories.utility

import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.contributor.ContributorRepository
import org.welraria.mobile.extensions.connectedToNetwork

// Refreshes the cached tags when missing or expired, then prefetches their contributors.
internal suspend fun fetchMemoryTagsWork(memId: ArtifactId.Server?, repository: TagListRepository) {
    with(repository) {
        if (memId == null) return
        try {
            val entity = memoryTagsDao.getFirstById(memId.value)
            // Skips the network when a cached row exists and is not expired, or when the device is
            // offline. A null list from the client still reaches insertMemoryTags.
            if ((entity == null || entity.isExpired()) && context.connectedToNetwork) {
                isBusy.postValue(true)

                val tags = memoriesClient.getTagsForMemory(memId.value)

                insertMemoryTags(memId, tags)
                tags?.forEach { tag ->
                    tag.contributorCisUserId?.let {
                        ContributorRepository(context, executors).getContributor(it)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Posted in finally, so the busy flag clears after success, after a caught exception,
            // and on the path that never fetched.
            isBusy.postValue(false)
        }
    }
}
