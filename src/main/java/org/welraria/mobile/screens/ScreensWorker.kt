package org.welraria.mobile.screens

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.welraria.mobile.utility.getScreensThumbnailDirectory
import org.welraria.shared.utility.AppExecutors

/**
 * The ScreensWorker is responsible for doing the clearing of all screen information.
 * Removing the screens from the Repository and removing the associated thumbnails.
 *
 * @param context The current context
 * @param workerParams The parameters associated with this worker.
 */
class ScreensWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        protected val LOG_TAG = "FS Android - " + ScreensWorker::class.java
        const val WORKER_ID = "SyncWorker.WORKER_ID"

        /**
         * This function handles the logic for creating the particular Concurrent Worker.
         *
         * @param context The context for observing and running the uniqueworker.
         */
        @JvmStatic
        fun beginUniqueWork(context: Context) {
            val oneTimeBuilder = OneTimeWorkRequest.Builder(ScreensWorker::class.java)
            val oneTimeRequest = oneTimeBuilder.build()
            val workManager = WorkManager.getInstance(context)
            // REPLACE cancels any pending or running clear queued under WORKER_ID, so only the
            // latest request runs.
            workManager.enqueueUniqueWork(WORKER_ID, ExistingWorkPolicy.REPLACE, oneTimeRequest)
        }
    }

    override fun doWork(): Result {
        // remove all screens from db
        val screenRepository = ScreenRepository(applicationContext, AppExecutors())
        screenRepository.removeAllScreens()

        // remove all screen thumbnails
        val screenThumbnailsDir = getScreensThumbnailDirectory(applicationContext)
        if (screenThumbnailsDir.exists()) {
            // listFiles returns null if the directory cannot be read; the directory delete is
            // still attempted.
            val files = screenThumbnailsDir.listFiles()
            if (files != null) {
                if (files.isNotEmpty()) {
                    for (file in files) {
                        file.delete()
                    }
                }
            }
            // Fails and leaves the directory in place if any entry could not be removed, such as a
            // non-empty subdirectory.
            screenThumbnailsDir.delete()
        }
        // Reports success even when deletions fail, so WorkManager never retries this work.
        return Result.success()
    }
}
