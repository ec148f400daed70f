/*
 * Base class for the sync workers. doWork switches to the IO dispatcher, checks the login, then
 * calls the subclass's sync. A sync that returns true becomes success and one that returns false
 * becomes retry. The getters read the request's input data under the shared key constants.
 */
package org.welraria.mobile.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welraria.mobile.exception.LoginFailureException
import org.welraria.mobile.exception.NoNetworkException
import org.welraria.mobile.security.FSUser

/**
 * Coroutine worker definition
 * @param applicationContext The app context
 * @param params The params
 */
abstract class SyncCoroutineWorkerAbstract(
    applicationContext: Context,
    params: WorkerParameters
) :
    CoroutineWorker(applicationContext, params) {

    abstract suspend fun sync(): Boolean

    /**
     * Returns false when credentials are not set or isPreviousDifferent is true. When the session
     * is invalid it logs in again, and returns false on a login or network failure. Any other
     * exception propagates to the caller.
     */
    internal fun ensureUserLoggedIn(): Boolean {
        // Make sure we have a fresh login different from possible already expired login
        val user = FSUser.getInstance(applicationContext)
        if (!user.isCredentialsSet || user.isPreviousDifferent) return false

        // Try to login if credentials set and session expired
        if (user.isSessionInvalid) {
            try {
                user.loginUser()
            } catch (e: LoginFailureException) {
                return false
            } catch (e: NoNetworkException) {
                return false
            }
        }
        return true
    }

    /**
     * Finds the enum constant whose name equals the SYNC string. It is null when the key is
     * missing or no constant matches.
     */
    val workerAction: WorkerAction?
        get() = WorkerAction::class.java.enumConstants
            ?.find { it.name == inputData.getString(SYNC) }

    val dataForceRefresh: Boolean
        get() = inputData.getBoolean(DATA_FORCE_REFRESH, false)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // A failed login is reported as success, so WorkManager does not retry; sync is
            // skipped.
            if (!ensureUserLoggedIn()) return@withContext Result.success()
            val success = sync()

            if (success) {
                Result.success()
            } else {
                Result.retry()
            }
        }
    }
}
