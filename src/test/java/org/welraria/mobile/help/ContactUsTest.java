/*
 * Drives ContactUsActivity and BasicWebViewActivity under Robolectric with a signed-in user. Each
 * test builds the activity from its own intent, waits with the Screens helpers for pending work to
 * settle, then reads what is shown or the intents the activity started from its shadow.
 * sendFeedback and loads wrap the two interactions that need dialog handling or polling.
 */
package org.welraria.mobile.help;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.welraria.mobile.contact.ContactUsActivity;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.BasicWebViewActivity;
import org.welraria.mobile.ui.activity.BasicWebViewActivityKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact us: the local consultants from the server are listed, the support row opens its web page, and feedback
 * (after the helper-authorization question) hands a mail app the feedback e-mail, with the user name only when authorized.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void listsConsultantsAndOpensSupportPage() throws Exception {
        SignIn.pat();
        // createIntent takes the subject resources for support and feedback mail; the feedback one
        // is later checked as the sent e-mail's subject.
        Intent intent = ContactUsActivity.createIntent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                R.string.support_email_subject, R.string.feedback_email_subject);
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(org.welraria.mobile.shared.R.id.consultant_list);
        // Rows are bound only after layout, so each poll lays the window out before reading the
        // list text; waitFor gives false if the expected consultant never shows.
        assertTrue("consultants shown", Screens.waitFor(() -> {
            Screens.layout(activity.getWindow().getDecorView());
            return Screens.text(list).contains("Morgan Rivera");
        }));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("Lee Sample") && shown.contains("lee@mail.example"));

        // Tapping the support row starts the web view activity; the next intent the shadow
        // recorded must target it and carry an https URL.
        activity.findViewById(org.welraria.mobile.shared.R.id.support_item).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasicWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(BasicWebViewActivity.EXTRA_URL).startsWith("https://"));
        // The page is then built from that same intent and must not finish itself during setup.
        BasicWebViewActivity page = Robolectric.buildActivity(BasicWebViewActivity.class, web).setup().get();
        Screens.idle();
        assertTrue(!page.isFinishing());
    }

    /** A web page already open and brought to the front by another page's intent shows that page and its title. */
    @Test
    public void openWebPageBroughtToFrontShowsTheNewPage() throws Exception {
        SignIn.pat();
        android.content.Context app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // The controller is kept so a second intent can be delivered to the same running activity.
        ActivityController<BasicWebViewActivity> page = Robolectric.buildActivity(BasicWebViewActivity.class,
                BasicWebViewActivityKt.createBasicWebViewActivityIntent(app, "https://www.welraria.org/help", "Support")).setup();
        assertTrue("help page loaded", loads(page, "https://www.welraria.org/help"));

        // newIntent delivers the FAQ intent to the page already open; the web view must then load
        // the new URL, and the action bar must take the new title.
        page.newIntent(BasicWebViewActivityKt.createBasicWebViewActivityIntent(app, "https://www.welraria.org/faq", "FAQ"));
        assertTrue("faq page loaded", loads(page, "https://www.welraria.org/faq"));
        assertEquals("FAQ", String.valueOf(page.get().getSupportActionBar().getTitle()));
    }

    @Test
    public void feedbackSendsEmailWithUserNameOnlyWhenAuthorized() throws Exception {
        SignIn.pat();
        Intent intent = ContactUsActivity.createIntent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                R.string.support_email_subject, R.string.feedback_email_subject);
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        // The expected line is the username label, a colon and the signed-in user's name.
        String usernameLine = activity.getString(org.welraria.mobile.shared.R.string.username_message) + ": pat";

        // The positive answer authorizes the user name. The e-mail's subject must be the feedback
        // subject, and its first recipient the support address.
        Intent authorized = sendFeedback(activity, android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.feedback_email_subject), authorized.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(org.welraria.mobile.shared.R.string.support_email_address),
                authorized.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(authorized.getStringExtra(Intent.EXTRA_TEXT), authorized.getStringExtra(Intent.EXTRA_TEXT).contains(usernameLine));

        // getNextStartedActivity takes the next recorded intent each time, so this second send
        // reads its own chooser, not the first one.
        Intent notAuthorized = sendFeedback(activity, android.content.DialogInterface.BUTTON_NEGATIVE);
        assertTrue(notAuthorized.getStringExtra(Intent.EXTRA_TEXT), !notAuthorized.getStringExtra(Intent.EXTRA_TEXT).contains(usernameLine));
    }

    /** Waits until the page's web view has loaded url. */
    private static boolean loads(ActivityController<BasicWebViewActivity> page, String url) {
        return Screens.waitFor(() -> {
            WebView web = page.get().findViewById(org.welraria.mobile.shared.R.id.webview);
            // Returns false while the web view is not found, so the poll goes on until the view
            // exists and its last loaded URL matches.
            return web != null && url.equals(shadowOf(web).getLastLoadedUrl());
        });
    }

    /** Taps Feedback, answers the authorization question with button, and returns the e-mail handed to the chooser. */
    private static Intent sendFeedback(ContactUsActivity activity, int button) {
        activity.findViewById(org.welraria.mobile.shared.R.id.feedback_item).performClick();
        Screens.idle();
        // The latest dialog Robolectric recorded is the authorization question the tap just
        // opened.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        Screens.idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The activity starts a chooser. The e-mail intent travels in its EXTRA_INTENT and must
        // use ACTION_SENDTO.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        return email;
    }
}
