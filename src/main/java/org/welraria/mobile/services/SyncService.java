/*
 * Runs sync jobs over and over on the IntentService worker thread once it receives an intent whose
 * EXTRA_ACTION extra equals ACTION_START; any other intent is only logged.
 */
package org.welraria.mobile.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import org.welraria.mobile.manager.SyncManager;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SyncService extends IntentService {

    public static final String ACTION_START = "START";
    public static final String EXTRA_ACTION = "org.welraria.mobile.services.SyncService.extra.ACTION";

    /**
     * This is the pause in milliseconds between sync attempts, so a pass starts about every 5
     * seconds plus however long the job takes.
     */
    private static final long SLEEP_TIME = 5000;

    SyncManager syncManager;

    /**
     * Class.toString() prefixes the name with "class ", so the tag reads "FS Android - class"
     * followed by the full class name.
     */
    private final String LOG_TAG = "FS Android - " + SyncService.class.toString();

    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getStringExtra(EXTRA_ACTION);
            Log.i(LOG_TAG, "Handled intent: " + action);
            if (ACTION_START.equals(action)) {
                runBackgroundThread();
            }

        }
    }

    private void runBackgroundThread() {

        Log.i(LOG_TAG, "Background thread started");
        // The service has its context only once it is created, so the manager is fetched here.
        syncManager = SyncManager.getInstance(getApplicationContext());

        // The loop has no exit, so this call does not return and the worker thread stays busy; an
        // interrupted sleep is logged and the loop goes on.
        while ( true ) {

            boolean didSync = syncManager.startSyncJob();
            if ( didSync ) {
                Log.i(LOG_TAG, "Did a sync");
            }

            try {
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException e) {
                Log.i(LOG_TAG, "Sleep interrupted");
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "Destroying SyncService");
        super.onDestroy();
    }
}
