/*
 * Logs the stored user in from a background job and turns the outcome into a WorkManager result.
 * Missing credentials, a null login result and any thrown exception all end in failure, and the
 * worker never asks for a retry.
 */
package org.welraria.mobile.security

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope

class FSUserLoginWorker(appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result =
        coroutineScope {
            try {
                val fsUser = FSUser.getInstance(applicationContext)
                if (fsUser.isCredentialsSet()) {
                    val credentials = fsUser.loginUser()
                    // A null return from loginUser counts as a failed login.
                    if (credentials == null) {
                        Result.failure()
                    } else {
                        Result.success()
                    }
                } else {
                    Result.failure()
                }
            } catch (exception: Exception) {
                Result.failure()
            }
        }
}
