package org.welraria.mobile.help;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.data.persistence.ramevent.RamEventDao;
import org.welraria.data.persistence.ramevent.RamEventEntity;
import org.welraria.mobile.database.AppDatabase;
import org.welraria.mobile.faq.FaqActivity;
import org.welraria.mobile.manager.ISettingsManager;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.ram.ActiveEvent;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.shared.constants.rae.EventBannerStatus;
import org.welraria.shared.utility.AppExecutors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Opening a screen refreshes the active RAM event (RamEventRefreshViewModel): a stored running event stays active, an ended or unknown one is ended. */
@RunWith(RobolectricTestRunner.class)
public class RamEventsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private static RamEventEntity event(String id, long end) {
        long now = System.currentTimeMillis();
        return new RamEventEntity(id, "Event " + id, "Event " + id, "#336699", "2026-01-01", "2026-12-31", null,
                now - 86_400_000L, end, null, "Jan - Dec", "ACTIVE", true, false, false, false, null, null, false,
                false, false, false, null, null, null, EventBannerStatus.SHOW_BANNER, now);
    }

    private static void store(RamEventDao dao, RamEventEntity entity) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> dao.insert(entity, cont));
    }

    @Test
    public void openingAScreenKeepsRunningEventAndEndsPastOnes() throws Exception {
        HelpSignIn.pat();
        Context app = ApplicationProvider.getApplicationContext();
        RamEventDao dao = AppDatabase.getInstance(app, new AppExecutors()).ramEventDao();
        ISettingsManager settings = SettingsManagerFactory.getInstance(app);
        store(dao, event("running", System.currentTimeMillis() + 86_400_000L));
        store(dao, event("over", System.currentTimeMillis() - 60_000L));

        settings.setActiveEventId("running");
        ActiveEvent.INSTANCE.setActiveEvent(null);
        Robolectric.buildActivity(FaqActivity.class).setup();
        assertTrue("running event made active", Screens.waitFor(() ->
                ActiveEvent.INSTANCE.getActiveEvent(app) != null));
        assertEquals("running", ActiveEvent.INSTANCE.getActiveEvent(app).getEventId());
        assertEquals("running", settings.getActiveEventId());

        settings.setActiveEventId("over");
        Robolectric.buildActivity(FaqActivity.class).setup();
        assertTrue("ended event cleared", Screens.waitFor(() -> settings.getActiveEventId() == null));

        settings.setActiveEventId("unknown");
        Robolectric.buildActivity(FaqActivity.class).setup();
        assertTrue("unknown event cleared", Screens.waitFor(() -> settings.getActiveEventId() == null));
        assertNull(settings.getActiveEventId());
    }
}
