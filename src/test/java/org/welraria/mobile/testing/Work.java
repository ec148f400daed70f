/*
 * Blocks a test until WorkManager's work with a tag has run, or lets that work run by marking its
 * constraints met. Both paths go through offMainThread, which hands the WorkManager query to a new
 * single-thread executor and waits up to 120 s for it. runEnqueued polls the tag's WorkInfos every
 * 100 ms for up to 60 s and counts the successes. release marks each ENQUEUED work's constraints
 * met through WorkManager's test driver.
 */
package org.welraria.mobile.testing;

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
public final class Work {
    private Work() {
    }

    /** Waits until no work with the tag is queued or running; returns how many of them succeeded. */
    public static int runEnqueued(String tag) throws Exception {
        return offMainThread(() -> waitForWork(tag));
    }

    /** Lets the queued work with the tag run, as an online phone would (after StandInServerRule.holdWork). */
    public static void release(String tag) {
        Context app = ApplicationProvider.getApplicationContext();
        try {
            offMainThread(() -> {
                for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS)) {
                    if (info.getState() == WorkInfo.State.ENQUEUED) {
                        androidx.work.testing.WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(info.getId());
                    }
                }
                return null;
            });
        } catch (Exception e) {
            // A timeout or a failed query becomes an AssertionError, so release fails the test
            // without declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Runs the job on a thread of its own: WorkManager's database may not be read on the main thread, which is a test's thread. */
    private static <T> T offMainThread(java.util.concurrent.Callable<T> job) throws Exception {
        java.util.concurrent.ExecutorService runner = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            // The 120 s cap is above waitForWork's 60 s deadline plus one 10 s query, so the
            // polling gives up before this wait does.
            return runner.submit(job).get(120, TimeUnit.SECONDS);
        } finally {
            runner.shutdown();
        }
    }

    private static int waitForWork(String tag) throws Exception {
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
            // The count is also returned at the deadline while work is still pending, so a
            // shortfall shows in the number rather than as an exception. FAILED and CANCELLED work
            // ends the wait but adds nothing: four works with three succeeded and one failed give
            // 3.
            if (!pending || System.currentTimeMillis() > end) {
                return finished;
            }
            Thread.sleep(100);
        }
    }
}
