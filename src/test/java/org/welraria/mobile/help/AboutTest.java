/*
 * Drives the About dialog and its hidden auto-logout setting through a signed-in MemoriesActivity
 * under Robolectric, with the rule's server answering the app's requests. Results are read from
 * Robolectric shadows: the started-activity queue, the latest dialog and the activity's fragment
 * manager. chooseAutoLogout is the one path both for opening the setting and for saving a choice.
 * Because of that, the timeout test can switch the value several times on one activity and then
 * advance the main looper's clock to see whether the user is signed out.
 */
package org.welraria.mobile.help;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.ThirdPartyAcknowledgementsActivity;
import org.welraria.mobile.ui.dialog.AboutDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About: the dialog links to the third-party acknowledgements; three taps on its logo open the auto-logout
 * setting, whose timeout signs an idle user out (and, set to disabled, no longer does).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * JUnit applies the rule around each test, so its server is ready before SignIn.pat() runs at
     * the start of a test.
     */
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void aboutOpensThirdPartyAcknowledgements() throws Exception {
        SignIn.pat();
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        // getNextStartedActivity removes the entry it returns, so this loop empties the queue of
        // launches made during setup; without it, the later read could return one of those instead
        // of the acknowledgements launch.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        AboutDialog.showAboutDialog(activity);
        Screens.idle();
        Dialog about = ShadowDialog.getLatestDialog();
        CharSequence version = ((android.widget.TextView) about.findViewById(R.id.version_text)).getText();
        // Only non-empty text is checked, so the test does not depend on the build's version
        // value.
        assertTrue(version.length() > 0);
        about.findViewById(R.id.about_third_party_ack).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdPartyAcknowledgementsActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the start without creating the activity, so the screen is built here
        // from the captured intent.
        ThirdPartyAcknowledgementsActivity acks = Robolectric.buildActivity(ThirdPartyAcknowledgementsActivity.class, next).setup().get();
        String acksText = Screens.text(acks.getWindow().getDecorView());
        // The whole screen text is the failure message, which shows what was rendered if the
        // library name is missing.
        assertTrue(acksText, acksText.contains(acks.getString(R.string.retrofit_name)));
    }

    /** Opens About, taps the logo three times and saves the auto-logout choice at position. */
    private static void chooseAutoLogout(MemoriesActivity activity, int position) {
        AboutDialog.showAboutDialog(activity);
        Screens.idle();
        Dialog about = ShadowDialog.getLatestDialog();
        // The auto-logout dialog opens only after the third tap on the logo.
        for (int i = 0; i < 3; i++) {
            about.findViewById(R.id.imageViewFS).performClick();
        }
        Screens.idle();
        // If the tag no longer matches, findFragmentByTag returns null and the next line fails
        // with a NullPointerException.
        DialogFragment autoLogout = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AutoLogoutDialog_TAG");
        AlertDialog dialog = (AlertDialog) autoLogout.getDialog();
        ((Spinner) dialog.findViewById(R.id.auto_logout_options)).setSelection(position);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Dismissing About leaves nothing open, so the next call starts from a fresh About dialog.
        about.dismiss();
        Screens.idle();
    }

    @Test
    public void autoLogoutTimeoutSignsIdleUserOutUnlessDisabled() throws Exception {
        SignIn.pat();
        Context app = ApplicationProvider.getApplicationContext();
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();

        // Setting 1 first means the check after position 0 proves that a non-zero value was
        // overwritten with 0, the disabled choice.
        chooseAutoLogout(activity, 1);
        assertEquals(1, SettingsManagerFactory.getInstance(app).getAutoLogoutTime());
        chooseAutoLogout(activity, 0);
        assertEquals(0, SettingsManagerFactory.getInstance(app).getAutoLogoutTime());
        // The test treats this interaction as the start of idleness; 11 minutes then pass with no
        // further interaction.
        activity.onUserInteraction();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue("disabled: still signed in", FSUser.getInstance(app).isCredentialsSet());

        chooseAutoLogout(activity, 2);
        // Position 2 stores 3.
        assertEquals(3, SettingsManagerFactory.getInstance(app).getAutoLogoutTime());
        activity.onUserInteraction();
        // Worked timing: 2 minutes is under 3, so the user stays signed in; the next step adds 1
        // minute 1 second, for 3 minutes 1 second in total, just past the timeout.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue("before the timeout: still signed in", FSUser.getInstance(app).isCredentialsSet());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertFalse("idle past the timeout: signed out", FSUser.getInstance(app).isCredentialsSet());
    }
}
