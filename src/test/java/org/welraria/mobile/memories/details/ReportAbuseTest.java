package org.welraria.mobile.memories.details;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.fragment.ReportAbuseFragment;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: ReportAbuseFragment sends the report on a memory and closes its screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportAbuseTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void reportReachesTheServer() throws Exception {
        Details.signInPat();
        Memory letter = Details.memory(stand.server, "Letter from Grandpa");
        MemoriesStore.Artifact a = stand.server.store.memories.titled("Letter from Grandpa");
        ReportAbuseFragment fragment = ReportAbuseFragment.Companion.createInstance(letter);
        Details.Host host = Details.host(fragment);
        ((EditText) fragment.requireView().findViewById(org.welraria.mobile.shared.R.id.report_abuse_input))
                .setText("This letter holds someone's private address.");
        fragment.requireView().findViewById(org.welraria.mobile.shared.R.id.report_abuse_button).performClick();

        assertTrue(host.isFinishing());
        MemoriesStore m = stand.server.store.memories;
        assertTrue("the report reaches the server", Details.await(() -> m.abuseReports.size() == 1));
        assertEquals(a.id, m.abuseReports.get(0).artifactId);
        assertEquals("This letter holds someone's private address.", m.abuseReports.get(0).reason);
        assertEquals("cis.user.pat", m.abuseReports.get(0).reporterCisId);
    }
}
