/*
 * Hands out three fixed executors for disk, network and main-thread work. Disk tasks run one at a
 * time on a single thread, and network tasks share three threads. Main-thread tasks are queued on
 * the main looper.
 */
package org.welraria.shared.utility

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Executor pools for disk, network and main-thread work.
 */
class AppExecutors private constructor(
    private val diskIO: Executor,
    private val networkIO: Executor,
    private val mainThread: Executor
) {

    /**
     * Default wiring; only this class can supply other executors.
     */
    constructor() : this(
        Executors.newSingleThreadExecutor(),
        Executors.newFixedThreadPool(3),
        MainThreadExecutor()
    )

    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun mainThread(): Executor = mainThread

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        /**
         * Posts instead of running inline, so the command runs later even if execute is called on
         * the main thread.
         */
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }
}
