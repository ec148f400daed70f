package org.welraria.mobile.tree.domain.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import auth.AuthenticationDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Abstract [CoroutineWorker] subclass that is responsible for running the sync code on the [Dispatchers.IO] thread.
 */
internal abstract class SyncCoroutineWorkerAbstract (
    protected val authenticationDataStore: AuthenticationDataStore,
    applicationContext: Context,
    params: WorkerParameters
) : CoroutineWorker(applicationContext, params) {

    /**
     * Concrete method - Cannot be overridden
     * Runs the [sync] block on the IO Dispatcher.
     */
    private suspend fun runOnIoDispatcher(): Result {
        // CoroutineWorker otherwise runs doWork on Dispatchers.Default. Switching here lets sync
        // make blocking IO calls without tying up that shared pool.
        return withContext(Dispatchers.IO) {

            // Exceptions thrown by sync are not caught here. They propagate out of doWork
            // unchanged.
            sync()

        }
    }

    /**
     * Abstract method that must be implemented
     * The actual sync code that will run on the IO Dispatcher.
     */
    abstract suspend fun sync(): Result

    /**
     * Required to override by [CoroutineWorker]
     * Calls the [runOnIoDispatcher] method.
     */
    override suspend fun doWork(): Result {
        return runOnIoDispatcher()
    }

}
