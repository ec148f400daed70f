/*
 * Runs workerStep as a WorkManager coroutine job on the IO dispatcher and reports the Result it
 * returns.
 */
package org.welraria.mobile.tree.domain.worker.versioninfo

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import versioninfo.VersionInfoRepository

class VersionInfoWorker(
    private val versionInfoRepository: VersionInfoRepository,
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    /**
     * The context given to the constructor is handed to workerStep, not the inherited
     * applicationContext property.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            workerStep(context)
        }
    }
}
