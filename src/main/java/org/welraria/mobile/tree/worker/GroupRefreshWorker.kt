/*
 * Refreshes one group, or all groups when no groupId is given, through the repository's stores
 * after a rate-limiter check; a non-null load counts as success.
 */
package org.welraria.mobile.tree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import group.GroupRepository
import ratelimit.RateLimiter
import store.load

class GroupRefreshWorker(
    private val rateLimiter: RateLimiter,
    private val groupRepository: GroupRepository,
    context: Context,
    private val workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {

        // An absent key gives null, which both sends the empty string to the rate limiter and
        // selects the all-groups branch below.
        val groupId = workerParams.inputData.getString("groupId")
        // A refresh that the rate limiter holds back is skipped and reported as done
        if (!rateLimiter.isAllowed(groupId ?: "")) {
            return Result.success()
        }

        groupId?.run {
            val result = kotlin.runCatching {
                groupRepository.groupByIdStore.load(this)
            }
            // A thrown exception is caught by runCatching and, like a null result, ends as
            // failure.
            return if (result.getOrNull() != null) Result.success()
            else Result.failure()
        } ?: run {
            val result = kotlin.runCatching {
                groupRepository.allGroupsStore.load(Unit)
            }
            return if (result.getOrNull() != null) Result.success()
            else Result.failure()
        }
    }
}
