/*
 * Schedules and runs the background upload of queued source changes. beginUniqueWork enqueues one
 * network-bound request under a fixed name. WorkManager then runs the worker, and SyncWorker calls
 * sync, whose result decides between success and retry. oneTimeWorkRequest is public so the same
 * request can also be chained after other work.
 */
package org.welraria.mobile.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import org.welraria.mobile.manager.SyncManager;

/**
 * Replays the queued source operations (add, edit, delete, detach) to the server through
 * {@link SyncManager#syncSources()}.
 */
public class SyncSourcesWorker extends SyncWorker {
    /**
     * Shared unique name: a new request cancels an unfinished earlier one, even one already
     * running, so the queue is read again from the start.
     */
    private static final String WORKER_ID = "SyncSourcesWorker.WORKER_ID";

    /**
     * A request that waits for a network connection, for chaining after other work (for example
     * after the new-artifact sync, so a source's photo has its artifact id first).
     */
    public static OneTimeWorkRequest oneTimeWorkRequest() {
        return new OneTimeWorkRequest.Builder(SyncSourcesWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();
    }

    /**
     * REPLACE keeps only the latest request; every request syncs the whole queue.
     */
    public static void beginUniqueWork(Context context) {
        WorkManager.getInstance(context)
                .enqueueUniqueWork(WORKER_ID, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest());
    }

    public SyncSourcesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public boolean sync() {
        // A false result makes SyncWorker return Result.retry().
        return SyncManager.getInstance(getApplicationContext()).syncSources();
    }
}
