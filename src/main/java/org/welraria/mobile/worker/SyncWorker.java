/*
 * Base class for background sync jobs: each run checks the user state, then hands off to the
 * subclass's sync and turns its outcome into a WorkManager result.
 */
package org.welraria.mobile.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.welraria.mobile.security.FSUser;

public abstract class SyncWorker extends Worker {
    public static final String WORKER_ID = "SyncWorker.WORKER_ID";

    protected static final String LOG_TAG = "FS Android - " + SyncWorker.class.toString();

    public SyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (FSUser.getInstance(getApplicationContext()).ensureUserLoggedIn()) {
            if (sync()) {
                return Result.success();
            } else {
                return Result.retry();
            }
        }
        // When ensureUserLoggedIn returns false, the job still reports success, so WorkManager
        // does not retry it.
        return Result.success();
    }

    abstract protected boolean sync();
}
