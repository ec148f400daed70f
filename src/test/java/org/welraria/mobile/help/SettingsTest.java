/*
 * Walks from the Memories main screen through the drawer to Settings and changes the auto-logout
 * timeout there. Robolectric records started activities instead of starting them, so the test
 * reads the started intent and builds SettingsActivity from it. After the dialog's positive
 * button, the test checks both the value stored in the settings manager and the summary text of
 * the preference row.
 */
package org.welraria.mobile.help;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.memories.ui.activity.SettingsActivity;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's Settings item opens Settings; its auto-logout row sets the timeout and shows it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerSettingsSetsAutoLogout() throws Exception {
        SignIn.pat();
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        idle();
        // Drains every intent started while the main screen set up, so the next read returns the
        // one the Settings item starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.navigation_drawer_list)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // The intent read above is passed in, so the settings screen starts with the extras the
        // drawer gave it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        Screens.idle();
        // The auto-logout row opens the timeout dialog; the chosen timeout is saved and shown as the row's summary.
        androidx.recyclerview.widget.RecyclerView list = settings.findViewById(androidx.preference.R.id.recycler_view);
        // The preference list binds its rows only after layout, so it is laid out before its
        // children are searched.
        Screens.layout(settings.getWindow().getDecorView());
        String title = settings.getString(org.welraria.mobile.memories.R.string.settings_auto_logout_title);
        android.view.View row = null;
        // The row is matched by its visible title rather than by position; if several children
        // match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.text(list.getChildAt(i)).contains(title)) row = list.getChildAt(i);
        }
        assertNotNull("auto-logout row shown", row);
        row.performClick();
        idle();
        // The dialog fragment is looked up by the tag text that the settings screen uses.
        DialogFragment autoLogout = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("AutoLogoutDialog_TAG");
        AlertDialog dialog = (AlertDialog) autoLogout.getDialog();
        ((android.widget.Spinner) dialog.findViewById(org.welraria.mobile.shared.R.id.auto_logout_options)).setSelection(3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Read back through the settings manager, so the choice has been saved and not only shown.
        assertEquals(5, org.welraria.mobile.manager.SettingsManagerFactory.getInstance(settings).getAutoLogoutTime());
        // Laid out again so the row rebinds with its new summary before the text is read.
        Screens.layout(settings.getWindow().getDecorView());
        // The expected summary is the resource string formatted with 5, so it follows the app's
        // wording.
        assertTrue(Screens.text(list), Screens.text(list).contains(
                settings.getString(org.welraria.mobile.memories.R.string.settings_auto_logout_minutes, 5)));
    }
}
