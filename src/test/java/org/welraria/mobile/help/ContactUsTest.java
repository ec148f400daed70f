package org.welraria.mobile.help;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.contact.ContactUsActivity;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.BasicWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contact us: the local consultants from the server are listed, and the support row opens its web page. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void listsConsultantsAndOpensSupportPage() throws Exception {
        HelpSignIn.pat();
        Intent intent = ContactUsActivity.createIntent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                R.string.support_email_subject, R.string.feedback_email_subject);
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(org.welraria.mobile.shared.R.id.consultant_list);
        assertTrue("consultants shown", Screens.waitFor(() -> {
            Screens.layout(activity.getWindow().getDecorView());
            return Screens.text(list).contains("Morgan Rivera");
        }));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("Lee Sample") && shown.contains("lee@mail.example"));
        assertTrue(stand.server.requests().toString().contains("/help/local-info/resources"));

        activity.findViewById(org.welraria.mobile.shared.R.id.support_item).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasicWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(BasicWebViewActivity.EXTRA_URL).startsWith("https://"));
        BasicWebViewActivity page = Robolectric.buildActivity(BasicWebViewActivity.class, web).setup().get();
        Screens.idle();
        assertTrue(!page.isFinishing());
    }
}
