/*
 * Opens the What's New dialog twice on the same MemoriesActivity: first for a plain user, then
 * after the server marks that user as a member and the user signs in again. shownWhatsNew forces
 * the dialog, reads its text and dismisses it, so the second call finds only the new dialog. The
 * checks compare item texts and the order they appear in.
 */
package org.welraria.mobile.help;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.ui.activity.BaseActivity;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.dialog.WhatsNewDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What's new in the Memories app: member-only items are shown, first, only to a user the server says is a member. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private static String shownWhatsNew(FragmentActivity activity) {
        // The dialog is shown on demand, then the looper is run so the fragment transaction
        // commits before the fragments are listed.
        BaseActivity.forceShowWhatsNew(activity.getSupportFragmentManager());
        Screens.idle();
        Fragment found = null;
        // Scans all fragments; if several WhatsNewDialog instances are present, the last one
        // listed is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WhatsNewDialog) found = f;
        }
        assertNotNull(found);
        String text = Screens.text(((DialogFragment) found).getDialog().getWindow().getDecorView());
        ((DialogFragment) found).dismiss();
        Screens.idle();
        return text;
    }

    @Test
    public void memberOnlyItemsOnlyForMembers() throws Exception {
        SignIn.pat();
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        String notMember = shownWhatsNew(activity);
        assertTrue(notMember, notMember.contains("Whats new memories 1") && notMember.contains("Whats new memories 2"));
        assertFalse(notMember, notMember.contains("member only"));
        assertFalse(notMember, notMember.contains("Whats new 1"));

        // Changes the user record in the rule's server store; the sign-in on the next line comes
        // after the change.
        stand.server.store.users.get("pat").member = true;
        SignIn.pat();
        String member = shownWhatsNew(activity);
        assertTrue(member, member.contains("Whats new memories member only 1"));
        // Compares positions in the dialog text, so member-only items must be listed before the
        // first regular item.
        assertTrue(member, member.indexOf("member only 2") < member.indexOf("Whats new memories 1"));
    }
}
