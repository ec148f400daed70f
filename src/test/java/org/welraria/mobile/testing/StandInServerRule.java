package org.welraria.mobile.testing;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.memories.manager.SettingsManagerImpl;
import org.welraria.mobile.overlays.OverlayStateManager;
import org.welraria.stub.host.OnlineWork;
import org.welraria.stub.server.StandInServer;

import java.lang.ref.WeakReference;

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
        // As in a new app process: no preference holder made in an earlier test of this JVM (with that
        // test's application) is handed out, and then swapped for a new one halfway if it is collected.
        ReflectionHelpers.setStaticField(SettingsManagerFactory.class, "mSingleton", new WeakReference<>(null));
        ReflectionHelpers.setStaticField(SettingsManagerImpl.class, "singleton", new WeakReference<>(null));
        ReflectionHelpers.setStaticField(OverlayStateManager.class, "singleton", new WeakReference<>(null));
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
        online.interrupt();
        server.close();
    }
}
