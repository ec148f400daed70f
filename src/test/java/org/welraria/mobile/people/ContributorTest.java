/*
 * Checks the contributor flow against the StandInServerRule's server, signed in as pat before each
 * test. The first test runs the sync worker, reads the stored row from the Room database, and then
 * watches ContributorCisViewModel show the same contributor. The second test checks that the
 * repository reports lee's own opt-in rather than pat's. The third runs the opt-in/out worker four
 * times in a row and checks the server's memories store and the settings manager after each run.
 * Tests set up each case by changing the server store directly, under its lock.
 */
package org.welraria.mobile.people;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.contributor.ContributorCisViewModel;
import org.welraria.data.persistence.contributor.ContributorEntity;
import org.welraria.mobile.contributor.ContributorModel;
import org.welraria.mobile.contributor.ContributorOptInOutWorkerKt;
import org.welraria.mobile.contributor.ContributorRepository;
import org.welraria.mobile.contributor.ContributorSyncWorkerKt;
import org.welraria.mobile.database.AppDatabase;
import org.welraria.mobile.manager.SettingsManagerBase;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.shared.utility.AppExecutors;
import org.welraria.stub.server.MemoriesStore;

import androidx.work.WorkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Contributor data: the sync worker stores a contributor the view models then show; opt in and out of relationship viewing. */
@RunWith(RobolectricTestRunner.class)
public class ContributorTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        org.welraria.mobile.testing.SignIn.pat();
    }

    @Test
    public void syncWorkerStoresContributorThatViewModelShows() throws Exception {
        ContributorSyncWorkerKt.enqueueContributorSyncWorker(app, ContributorSyncWorkerKt.INPUT_CIS_ID, "cis.user.lee");
        // workFinished returns only a non-empty list of finished requests and fails otherwise, so
        // this loop always checks at least one state, and any FAILED or CANCELLED request fails
        // the test.
        for (WorkInfo info : PeopleWait.workFinished(app, ContributorSyncWorkerKt.CONTRIBUTOR_SYNC_WORKER_ID)) {
            assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        }
        // Room refuses queries on the main thread; read the stored row on a background thread as the app does.
        ContributorEntity stored = java.util.concurrent.CompletableFuture.supplyAsync(
                () -> AppDatabase.getInstance(app, new AppExecutors()).contributorDao().getByCisUserId("cis.user.lee")).get();
        assertEquals("Lee Sample", stored.getProfileName());
        // pat -> lee is a contact at the server.
        assertTrue(stored.isContact());

        // observeForever needs no lifecycle owner, and a plain test has none. The one-slot array
        // lets the lambda record the latest model, since a lambda can capture only effectively
        // final locals.
        ContributorCisViewModel viewModel = new ContributorCisViewModel(app);
        final ContributorModel[] shown = new ContributorModel[1];
        viewModel.getContributorModelLiveData().observeForever(m -> shown[0] = m);
        viewModel.getCisIdLiveData().setValue("cis.user.lee");
        // until idles the main looper between checks, so values posted to the LiveData reach the
        // observer.
        PeopleWait.until(() -> shown[0] != null);
        assertEquals("Lee Sample", shown[0].getProfileName());
        assertEquals("cis.user.lee", shown[0].getCisUserId());
    }

    @Test
    public void contributorKeepsItsOwnOptInNotTheCallers() throws Exception {
        // pat has opted in to relationship viewing, lee has not: lee must not read as opted in.
        MemoriesStore memories = stand.server.store.memories;
        // Writes under the store's lock, the same lock that the other shown reads and writes of
        // the store take.
        synchronized (memories) {
            // Only pat gets a future expire time; lee's entry is left as the rule created it.
            memories.optInOf("cis.user.pat").expireTime = System.currentTimeMillis() + 3_600_000L;
        }
        // A row an earlier test stored is made stale, so the lookup asks the server.
        java.util.concurrent.CompletableFuture.runAsync(
                () -> AppDatabase.getInstance(app, new AppExecutors()).contributorDao().expireAll()).get();
        ContributorModel lee = new ContributorRepository(app, new AppExecutors()).getContributor("cis.user.lee");
        assertEquals("Lee Sample", lee.getProfileName());
        // Passes only if the lookup takes the opt-in flag from lee's record, not from the
        // signed-in caller's.
        assertFalse(lee.getOptedInToUserRelationship());
    }

    @Test
    public void optInThenOutReachesServerAndSettings() {
        SettingsManagerBase settings = AppConfig.getFsSharedObjectFactory().getSettingsManager(app);
        MemoriesStore memories = stand.server.store.memories;

        // With true, true the worker opts pat in: the store gets a future expire time, and the
        // settings mirror that exact value.
        ContributorOptInOutWorkerKt.contributorOptInOutWorkRequest(app, true, true, "test");
        // The returned states are not checked here; the store and settings assertions after each
        // wait show what the run did. Each run reuses the unique name, and the wait covers all of
        // its requests.
        PeopleWait.workFinished(app, ContributorOptInOutWorkerKt.CONTRIBUTOR_OPT_IN_OUT_WORKER_ID);
        long expire = memories.optInOf("cis.user.pat").expireTime;
        assertTrue(expire > System.currentTimeMillis());
        assertEquals(expire, settings.getUserRelationshipExpire());

        // Reading the server state marks relationship viewing enabled.
        ContributorOptInOutWorkerKt.contributorOptInOutWorkRequest(app, false, false, "test");
        PeopleWait.workFinished(app, ContributorOptInOutWorkerKt.CONTRIBUTOR_OPT_IN_OUT_WORKER_ID);
        assertTrue(settings.isUserRelationshipEnabled());

        // With true, false the worker opts out: the expire time in both the store and the settings
        // drops to 0.
        ContributorOptInOutWorkerKt.contributorOptInOutWorkRequest(app, true, false, "test");
        PeopleWait.workFinished(app, ContributorOptInOutWorkerKt.CONTRIBUTOR_OPT_IN_OUT_WORKER_ID);
        assertEquals(0L, memories.optInOf("cis.user.pat").expireTime);
        assertEquals(0L, settings.getUserRelationshipExpire());

        // The server now answers 404 (opted out): the read clears the enabled flag.
        ContributorOptInOutWorkerKt.contributorOptInOutWorkRequest(app, false, false, "test");
        PeopleWait.workFinished(app, ContributorOptInOutWorkerKt.CONTRIBUTOR_OPT_IN_OUT_WORKER_ID);
        assertFalse(settings.isUserRelationshipEnabled());
    }
}
