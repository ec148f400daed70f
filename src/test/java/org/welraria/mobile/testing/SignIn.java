package org.welraria.mobile.testing;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.activity.LoginActivity;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Signs in through the app's own sign-in screen (WelraRia account, user name and password). */
public final class SignIn {
    private SignIn() {
    }

    /** Signs in as pat (password secret1) and returns the signed-in user. */
    public static FSUser pat() {
        return as("pat", "secret1");
    }

    public static FSUser as(String username, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.welraria_button).performClick();
        ((TextView) login.findViewById(R.id.edit_message)).setText(username);
        ((TextView) login.findViewById(R.id.editText1)).setText(password);
        login.findViewById(R.id.button_sign_in).performClick();
        long end = System.currentTimeMillis() + 20_000;
        while (!login.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        String session = FSUser.getInstance(login).getSessionId();
        if (!login.isFinishing() || session == null || session.isEmpty()) {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            String shown = d instanceof android.app.AlertDialog
                    ? String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage())
                    : d != null && d.findViewById(android.R.id.message) != null
                    ? String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText()) : String.valueOf(d);
            throw new AssertionError("sign-in as " + username + " did not finish; session=" + session
                    + " finishing=" + login.isFinishing() + " dialog=" + shown
                    + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + " user=" + ((TextView) login.findViewById(R.id.edit_message)).getText());
        }
        return FSUser.getInstance(login);
    }
}
