package org.welraria.mobile.help;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.welraria.mobile.security.FSUser;

/** Signs pat in as LoginViewModel.login does after the password form: credentials on FSUser, then FSUser.loginUser(). */
final class HelpSignIn {
    private HelpSignIn() {
    }

    static FSUser pat() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        FSUser user = FSUser.getInstance(app);
        user.setSessionId("");
        user.setRefreshToken(null);
        user.setDevKey(null);
        user.setUsername("pat");
        user.setPassword("secret1");
        user.loginUser();
        if (user.getSessionId() == null || user.getSessionId().isEmpty() || user.getPid() == null) {
            throw new AssertionError("sign-in of pat failed");
        }
        return user;
    }
}
