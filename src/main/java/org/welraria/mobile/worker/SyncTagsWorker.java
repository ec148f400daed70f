/*
 * Schedules a background job that needs a network connection and has the shared sync manager
 * synchronize tags. The base worker's login check runs first. Callers use the static entry point,
 * and WorkManager later builds the worker and calls sync.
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

public class SyncTagsWorker extends SyncWorker {
    private static final String WORKER_ID = "SyncTagsWorker.WORKER_ID";

    /**
     * REPLACE means a new request under the same unique name cancels any pending or running one,
     * so only the latest tag sync is kept.
     */
    public static void beginUniqueWork(Context context) {
        //Create request to sync tags
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncTagsWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();

        //Kick off work that needs network in the background
        WorkManager.getInstance(context)
                .enqueueUniqueWork(WORKER_ID, ExistingWorkPolicy.REPLACE, request);
    }

    public SyncTagsWorker(@NonNull Context context,
                          @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public boolean sync() {
        SyncManager syncManager = SyncManager.getInstance(getApplicationContext());
        // The returned boolean picks success or retry in the base doWork.
        return syncManager.syncTags();
    }
}
