/*
 * Sends the list of visited pids to the server. The pids arrive either in an intent delivered to
 * this IntentService or directly from HintingJobService through the public static handler. The
 * handler filters the list and posts what remains through SharedTaskClient in one synchronous
 * call.
 */
package org.welraria.mobile.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.welraria.mobile.data.RetrofitClientGenerator;
import org.welraria.mobile.data.SharedTaskClient;
import org.welraria.mobile.data.dao.SoiDao;

import retrofit2.Call;

public class HintingService extends IntentService {

    private static final String LOG_TAG = "FS Android - " + HintingService.class.toString();

    private static final String ACTION_FETCH_PID_LIST = "org.welraria.mobile.service.ACTION_FETCH_PID_LIST";
    public static final String EXTRA_PID_LIST = "org.welraria.mobile.service.EXTRA_PID_LIST";

    public HintingService() {
        super("HintingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FETCH_PID_LIST.equals(action)) {
                // The extra is cast to String[]; a missing extra reaches the handler as null and
                // is ignored.
                handleActionFetchPidList(this, (String[])intent.getSerializableExtra(EXTRA_PID_LIST));
            }
        }
    }

    /**
     * Static and blocking, so it has to run off the main thread; both callers run it on a
     * background thread.
     */
    public static void handleActionFetchPidList(Context context, String[] pidArray) {
        if (pidArray == null) {
            return;
        }
        // Drop null pids and those returned by SoiDao for type 1.
        List<String> pids = new ArrayList<>(Arrays.asList(pidArray));
        pids.removeAll(Collections.singleton(null));
        pids.removeAll(SoiDao.getInstance(context).get(1));
        // Nothing is posted when every pid was filtered out. Example: ["a", null, "b"] with SoiDao
        // returning ["b"] leaves ["a"], which is posted as a one-element array.
        if (!pids.isEmpty()) {
            pidArray = pids.toArray(new String[pids.size()]);
            Call<Void> call = RetrofitClientGenerator.getInstance(context).
                    createGsonClient(SharedTaskClient.class).postVisited(pidArray);
            try {
                // The response is discarded; only an IOException is logged, and there is no retry.
                call.execute();
            } catch (IOException e) {
                Log.e(LOG_TAG, "Exception in SharedTaskClient.postVisisted", e);
            }
        }
    }
}
