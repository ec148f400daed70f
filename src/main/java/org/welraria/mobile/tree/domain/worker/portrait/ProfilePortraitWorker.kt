/*
 * Runs workerStep with the application context as a WorkManager coroutine job on the IO
 * dispatcher.
 */
package org.welraria.mobile.tree.domain.worker.portrait

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import portraits.PortraitRepository

class ProfilePortraitWorker(
    private val portraitRepository: PortraitRepository,
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    /**
     * The step's Result is returned unchanged, so success, retry or failure is decided entirely
     * inside workerStep.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            workerStep(applicationContext)
        }
    }
}
