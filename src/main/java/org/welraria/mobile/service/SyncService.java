/*
 * Keeps a sync loop running in the background. An intent whose action extra equals START makes
 * onHandleIntent open the database once, so any pending upgrade runs, and then ask SyncManager to
 * start a sync job every five seconds. The loop has no exit, so the handler does not return while
 * the process lives, and later intents to this service stay queued behind it.
 */
package org.welraria.mobile.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.manager.SyncManager;

public class SyncService extends IntentService {

    public static final String EXTRA_ACTION = "org.welraria.mobile.services.SyncService.extra.ACTION";
    public static final String ACTION_START = "START";

    /**
     * Milliseconds between sync attempts; 5000 allows at most 12 attempts a minute, fewer when an
     * attempt itself takes time.
     */
    private static final long SLEEP_TIME = 5000L;
    private final String LOG_TAG = "FS Android - " + SyncService.class.toString();
    private final SyncManager syncManager = SyncManager.getInstance();

    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The action is read from an extra, not from Intent.getAction.
            String action = intent.getStringExtra(EXTRA_ACTION);
            Log.i(LOG_TAG, "Handled intent: " + action);
            if (ACTION_START.equals(action)) {
                runBackgroundThread();
            }
        }
    }

    private void runBackgroundThread() {
        Log.i(LOG_TAG, "Background thread started");

        forceDatabaseUpgradeIfNeeded();

        while (true) {

            // A false result only skips the log line; the loop continues either way.
            if (syncManager.startSyncJob()) {
                Log.i(LOG_TAG, "Did a sync");
            }

            try {
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException e) {
                Log.i(LOG_TAG, "Sleep interrupted");
            }

        }

    }

    private void forceDatabaseUpgradeIfNeeded() {
        // Opening the writable database runs any pending upgrade; failures are reported to Crashlytics.
        try {
            DatabaseHelper.getInstance().getWritableDatabase();
        } catch (Exception e) {
            // When Fabric is not initialized the failure is dropped silently; either way the sync
            // loop still starts.
            if (Fabric.isInitialized()) {
                String message = String.format(Locale.US, "Unable to getWritableDatabase() in SyncService: %s", e.getMessage());
                // Only the message is kept; the new Error has its own stack trace, not the one
                // from the caught exception.
                Crashlytics.logException(new Error(message));
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "Destroying SyncService");
        super.onDestroy();
    }
}
