package org.welraria.mobile.tagging

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import org.welraria.mobile.portrait.repository.PortraitRepository
import org.welraria.shared.utility.AppExecutors

/**
 * Fetches portrait data for one pid.
 */
class PortraitDataWorker(applicationContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(applicationContext, workerParams) {

    override suspend fun doWork(): Result {

        val pidKey = inputData.getString("PotentialTagsWorker.PID_KEY")
        // With no pid key nothing is fetched.
        pidKey?.let {

            Log.d(LOG_TAG, "Fetching portrait data for $pidKey")

            // fetch the portrait data for this pid
            val portraitRepository = PortraitRepository(applicationContext, AppExecutors())
            portraitRepository.getPersonPortraitForPid(pidKey.toString())

        }

        // Always reports success, so a failed fetch is never retried here.
        return Result.success()
    }
}
