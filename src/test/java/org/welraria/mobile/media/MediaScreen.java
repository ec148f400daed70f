/*
 * Shared screen steps for the media tests, added to ScreenSteps: opening an add screen past the
 * agreement, running enqueued work while polling, reading visible texts, installing an app that
 * receives shares, and driving a viewer's Share menu. All steps are static and act on the
 * Robolectric application and main looper, so tests call them in sequence from the test thread.
 */
package org.welraria.mobile.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.SubMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.Work;
import org.welraria.mobile.ui.activity.AgreementActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the media tests read from and do on the screen. */
final class MediaScreen extends org.welraria.mobile.testing.ScreenSteps {
    private MediaScreen() {
    }

    /** Signs pat in, taps the add button's item and returns the screen it opens (past the agreement, should it ask). */
    static Intent add(int fabIndex, Class<?> expected) {
        SignIn.pat();
        MemoriesActivity list = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        pause();
        // fabIndex picks the add item by its index in the list's onClick: 0 for add photo and 3
        // for add document, as the tests use them.
        list.onClick(fabIndex);
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        // The agreement screen appears only when it is asked for. Its agree click's result code is
        // delivered back so the list moves on to the add screen.
        if (AgreementActivity.class.getName().equals(next.getComponent().getClassName())) {
            AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
            agreement.findViewById(R.id.agreement_agree_btn).performClick();
            shadowOf(list).receiveResult(next, shadowOf(agreement).getResultCode(), null);
            idle();
            next = shadowOf(list).getNextStartedActivity();
            assertNotNull("accepting the agreement opens the add screen", next);
        }
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** As waitFor, running the app's enqueued work with the tag on each round (its network constraint is never met here). */
    static boolean waitForWork(String tag, BooleanSupplier condition) {
        // Each poll round runs Work.runEnqueued for the tag on a new thread, waits up to 60
        // seconds for it, and then evaluates the condition.
        return waitFor(() -> {
            Throwable[] failed = new Throwable[1];
            Thread runner = new Thread(() -> {
                try {
                    Work.runEnqueued(tag);
                } catch (Throwable e) {
                    failed[0] = e;
                }
            });
            runner.start();
            try {
                // When the 60 seconds run out, the join returns and the round goes on without the
                // run having finished.
                runner.join(60_000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A failure on the runner thread is rethrown as an AssertionError, so it fails the
            // test instead of ending only that thread.
            if (failed[0] != null) {
                throw new AssertionError(failed[0]);
            }
            return condition.getAsBoolean();
        });
    }

    /** Every visible text of the activity's window. */
    static List<String> screenTexts(Activity activity) {
        layout(activity);
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** Whether some visible text of the window contains the fragment. */
    static boolean shows(Activity activity, String fragment) {
        for (String t : screenTexts(activity)) {
            if (t.contains(fragment)) {
                return true;
            }
        }
        return false;
    }

    /** Puts an app on the phone that takes shared content of the type, and returns it. */
    static ComponentName installMailApp(String type) throws Exception {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        ShadowPackageManager packages = shadowOf(ApplicationProvider.getApplicationContext().getPackageManager());
        packages.addActivityIfNotPresent(mail);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addDataType(type);
        packages.addIntentFilterForActivity(mail, sends);
        return mail;
    }

    /** Share in the viewer's menu lists the apps to share with once the share is made: chooses the first, returns what it started. */
    static Intent shareWithFirstApp(Activity viewer, int shareItem) {
        // Share fills its submenu only once the share is ready, so the item is tapped again on
        // each poll until the submenu has an entry.
        Menu menu = ((Toolbar) viewer.findViewById(R.id.common_toolbar)).getMenu();
        assertTrue("Share lists the mail app", waitFor(() -> {
            menu.performIdentifierAction(shareItem, 0);
            SubMenu apps = menu.findItem(shareItem).getSubMenu();
            return apps != null && apps.size() > 0;
        }));
        SubMenu apps = menu.findItem(shareItem).getSubMenu();
        // Taps the first listed app and returns the intent the viewer then started, or null if it
        // started none.
        apps.performIdentifierAction(apps.getItem(0).getItemId(), 0);
        return shadowOf(viewer).getNextStartedActivity();
    }
}
