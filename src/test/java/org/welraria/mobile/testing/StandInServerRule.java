/*
 * A JUnit rule that starts the test server and a thread running the app's WorkManager work before
 * each test, and stops both after it. holdWork interrupts that thread and joins it, so queued work
 * stays pending until a test lets it run.
 */
package org.welraria.mobile.testing;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.rules.ExternalResource;
import org.welraria.stub.host.OnlineWork;
import org.welraria.stub.server.StandInServer;

/**
 * Starts the stand-in server before each test and points the app at it; stops it after.
 * WorkManager runs the app's work as on a phone that is online (OnlineWork).
 */
public class StandInServerRule extends ExternalResource {
    public StandInServer server;
    private Thread online;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        online = OnlineWork.start(context);
    }

    /** The phone goes offline: the app's work waits until a test lets it run (Work.release). */
    public void holdWork() throws InterruptedException {
        online.interrupt();
        online.join();
    }

    @Override
    protected void after() {
        // The work thread is interrupted but not joined here; closing the server follows straight
        // after.
        online.interrupt();
        server.close();
    }
}
