/*
 * Decides from a WorkInfo's state whether a refresh is under way; for queued work it also checks
 * the network.
 */
package org.welraria.mobile.extensions

import android.content.Context
import androidx.work.WorkInfo

/**
 * Whether the work is refreshing data now: it is running, or it is enqueued while the network is
 * reachable, so it is about to run. Enqueued work that waits for the network does not count.
 */
fun WorkInfo.isRefreshing(context: Context): Boolean = when (state) {
    WorkInfo.State.RUNNING -> true
    WorkInfo.State.ENQUEUED -> getConnectedToNetwork(context)
    else -> false
}

/**
 * Renamed on the JVM because the extension already compiles to a static isRefreshing(WorkInfo,
 * Context).
 */
@JvmName("isRefreshingWork")
fun isRefreshing(workInfo: WorkInfo, context: Context): Boolean = workInfo.isRefreshing(context)
