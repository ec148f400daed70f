/*
 * Schedules and runs a one-off background job that asks the shared SyncManager to sync audio
 * files. beginUniqueWork queues this worker under a fixed unique name and requires a network
 * connection; WorkManager later builds the worker through the constructor, and sync reports the
 * boolean returned by syncAudios.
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

public class SyncAudiosWorker extends SyncWorker {
    /**
     * Unique work name, distinct from the PDF worker's name, so audio and PDF syncs queue
     * independently.
     */
    private static final String WORKER_ID  = "SyncAudiosWorker.WORKER_ID";

    public static void beginUniqueWork(Context context){
        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(SyncAudiosWorker.class);
        workerBuilder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
        // REPLACE cancels any pending or running request with this name before queuing the new
        // one, so repeated calls keep a single audio sync.
        WorkManager.getInstance(context).enqueueUniqueWork(WORKER_ID, ExistingWorkPolicy.REPLACE, workerBuilder.build());
    }

    public SyncAudiosWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public boolean sync() {
        return SyncManager.getInstance(getApplicationContext()).syncAudios();
    }
}
