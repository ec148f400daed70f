/*
 * Brings a test to a signed-in state by running LoginActivity with real taps and typing, then
 * polling until the activity finishes with a stored session. as() first signs out any stored user,
 * because the login screen closes at once for one. pat() is the usual caller. type() and
 * editText() find the EditText nested under a layout id, and SignInTest's fillIn relies on them
 * too.
 */
package org.welraria.mobile.testing;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.activity.LoginActivity;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Signs a user the stand-in holds in through the app's sign-in screen, as a person does (and as the start
 * command's steps do): tap the WelraRia account button, type the user name and password into the text fields
 * of username_edit and password_edit, tap button_sign_in, and wait for LoginActivity to finish.
 */
public final class SignIn {
    private SignIn() {
    }

    /** Signs in as pat (password secret1) and returns the signed-in user. */
    public static FSUser pat() {
        return as("pat", "secret1");
    }

    public static FSUser as(String username, String password) {
        FSUser stored = FSUser.getInstance(ApplicationProvider.getApplicationContext());
        // A user counts as stored only when credentials are set and the pid is non-empty.
        if (stored.isCredentialsSet() && stored.getPid() != null && !stored.getPid().isEmpty()) {
            // LoginActivity closes at once for a stored user; a sign-in as someone starts signed out.
            stored.logoutUser();
        }
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.welraria_button).performClick();
        type(login, R.id.username_edit, username);
        type(login, R.id.password_edit, password);
        login.findViewById(R.id.button_sign_in).performClick();
        // The limit is 20 s of real time. Each round moves the looper clock 50 ms and sleeps 20
        // ms, so network and background threads get to run.
        long end = System.currentTimeMillis() + 20_000;
        while (!login.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        FSUser user = FSUser.getInstance(login);
        String session = user.getSessionId();
        // Fails unless the activity finished and left a non-empty session. The error carries the
        // latest dialog's message text, such as a sign-in error, or the dialog itself when it has
        // no message view.
        if (!login.isFinishing() || session == null || session.isEmpty()) {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null ? null : d.findViewById(android.R.id.message);
            throw new AssertionError("sign-in as " + username + " did not finish; session=" + session
                    + " dialog=" + (message == null ? String.valueOf(d) : message.getText()));
        }
        return user;
    }

    /** Types into the text field inside a TextInputLayout of the sign-in form. */
    public static void type(Activity activity, int layoutId, String text) {
        // The id may name a layout that wraps the field, so the EditText is searched for beneath
        // it.
        EditText field = editText(activity.findViewById(layoutId));
        if (field == null) {
            throw new AssertionError("no text field in " + activity.getResources().getResourceEntryName(layoutId));
        }
        field.setText(text);
    }

    /**
     * Searches depth-first, and the first EditText in child order wins. A null view, or a tree
     * with no EditText, yields null.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText found = editText(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
