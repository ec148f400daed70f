/*
 * Starts the other-apps screen for a signed-in user and polls, laying the window out each time,
 * until the server's featured list appears in the ListView. It then checks that one more offered
 * app is listed and that the Memories entry is not.
 */
package org.welraria.mobile.help;

import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.otherapps.OtherAppsActivity;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Other apps lists the featured apps the server offers, without this app itself. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void listsFeaturedApps() throws Exception {
        SignIn.pat();
        OtherAppsActivity activity = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        ListView list = activity.findViewById(org.welraria.mobile.shared.R.id.other_app_list_view);
        // Waiting for one known title shows the list has loaded; the remaining checks read the
        // same text once.
        assertTrue("apps shown", Screens.waitFor(() -> {
            Screens.layout(activity.getWindow().getDecorView());
            return Screens.text(list).contains("Heritage Guide");
        }));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("Family Tree"));
        assertFalse(shown, shown.contains("Memories"));
    }
}
