/*
 * Shared steps for the memory-details tests: sign-in with a network marked online, reading a
 * seeded memory the way the app converts it, hosting a fragment in a themed activity, and waiting
 * by idling Robolectric's main looper. Tests sign in first, because work that needs a connection
 * stays enqueued until the network reports validated. Results posted to the main looper only
 * arrive when idle or await runs it.
 */
package org.welraria.mobile.memories.details;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.Robolectric;
import org.welraria.data.persistence.artifact.ArtifactId;
import org.welraria.mobile.domain.ArtifactIdOrFilePath;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.MemoryKt;
import org.welraria.mobile.security.FSUser;
import org.welraria.stub.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the memory-details tests: the seeded memory as the app reads it, a host screen, waiting. */
final class Details {
    private Details() {
    }

    /** Signs pat in through the sign-in screen (SignIn) on a validated network. */
    static FSUser signInPat() {
        FSUser user = org.welraria.mobile.testing.SignIn.pat();
        // Marking the network after sign-in still reaches work queued during sign-in, because
        // validatedNetwork also calls the callbacks already registered.
        validatedNetwork();
        return user;
    }

    /**
     * Makes the phone's network a validated Wi-Fi network, as a real phone online reports it, so WorkManager sees its
     * CONNECTED constraint met (Robolectric's default network has no VALIDATED capability).
     */
    static void validatedNetwork() {
        Context app = ApplicationProvider.getApplicationContext();
        // the app runs in its default process, where WorkManager's in-process scheduler works
        org.robolectric.shadows.ShadowApplication.setProcessName(app.getApplicationInfo().processName);
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.Network network = cm.getActiveNetwork();
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        // This changes only what later queries return; listeners registered earlier learn of the
        // change only through the explicit callback loop below.
        shadowOf(cm).setNetworkCapabilities(network, caps);
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, caps);
        }
    }

    /** The memory as the app's ArtifactRepository reads it from the server (ArtifactIdOrFilePath.toMemory). */
    static Memory memory(StandInServer server, String title) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // A server artifact id with no file path, the form toMemory takes.
        ArtifactIdOrFilePath id = new ArtifactIdOrFilePath(ArtifactId.Server.invoke(server.store.memories.titled(title).id), null);
        // runBlocking lets this synchronous test call the suspend function, passing its
        // continuation c through.
        Memory m = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> MemoryKt.toMemory(id, app, c));
        if (m == null) {
            throw new AssertionError("the app could not read " + title);
        }
        return m;
    }

    /** Shows the fragment in a plain screen with the app's theme. */
    static Host host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "f").commitNow();
        idle();
        return host;
    }

    /** The states of the work with this tag, to tell why a sync did not happen. */
    static String work(String tag) {
        try {
            // Work may be found by tag or as unique work of that name, so both lists are joined;
            // the text only feeds assertion messages.
            return String.valueOf(androidx.work.WorkManager.getInstance(ApplicationProvider.getApplicationContext())
                    .getWorkInfosByTag(tag).get())
                    + String.valueOf(androidx.work.WorkManager.getInstance(ApplicationProvider.getApplicationContext())
                    .getWorkInfosForUniqueWork(tag).get());
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }

    /** Runs the step off the main thread, as the app's IO work does, and waits for it. */
    static void offMain(Runnable step) throws InterruptedException {
        Thread t = new Thread(step);
        t.start();
        // join gives up after ten seconds without reporting it, and an exception thrown inside the
        // step is not rethrown here.
        t.join(10_000);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most about ten seconds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 600 rounds of 50 ms sleep give the ten seconds; sleeping lets background threads such as
        // WorkManager's progress, and idle then delivers what they posted. A condition that first
        // holds on the third round returns after about 100 ms of sleep.
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // A last idle and check catch work that finished during the final sleep; false is
        // returned, not asserted, so callers supply the message.
        idle();
        return condition.getAsBoolean();
    }

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the window and the inflated views use it.
            setTheme(org.welraria.mobile.memories.R.style.Theme_FSMaterial_Memories);
            super.onCreate(savedInstanceState);
        }
    }
}
