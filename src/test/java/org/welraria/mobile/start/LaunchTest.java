/*
 * Drives the app's launch against the test server and checks what the launcher does with the
 * app-info reply. A disabled version blocks on its dialog. An upgrade offer and a global notice
 * are shown, and then the app moves on to sign-in. System notices clear the stored credentials or
 * the cached tables. Each test first sets up the server's store, then builds a new Flow with
 * launch() and polls with waitFor until the expected screen or dialog tag appears.
 */
package org.welraria.mobile.start;

import android.content.DialogInterface;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.database.AppDatabase;
import org.welraria.mobile.memories.ui.activity.LauncherActivity;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Launch: the splash fetches version info and notices, acts on them and goes on (or is stopped). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @org.junit.Before
    public void freshInstall() {
        // Rules wrap @Before methods, so this runs after the server has started. It keeps stored
        // users, dismissals and database rows from an earlier test out of the launch.
        Flow.freshInstall();
    }

    /**
     * These are the fragment tags that flow.dialog looks the launcher's version-info dialogs up
     * by. A test that expects no dialog checks that its tag is absent.
     */
    private static final String DISABLED = "VersionInfoDisabledDialog";
    private static final String UPGRADE = "VersionInfoUpgradeVersionDialog";
    private static final String GLOBAL = "VersionInfoGlobalDialog";

    /**
     * The fragment's dialog is null until the fragment has created it, so every caller waits for
     * the fragment first.
     */
    private static AlertDialog alert(DialogFragment fragment) {
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void launchFetchesVersionInfoAndOpensSignIn() {
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
        // The request log is the failure message, so a miss shows every path the app did call.
        // Only the path prefix is matched, which leaves the rest of the URL free.
        assertTrue(stand.server.requests().toString(),
                stand.server.requests().stream().anyMatch(r -> r.startsWith("GET /service/mobile/api/v1/app-info/")));
    }

    @Test
    public void killSwitchBlocksWithItsDialog() {
        // The server's message text is set here but never asserted. The dialog shows the app's own
        // string resource instead, as the check below shows.
        stand.server.store.setVersionState("disabled", "This version no longer works");
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.dialog(DISABLED) != null));
        AlertDialog dialog = alert(flow.dialog(DISABLED));
        assertTrue(dialog.isShowing());
        assertEquals(flow.app.getString(R.string.version_info_disabled_message),
                String.valueOf(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText()));
        android.widget.Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // Passes when there is no negative button at all, or when it exists but is hidden.
        assertTrue("no way past it but the store", cancel == null || cancel.getVisibility() != android.view.View.VISIBLE);
        assertTrue(flow.top() instanceof LauncherActivity);
        // The launcher stays on top, and sign-in never starts, not even beneath it.
        assertFalse(flow.stack.stream().anyMatch(c -> c.get() instanceof LoginActivity));
    }

    @Test
    public void upgradeNoticeIsOfferedAndCancelGoesOnOnce() {
        stand.server.store.offerUpgrade("999.0.0");
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.dialog(UPGRADE) != null));
        // Cancel, not the positive button, is the choice that lets the launch continue to sign-in.
        alert(flow.dialog(UPGRADE)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));

        // A second launch in the same test still sees what the first stored about the dismissed
        // offer, because freshInstall runs only once per test.
        Flow again = new Flow().launch();
        assertTrue(again.waitFor(() -> again.topIs(LoginActivity.class)));
        assertNull("a dismissed upgrade is not offered again", again.dialog(UPGRADE));
    }

    @Test
    public void globalNoticeIsShownThenTheAppGoesOn() {
        stand.server.store.setGlobalNotice("notice-1", "Maintenance tonight");
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.dialog(GLOBAL) != null));
        // Unlike the disabled dialog, the global notice shows the server's own message text.
        assertEquals("Maintenance tonight", Flow.latestDialogMessage());
        alert(flow.dialog(GLOBAL)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
    }

    @Test
    public void clearCredentialsNoticeSignsTheStoredUserOut() {
        // Stores pat's credentials first, so the notice has a user to sign out; without a stored
        // user, ending at LoginActivity would prove nothing.
        SignIn.pat();
        stand.server.store.setSystemNotice("sys-1", "clear_credentials");
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
        assertFalse(FSUser.getInstance(flow.app).isCredentialsSet());
        // A stored user would normally be routed to MemoriesActivity. Its absence from the whole
        // stack shows the credentials were cleared before routing.
        assertFalse(flow.stack.stream().anyMatch(c -> c.get() instanceof MemoriesActivity));
    }

    @Test
    public void clearCacheNoticeEmptiesTheCaches() {
        // A separate Flow is built only to reach the application; the row seeded here is what the
        // clear_cache notice must remove.
        AppDatabase db = AppDatabase.getInstance(new Flow().app);
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO other_app (languageCodeIso3, packageName, name,"
                + " iconUrl, lruTime, lastModifiedTime) VALUES ('eng', 'org.example.app', 'Example', 'http://x/i.png', 1, 1)");
        stand.server.store.setSystemNotice("sys-2", "clear_cache");
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
        // This is a separate wait, because the table may be emptied after sign-in has already
        // opened.
        assertTrue(flow.waitFor(() -> count(db, "other_app") == 0));
    }

    // ---- rules ----

    @Test
    public void onlyTheDisabledStateBlocks() {
        // A state other than disabled, here warning, must not stop the launch.
        stand.server.store.setVersionState("warning", "Please update soon");
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
    }

    @Test
    public void systemNoticeNotYetInEffectIsNotActedOn() {
        FSUser user = SignIn.pat();
        // One hour ahead is 60 × 60 × 1000 = 3,600,000 ms. That keeps the notice pending, so pat
        // stays signed in and the launch reaches MemoriesActivity.
        stand.server.store.setSystemNotice("sys-3", "clear_credentials").effectiveOn =
                System.currentTimeMillis() + 60 * 60 * 1000;
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.topIs(MemoriesActivity.class)));
        assertTrue(user.isCredentialsSet());
        assertNotNull(user.getPid());
    }

    @Test
    public void expiredGlobalNoticeIsNotShown() {
        // An expireOn one second in the past makes the notice stale before the launch reads it.
        stand.server.store.setGlobalNotice("notice-2", "Old news").expireOn = System.currentTimeMillis() - 1000;
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
        // Every launcher in the stack is checked, not only the top one, because the launcher is no
        // longer on top once sign-in opens.
        assertFalse(flow.stack.stream().anyMatch(c -> c.get() instanceof LauncherActivity
                && ((LauncherActivity) c.get()).getSupportFragmentManager().findFragmentByTag(GLOBAL) != null));
    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst always lands on it;
     * try-with-resources closes the cursor.
     */
    private static int count(AppDatabase db, String table) {
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
