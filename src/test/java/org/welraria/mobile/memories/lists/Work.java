package org.welraria.mobile.memories.lists;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Waits for the work the app enqueued with WorkManager to run (StandInServerRule lets it run as on an online
 * phone).
 */
final class Work {
    private Work() {
    }

    /** Waits until no work with the tag is queued or running; returns how many of them succeeded. */
    static int runEnqueued(String tag) throws Exception {
        // WorkManager's database may not be read on the main thread, which is the test's thread here.
        java.util.concurrent.ExecutorService runner = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return runner.submit(() -> runEnqueuedHere(tag)).get(120, TimeUnit.SECONDS);
        } finally {
            runner.shutdown();
        }
    }

    private static int runEnqueuedHere(String tag) throws Exception {
        // StandInServerRule lets WorkManager run the app's work as an online phone would; wait for it to finish.
        Context app = ApplicationProvider.getApplicationContext();
        WorkManager wm = WorkManager.getInstance(app);
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            List<WorkInfo> infos = wm.getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS);
            boolean pending = false;
            int finished = 0;
            for (WorkInfo info : infos) {
                if (info.getState() == WorkInfo.State.ENQUEUED || info.getState() == WorkInfo.State.RUNNING
                        || info.getState() == WorkInfo.State.BLOCKED) {
                    pending = true;
                } else if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    finished++;
                }
            }
            if (!pending || System.currentTimeMillis() > end) {
                return finished;
            }
            Thread.sleep(100);
        }
    }
}
