/*
 * Walks the help menu reached from the navigation drawer of a signed-in MemoriesActivity.
 * chooseHelpRow opens the menu each time, finds its dialog fragment by tag and clicks one list
 * position. Rows 0 and 4 show dialogs, checked through ShadowDialog and the fragment manager. Rows
 * 1 to 3 start activities, read from the started-activity queue. All rows are chosen in turn on
 * the same activity, so the queue is emptied of setup launches before the first read.
 */
package org.welraria.mobile.help;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.welraria.mobile.centers.ui.HistoryCenterFindActivity;
import org.welraria.mobile.contact.ContactUsActivity;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.otherapps.OtherAppsActivity;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.dialog.WhatsNewDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's Help item opens the help menu, and each row of it opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpMenuTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private static void idle() {
        // Runs pending main-looper tasks, so fragment transactions and dialog shows are done
        // before the code looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the help menu from the drawer and taps the row at index; returns the menu's dialog. */
    private static AlertDialog chooseHelpRow(MemoriesActivity activity, int index) {
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.navigation_drawer_list)).getMenu().performIdentifierAction(R.id.action_help, 0);
        idle();
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag("HelpMenuDialogAlert");
        // Gives a named failure if the drawer item no longer opens a fragment under this tag.
        assertNotNull("help menu shown", menu);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) menu).getDialog();
        ListView list = dialog.getListView();
        // Clicks list position index with that row's id and no view; the indexes follow the menu's
        // order, so reordering the menu changes which screen each index opens.
        list.performItemClick(null, index, list.getItemIdAtPosition(index));
        idle();
        return dialog;
    }

    private static String nextStarted(MemoriesActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so the caller's assertEquals fails with a
        // comparison rather than a NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachHelpRowOpensItsScreen() throws Exception {
        SignIn.pat();
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        idle();
        while (shadowOf(activity).getNextStartedActivity() != null) { }

        // About: a dialog with the version text.
        AlertDialog menu = chooseHelpRow(activity, 0);
        // Choosing About closes the menu before the About dialog shows.
        assertTrue(!menu.isShowing());
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertNotNull(about.findViewById(org.welraria.mobile.shared.R.id.version_text));
        about.dismiss();

        chooseHelpRow(activity, 1);
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(org.welraria.mobile.memories.R.string.feedback_email_subject,
                contact.getIntExtra(ContactUsActivity.FEEDBACK_SUBJECT_ID, 0));

        chooseHelpRow(activity, 2);
        assertEquals(HistoryCenterFindActivity.class.getName(), nextStarted(activity));

        chooseHelpRow(activity, 3);
        assertEquals(OtherAppsActivity.class.getName(), nextStarted(activity));

        chooseHelpRow(activity, 4);
        Fragment whatsNew = null;
        // What's New is found by type, since no tag is looked up for it; if several match, the
        // last one found is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WhatsNewDialog) whatsNew = f;
        }
        assertNotNull("what's new shown", whatsNew);
        assertTrue(((DialogFragment) whatsNew).getDialog().isShowing());
    }
}
