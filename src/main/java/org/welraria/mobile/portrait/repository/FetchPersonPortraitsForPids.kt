package org.welraria.mobile.portrait.repository

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// the pids are queried in chunks of at most 10 at a time

internal suspend fun PortraitRepository.fetchPersonPortraitForPids(pids: List<String>) {
    // 25 pids run as batches of 10, 10 and 5, each finishing before the next starts. One failure
    // cancels the rest and propagates.
    coroutineScope {
        // fetch portraits for all the pids provided
        pids.chunked(10).forEach {
            Log.d(PortraitRepository::class.simpleName, "getting portraits for pids=$it")
            // run queries in parallel and wait for all of them to complete
            it.map { pid ->
                async {
                    getPersonPortraitForPid(pid)
                }
            }.awaitAll()
        }
    }
}
