/*
 * Part of the test host (stubs/host): WorkManager runs the app's work as on a phone that is online. Queued work whose
 * constraints and delays a connected device would meet is let run (Robolectric reports no usable network to
 * WorkManager). Used by the start command's host and by the tests' StandInServerRule.
 */
package org.welraria.stub.host;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class OnlineWork {
    private OnlineWork() {
    }

    /** Initializes the test WorkManager and starts the thread that lets its work run; interrupt it to stop. */
    public static Thread start(Context context) {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder().build());
        WorkManager workManager = WorkManager.getInstance(context);
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        Thread online = new Thread(() -> {
            Set<UUID> released = Collections.synchronizedSet(new HashSet<>());
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    List<WorkInfo> waiting = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get();
                    for (WorkInfo info : waiting) {
                        // New work is released the first time it is seen. Work queued again after
                        // an attempt is released on every round, so constraints never hold it back
                        // as they would on a device.
                        if (released.add(info.getId()) || info.getRunAttemptCount() > 0) {
                            driver.setAllConstraintsMet(info.getId());
                            driver.setInitialDelayMet(info.getId());
                        }
                    }
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    // a query during shutdown; the next round retries
                }
            }
        }, "online");
        online.setDaemon(true);
        online.start();
        return online;
    }
}
