/*
 * Checks the sign-in screen's paths against the test server: the password form, a refused
 * password, and a stored user that skips sign-in. It also covers five taps that open the
 * environment selector, a browsable link that arrives mid-sign-in, and the OAuth redirect that
 * finishes a church-account sign-in. Most tests reach LoginActivity through toSignIn and then act
 * on its views. Results are read back from FSUser, the server's session store and its request log.
 */
package org.welraria.mobile.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign in: the password form, a wrong password, a stored user, the environment selector, a link, the OAuth redirect. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @org.junit.Before
    public void freshInstall() {
        Flow.freshInstall();
    }

    /**
     * Launches from the splash and fails right here if sign-in never comes up, so later steps can
     * treat flow.top() as the sign-in activity.
     */
    private Flow toSignIn() {
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
        return flow;
    }

    private static void fillIn(Activity login, String username, String password) {
        // The account button is tapped before any typing, the same order SignIn.as uses.
        login.findViewById(R.id.welraria_button).performClick();
        SignIn.type(login, R.id.username_edit, username);
        SignIn.type(login, R.id.password_edit, password);
        login.findViewById(R.id.button_sign_in).performClick();
    }

    @Test
    public void passwordSignInOpensMemories() {
        Flow flow = toSignIn();
        fillIn(flow.top(), "pat", "secret1");
        assertTrue(flow.waitFor(() -> flow.topIs(MemoriesActivity.class)));
        FSUser user = FSUser.getInstance(flow.app);
        assertEquals("KW1-PAT", user.getPid());
        // The session id the app kept must be one the server issued and still holds as live.
        assertTrue(stand.server.store.isSessionLive(user.getSessionId()));
        assertTrue(stand.server.requests().contains("POST /service/mobile/api/v1/login"));
    }

    @Test
    public void wrongPasswordShowsTheError() {
        Flow flow = toSignIn();
        fillIn(flow.top(), "pat", "wrong-password");
        // Waits for any dialog text to appear, then compares it with the app's bad-credentials
        // string.
        assertTrue(flow.waitFor(() -> Flow.latestDialogMessage() != null));
        assertEquals(flow.app.getString(R.string.login_failed_bad_credentials), Flow.latestDialogMessage());
        assertTrue(flow.topIs(LoginActivity.class));
        // This fails only when both conditions hold at once: the session is invalid and a pid is
        // stored.
        assertFalse(FSUser.getInstance(flow.app).isSessionInvalid() && FSUser.getInstance(flow.app).getPid() != null);
    }

    @Test
    public void storedUserSkipsSignInOnTheNextLaunch() {
        // Signs pat in directly, so the launch finds a stored user and routes past sign-in.
        SignIn.pat();
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.topIs(MemoriesActivity.class)));
        assertFalse(flow.stack.stream().anyMatch(c -> c.get() instanceof LoginActivity));
    }

    @Test
    public void fiveTapsOnSandboxOpenTheEnvironmentSelector() {
        Flow flow = toSignIn();
        android.view.View sandbox = flow.top().findViewById(R.id.sandboxButton);
        assertTrue("the sandbox button is on the sign-in screen", sandbox.isShown());
        // Five taps open the selector. settle then lets the dialog fragment appear before it is
        // looked up by tag.
        for (int i = 0; i < 5; i++) {
            sandbox.performClick();
        }
        flow.settle();
        androidx.fragment.app.DialogFragment selector = flow.dialog("SandboxSelectorDialog");
        assertNotNull("the environment selector opens", selector);
        ((android.widget.Spinner) selector.requireDialog().findViewById(R.id.sandbox_spinner)).setSelection(1);
        ((androidx.appcompat.app.AlertDialog) selector.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        flow.settle();
        // Choosing spinner position 1 and pressing the positive button stores server type 1.
        assertEquals(1, FSUser.getInstance(flow.app).getServerType());
        FSUser.getInstance(flow.app).setServerType(0); // the next test's sign-in uses production again
    }

    @Test
    public void linkWhileSigningInLeavesTheSignInScreenOpen() {
        Flow flow = toSignIn();
        // A link to the site arrives (from mail or a browser) while the sign-in screen is open.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.records.example/memories"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager finds the activity registered for this browsable link; setClassName
        // then makes the intent explicit, so flow.open starts that exact activity.
        ResolveInfo info = flow.app.getPackageManager().resolveActivity(link, 0);
        link.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        flow.open(link);
        // Passes once LoginActivity is on top again, so the form below can still be filled in.
        assertTrue("the sign-in screen is back, not the blank splash", flow.waitFor(() -> flow.topIs(LoginActivity.class)));
        fillIn(flow.top(), "pat", "secret1");
        assertTrue(flow.waitFor(() -> flow.topIs(MemoriesActivity.class)));
    }

    @Test
    public void oauthRedirectSignsIn() {
        Flow flow = toSignIn();
        // The person picks the church account; the app opens the authorization page in a browser tab.
        flow.top().findViewById(R.id.church_button).performClick();
        flow.settle();
        // The verifier is set as a side effect of the church-button tap. The server binds the
        // issued code to it, so the exchange works only with the app's own value.
        String verifier = LoginActivity.Companion.getCodeVerifier();
        assertFalse(verifier.isEmpty());
        // Issues a code for lee, tied to the app's dev key, redirect URI and verifier, as the
        // authorization page would after lee signs in there.
        String code = stand.server.store.issueAuthorizationCodeForVerifier("lee", LoginActivity.churchAccountDevKey,
                LoginActivity.Companion.getRedirectUri(), verifier);

        // The browser sends the redirect back to the app.
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("org.welraria.memories://oauth/redirect?code=" + code));
        redirect.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = flow.app.getPackageManager().resolveActivity(redirect, 0);
        // A null here means no activity in the app claims the redirect's scheme and path.
        assertNotNull("the redirect reaches the app", info);
        redirect.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        flow.open(redirect);

        assertTrue(flow.waitFor(() -> flow.topIs(MemoriesActivity.class)));
        // The pid is lee's rather than pat's, so the session came from exchanging the code.
        assertEquals("KW1-LEE", FSUser.getInstance(flow.app).getPid());
    }
}
