/*
 * Checks that declining the submitter agreement, reached from the list's add photo item, cancels
 * the flow. The agreement must return RESULT_CANCELED, the list must start nothing afterwards, and
 * the device flag must stay unaccepted.
 */
package org.welraria.mobile.media;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.AgreementActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, the submitter agreement: declining it adds nothing (a class of its own: the app's database outlives a test in
 * its JVM, and an upload of an earlier test there would skip the agreement).
 */
@RunWith(RobolectricTestRunner.class)
public class DeclinedAgreementTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void declinedAgreementAddsNothing() throws Exception {
        SignIn.as("lee", "secret2");
        // The flag is cleared so the agreement is asked for even if it was set earlier in this
        // JVM.
        SettingsManagerFactory.getInstance(app).setSubmitterAgreementAccepted(false);
        MemoriesActivity list = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        MediaScreen.pause();
        list.onClick(0); // "Add photo"
        MediaScreen.idle();
        // The agreement must be the first screen started, before any picker, because the flag is
        // false.
        Intent agreementIntent = shadowOf(list).getNextStartedActivity();
        assertNotNull("the agreement is asked for", agreementIntent);
        assertEquals(AgreementActivity.class.getName(), agreementIntent.getComponent().getClassName());
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, agreementIntent).setup().get();
        agreement.findViewById(R.id.agreement_decline_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(agreement).getResultCode());
        // The cancel is delivered to the list by hand on the same request intent.
        shadowOf(list).receiveResult(agreementIntent, Activity.RESULT_CANCELED, null);
        MediaScreen.idle();
        // After idling, an empty started-activity queue shows that no picker followed the decline.
        assertNull("no picker after a decline", shadowOf(list).getNextStartedActivity());
        // Declining must not record acceptance on the device.
        assertFalse(SettingsManagerFactory.getInstance(app).isSubmitterAgreementAccepted());
    }
}
