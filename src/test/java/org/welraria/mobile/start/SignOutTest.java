/*
 * Checks the ways a signed-in user leaves: the drawer's sign-out item, and sign-out from albums
 * with an unsynced tag behind a warning. It also covers the inactivity timeout, its restart on a
 * touch, and a rejected session that is renewed instead of signing the user out. toMemories signs
 * pat in and launches to MemoriesActivity. The timeout tests set the timer through the real
 * AutoLogoutDialog, then move Robolectric's main-looper clock forward with idleFor, so minutes
 * pass without waiting in real time.
 */
package org.welraria.mobile.start;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Spinner;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.activity.AlbumsActivity;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.LoginActivity;
import org.welraria.mobile.ui.dialog.AutoLogoutDialog;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing out: from the drawer, after the inactivity timeout; a rejected session is renewed instead. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @org.junit.Before
    public void freshInstall() {
        Flow.freshInstall();
    }

    private static Flow toMemories() {
        SignIn.pat();
        Flow flow = new Flow().launch();
        assertTrue(flow.waitFor(() -> flow.topIs(MemoriesActivity.class)));
        return flow;
    }

    @Test
    public void signOutFromTheDrawerReturnsToSignIn() {
        Flow flow = toMemories();
        // The drawer item is pressed through the NavigationView's menu, without opening the
        // drawer.
        NavigationView nav = flow.top().findViewById(R.id.navigation_drawer_list);
        nav.getMenu().performIdentifierAction(R.id.action_sign_out, 0);
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
        assertFalse(FSUser.getInstance(flow.app).isCredentialsSet());
        // A MemoriesActivity may linger in the stack while it finishes; only one that is still
        // running fails the check.
        assertFalse(flow.stack.stream().anyMatch(c -> c.get() instanceof MemoriesActivity && !c.get().isFinishing()));
    }

    @Test
    public void confirmedSignOutFromAlbumsWithUnsyncedTagsReturnsToSignIn() {
        Flow flow = toMemories();
        NavigationView nav = flow.top().findViewById(R.id.navigation_drawer_list);
        nav.getMenu().performIdentifierAction(R.id.nav_item_albums, 0);
        assertTrue(flow.waitFor(() -> flow.topIs(AlbumsActivity.class)));
        // a tag on a memory still waiting to be sent (status 2, upload), as when tagged offline
        androidx.sqlite.db.SupportSQLiteDatabase db =
                org.welraria.mobile.database.AppDatabase.getInstance(flow.app).getOpenHelper().getWritableDatabase();
        // Written straight into memory_tag, so that sign-out finds unsynced changes and asks for
        // confirmation first.
        db.execSQL("INSERT INTO memory_tag (memoryId, tagId, localTagId, x, y, width, height, isSoftTag, isDeletableByCaller,"
                + " isEditableByCaller, localPersonId, contributorPatronId, status, attemptCount, lastAttempt, lruTime)"
                + " VALUES (1, 0, 1, 0, 0, 0, 0, 0, 1, 1, 1, 0, 2, 0, 0, 0)");
        // The finally clears every memory_tag row even when an assertion fails.
        try {
            NavigationView albumsNav = flow.top().findViewById(R.id.navigation_drawer_list);
            albumsNav.getMenu().performIdentifierAction(R.id.action_sign_out, 0);
            assertTrue("the unsynced-changes warning shows", flow.waitFor(() -> flow.dialog("SignOutWarningAlert") != null));
            ((AlertDialog) flow.dialog("SignOutWarningAlert").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
            assertFalse(FSUser.getInstance(flow.app).isCredentialsSet());
        } finally {
            db.execSQL("DELETE FROM memory_tag");
        }
    }

    /** Sets the auto-logout time in its dialog as a person does: the spinner's entry, then OK. */
    private static void chooseTimeout(MemoriesActivity memories, int position) {
        // Shown under a fixed tag so the fragment can be found again once the looper has created
        // its dialog.
        new AutoLogoutDialog().show(memories.getSupportFragmentManager(), "AutoLogoutDialog_TAG");
        shadowOf(Looper.getMainLooper()).idle();
        AutoLogoutDialog fragment = (AutoLogoutDialog) memories.getSupportFragmentManager().findFragmentByTag("AutoLogoutDialog_TAG");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        Spinner spinner = dialog.findViewById(org.welraria.mobile.shared.R.id.auto_logout_options);
        // The choice must go through the spinner and the positive button, so that the activity's
        // timer is set the way a person sets it.
        spinner.setSelection(position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(Activity activity) {
        // A single ACTION_DOWN at (10, 10) is dispatched as user activity; the obtained event is
        // recycled once it has been dispatched.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        activity.dispatchTouchEvent(down);
        down.recycle();
    }

    @Test
    public void inactivityTimeoutSignsOut() {
        Flow flow = toMemories();
        chooseTimeout((MemoriesActivity) flow.top(), 1); // 1 minute
        // 61 s puts the looper clock just past the one-minute timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
        assertFalse(FSUser.getInstance(flow.app).isCredentialsSet());
    }

    @Test
    public void touchingTheScreenRestartsTheInactivityTimer() {
        Flow flow = toMemories();
        chooseTimeout((MemoriesActivity) flow.top(), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // The touch at 50 s restarts the 60 s timer, so it now runs out at 110 s; 50 more seconds
        // bring the clock only to 100 s.
        touch(flow.top());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        flow.settle();
        assertTrue("still signed in 100 s later after a touch at 50 s", flow.topIs(MemoriesActivity.class));
        assertTrue(FSUser.getInstance(flow.app).isCredentialsSet());
        // 15 more seconds bring the clock to 115 s, past the 110 s deadline, so sign-out follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(flow.waitFor(() -> flow.topIs(LoginActivity.class)));
    }

    @Test
    public void rejectedSessionIsRenewedAndTheCallSucceeds() {
        FSUser user = SignIn.pat();
        String old = user.getSessionId();
        // The session is expired only on the server. The app still holds the old id and only
        // learns it was refused from its first call.
        stand.server.store.expireSession(old);
        Flow flow = new Flow();
        // Opens memories directly, skipping the launcher, so the first data call carries the
        // expired session.
        flow.open(new android.content.Intent(flow.app, MemoriesActivity.class));
        RecyclerView grid = flow.top().findViewById(org.welraria.mobile.shared.R.id.person_detail_memories_grid_view);
        assertTrue("pat's memories arrive after the renewal",
                flow.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4));
        assertNotEquals(old, user.getSessionId());
        assertTrue(stand.server.store.isSessionLive(user.getSessionId()));
        assertTrue(user.isCredentialsSet());
    }
}
