/*
 * Covers two screens. ExperimentsActivity's save button stores the experiment boxes and acts on
 * the checked preference boxes. The sign-in screen's sandbox button counts taps before it shows a
 * server selector. The first test seeds overlay state, saves, then reopens the activity to see the
 * stored value shown and cleared again. No sign-in is done: both tests work from the app context
 * with the rule's server in place.
 */
package org.welraria.mobile.help;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.memories.ui.activity.ExperimentsActivity;
import org.welraria.mobile.overlays.OverlayStateManager;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Experiments (nothing in the app starts it; started by its intent): checked experiments are saved, a checked
 * preference is reset. The sandbox selector opens after five taps on sign-in's hidden button and sets the server type.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperimentsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void savesExperimentsAndResetsTooltips() {
        Context app = ApplicationProvider.getApplicationContext();
        String tooltip = "UserMemoriesListFragment" + "." + "TOOLTIP_ID";
        // Marking this tooltip dismissed before saving gives the clear-tooltips preference
        // something to undo.
        OverlayStateManager.getInstance(app).setOverlayDismissed(tooltip, true);

        ExperimentsActivity activity = Robolectric.buildActivity(ExperimentsActivity.class).setup().get();
        // Each box is found by a string resource id used as its view tag, the same id the settings
        // check below takes.
        CheckBox chat = activity.findViewById(R.id.experiments_container).findViewWithTag(R.string.key_exp_stream_chat_enabled);
        CheckBox tooltips = activity.findViewById(R.id.preferences_container).findViewWithTag(R.string.key_pref_clear_tooltips);
        chat.setChecked(true);
        tooltips.setChecked(true);
        activity.findViewById(R.id.experiments_save_button).performClick();
        Screens.idle();

        // Saving also finishes the activity.
        assertTrue(activity.isFinishing());
        assertTrue(AppConfig.getFsSharedObjectFactory().getSettingsManager(app).isExperimentEnabled(R.string.key_exp_stream_chat_enabled));
        // True here means the dismissed mark was cleared by the checked preference.
        assertTrue(OverlayStateManager.getInstance(app).isNotOverlayDismissed(tooltip));

        // Opened again, the saved experiment shows checked; unchecked and saved, it is off.
        ExperimentsActivity again = Robolectric.buildActivity(ExperimentsActivity.class).setup().get();
        CheckBox chatAgain = again.findViewById(R.id.experiments_container).findViewWithTag(R.string.key_exp_stream_chat_enabled);
        // The new screen reads the stored value, so the box starts checked.
        assertTrue(chatAgain.isChecked());
        chatAgain.setChecked(false);
        again.findViewById(R.id.experiments_save_button).performClick();
        // No idling follows this save, so the test expects the value to be written during the
        // click itself.
        assertFalse(AppConfig.getFsSharedObjectFactory().getSettingsManager(app).isExperimentEnabled(R.string.key_exp_stream_chat_enabled));
    }

    @Test
    public void sandboxSelectorFromSignInSetsServerType() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView sandbox = login.findViewById(R.id.sandboxButton);
        for (int i = 0; i < 4; i++) {
            sandbox.performClick();
        }
        Screens.idle();
        // A null result after four taps shows that four are not enough; the fifth tap below opens
        // the selector.
        assertEquals(null, login.getSupportFragmentManager().findFragmentByTag("SandboxSelectorDialog"));
        sandbox.performClick();
        Screens.idle();
        DialogFragment selector = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("SandboxSelectorDialog");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) selector.getDialog();
        ((Spinner) dialog.findViewById(R.id.sandbox_spinner)).setSelection(1);
        Screens.idle();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(1, FSUser.getInstance(login).getServerType());
        // startsWith allows more text after the sandbox message in the toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(login.getString(R.string.toast_using_sandbox)));
    }
}
