package org.welraria.mobile.diag;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.manager.SyncManager;
import org.welraria.mobile.memories.ui.activity.LauncherActivity;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sync after sign-in: the launcher's initApp starts the tags sync and the periodic places work. */
@RunWith(RobolectricTestRunner.class)
public class DiagSyncTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();
    @org.junit.Before public void fix() { DiagFix.metaData(); }

    private static List<WorkInfo> awaitWork(WorkManager work, boolean unique, String name) throws Exception {
        List<WorkInfo> infos = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            infos = unique ? work.getWorkInfosForUniqueWork(name).get() : work.getWorkInfosByTag(name).get();
            if (!infos.isEmpty()) {
                return infos;
            }
            Thread.sleep(50);
        }
        return infos;
    }

    @Test
    public void signedInLaunchStartsTagsAndPlacesSync() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DiagFix.pat();
        Robolectric.buildActivity(LauncherActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull(next);
        assertEquals(MemoriesActivity.class.getName(), next.getComponent().getClassName());

        WorkManager work = WorkManager.getInstance(app);
        assertEquals(1, awaitWork(work, true, "SyncTagsWorker.WORKER_ID").size());
        assertFalse(awaitWork(work, false, "SyncPlacesWorker.PERIODIC_WORKER_ID").isEmpty());
    }

    /** One pass of the sync loop runs only for a signed-in user with something queued. */
    @Test
    public void syncPassRunsOnlyWithUserAndQueuedItems() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SyncManager sync = SyncManager.getInstance(app);
        assertFalse(sync.startSyncJob());

        DiagFix.pat();
        assertTrue(FSUser.getInstance(app).ensureUserLoggedIn());
        assertFalse(sync.syncItemsAvailable());
        assertFalse(sync.startSyncJob());
    }
}
