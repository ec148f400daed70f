/*
 * Schedules and runs a one-off background job that asks the shared SyncManager to sync PDF files.
 * beginUniqueWork queues this worker under a fixed unique name and requires a network connection;
 * WorkManager later builds the worker through the constructor, and sync reports the boolean
 * returned by syncPdfs.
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

public class SyncPdfsWorker extends SyncWorker {
    /**
     * Unique work name, distinct from the audio worker's name, so PDF and audio syncs queue
     * independently.
     */
    private static final String WORKER_ID  = "SyncPdfsWorker.WORKER_ID";

    public static void beginUniqueWork(Context context){
        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(SyncPdfsWorker.class);
        workerBuilder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
        // REPLACE cancels any pending or running request with this name before queuing the new
        // one, so repeated calls keep a single PDF sync.
        WorkManager.getInstance(context).enqueueUniqueWork(WORKER_ID, ExistingWorkPolicy.REPLACE, workerBuilder.build());
    }

    public SyncPdfsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public boolean sync() {
        return SyncManager.getInstance(getApplicationContext()).syncPdfs();
    }
}
