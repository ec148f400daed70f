package org.welraria.mobile.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.welraria.mobile.data.RetrofitClientGenerator;
import org.welraria.mobile.data.SharedTaskClient;
import org.welraria.mobile.data.dao.SoiDao;

import retrofit2.Call;

public class SyncHintsWorker extends SyncWorker {
    private static final String WORKER_ID = "SyncHintsWorker.WORKER_ID";
    private static final String EXTRA_PID_LIST = "org.welraria.mobile.service.EXTRA_PID_LIST";

    /**
     * Queues a post of the given PIDs as viewed hints. APPEND chains this request after any
     * pending one under the same name, so every call's list is posted, in order, once a network is
     * connected.
     */
    public static void beginUniqueWork(Context context, String[] pids) {
        Data data = new Data.Builder()
                .putStringArray(EXTRA_PID_LIST, pids)
                .build();

        //Kick off work that needs network in the background
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncHintsWorker.class)
                .setInputData(data)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();

        WorkManager.getInstance(context)
                .enqueueUniqueWork(WORKER_ID, ExistingWorkPolicy.APPEND,request);
    }

    public SyncHintsWorker(@NonNull Context context,
                           @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public boolean sync() {
        // The key must match the one used in beginUniqueWork.
        return postSoiVisitedList(getApplicationContext(), getInputData().getStringArray(EXTRA_PID_LIST));
    }


    /**
     *  Pass in an array of visited hint PIDs to be marked as viewed
     */
    private static boolean postSoiVisitedList(final Context context, final String[] pidArray) {
        //copy array to a new collection since Arrays.asList cannot remove null values
        List<String> pidList = new ArrayList<>(Arrays.asList(pidArray));
        pidList.removeAll(Collections.singleton(null));

        // remove from the list those the local store already holds with status 1
        pidList.removeAll(SoiDao.getInstance(context).get(1));

        // Skip the network call when filtering leaves nothing to post.
        if (!pidList.isEmpty()) {
            // convert back to array...  post request requires an array
            Call<Void> call = RetrofitClientGenerator.getInstance(context)
                    .createGsonClient(SharedTaskClient.class)
                    .postVisited(pidList.toArray(new String[0]));

            // A network IOException is only logged and the PIDs are not kept for a later attempt.
            try {
                call.execute();
            } catch (IOException e) {
                Log.e(LOG_TAG, "Exception in SharedTaskClient.postVisited", e);
            }
        }

        // Always true, so this worker never asks WorkManager for a retry.
        return true;
    }
}
