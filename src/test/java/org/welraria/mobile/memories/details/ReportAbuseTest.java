/*
 * Opens the story screen for a seeded memory from My Memories, chooses the report menu item, types
 * a reason and presses the report button. It then waits until the server holds exactly one report
 * and checks its artifact id, reason and reporter.
 */
package org.welraria.mobile.memories.details;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.testing.ScreenSteps;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.StoryActivity;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: a memory is reported from its viewer's menu (the story screen); ReportAbuseFragment sends the report. */
@RunWith(RobolectricTestRunner.class)
public class ReportAbuseTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void reportReachesTheServer() throws Exception {
        StoryActivity story = ScreenSteps.openFromMyMemories("The first tomato", StoryActivity.class);
        MemoriesStore.Artifact a = stand.server.store.memories.titled("The first tomato");
        ScreenSteps.pause();
        ScreenSteps.chooseMenuItem(story, org.welraria.mobile.shared.R.id.action_report_abuse);
        ((EditText) story.findViewById(org.welraria.mobile.shared.R.id.report_abuse_input))
                .setText("This story names someone's private address.");
        story.findViewById(org.welraria.mobile.shared.R.id.report_abuse_button).performClick();

        MemoriesStore m = stand.server.store.memories;
        // Waiting for exactly one report also fails if the click sends it twice.
        assertTrue("the report reaches the server", Details.await(() -> m.abuseReports.size() == 1));
        // The report must be tied to the memory whose story screen was open.
        assertEquals(a.id, m.abuseReports.get(0).artifactId);
        assertEquals("This story names someone's private address.", m.abuseReports.get(0).reason);
        assertEquals("cis.user.pat", m.abuseReports.get(0).reporterCisId);
    }
}
