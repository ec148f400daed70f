/*
 * Exercises MemoriesActivity as reached from the launcher after signing in as pat, driven through
 * Flow with a fresh install before each test. One test opens the navigation drawer, checks its
 * menu and picks Albums. The other launches twice and expects the what's-new dialog only on the
 * first launch, because the second launch keeps the first one's settings.
 */
package org.welraria.mobile.start;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.activity.AlbumsActivity;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.dialog.WhatsNewDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first screen: MemoriesActivity with its drawer; what's new once per version. */
@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @org.junit.Before
    public void freshInstall() {
        Flow.freshInstall();
    }

    private static Flow toMemories() {
        SignIn.pat();
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.topIs(MemoriesActivity.class)));
        return flow;
    }

    /**
     * Counts the WhatsNewDialog fragments that the activity's fragment manager currently holds.
     */
    private static long whatsNewCount(MemoriesActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WhatsNewDialog).count();
    }

    @Test
    public void drawerOpensAndTakesThePersonToAlbums() {
        Flow flow = toMemories();
        MemoriesActivity memories = (MemoriesActivity) flow.top();
        DrawerLayout drawer = memories.findViewById(R.id.navigation_drawer_layout);
        // The home button opens the drawer here; frames then runs its slide, so isDrawerOpen
        // reports the end state.
        shadowOf(memories).clickMenuItem(android.R.id.home);
        Flow.frames(memories, 60);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        NavigationView nav = memories.findViewById(R.id.navigation_drawer_list);
        assertNotNull(nav.getMenu().findItem(R.id.action_sign_out));
        // My memories is the checked item on this screen.
        assertTrue(nav.getMenu().findItem(R.id.nav_item_my_memories).isChecked());

        // performIdentifierAction runs the item's selection as a tap would, which closes the
        // drawer and starts AlbumsActivity.
        nav.getMenu().performIdentifierAction(R.id.nav_item_albums, 0);
        Flow.frames(memories, 60);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(flow.waitFor(() -> flow.topIs(AlbumsActivity.class)));
    }

    @Test
    public void whatsNewShowsOncePerVersion() {
        Flow flow = toMemories();
        assertEquals(1, whatsNewCount((MemoriesActivity) flow.top()));

        // No freshInstall runs between the launches, so the what's-new version stored by the first
        // launch still applies.
        Flow again = new Flow().launch();
        assertTrue(again.waitFor(() -> again.topIs(MemoriesActivity.class)));
        assertEquals("not again for the same version", 0, whatsNewCount((MemoriesActivity) again.top()));
    }
}
