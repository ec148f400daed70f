package org.welraria.mobile.testing;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.rules.ExternalResource;
import org.welraria.stub.server.StandInServer;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Starts the stand-in server before each test and points the app at it; stops it after.
 * WorkManager runs the app's work as on a phone that is online: queued work whose constraints and delays
 * would be met by a connected device is let run (Robolectric reports no usable network to WorkManager).
 */
public class StandInServerRule extends ExternalResource {
    public StandInServer server;
    private Thread online;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder().build());
        WorkManager workManager = WorkManager.getInstance(context);
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        online = new Thread(() -> {
            Set<UUID> released = Collections.synchronizedSet(new HashSet<>());
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    List<WorkInfo> waiting = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get();
                    for (WorkInfo info : waiting) {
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
    }

    @Override
    protected void after() {
        online.interrupt();
        server.close();
    }
}
