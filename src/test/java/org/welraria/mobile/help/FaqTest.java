/*
 * Checks FaqActivity against the FAQ data held by the rule's server. The first test waits for a
 * known question, expands the first group and looks for the stored answer. The second counts
 * requests whose path ends in /faq, showing that stored FAQs are reused and that a different
 * default locale brings one new fetch. The default Locale is process-wide, so that test restores
 * it in finally.
 */
package org.welraria.mobile.help;

import android.widget.ExpandableListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.faq.FaqActivity;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** FAQ: nothing in the app starts it, so it is started by its intent; it shows the server's questions and, tapped, the answer. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void showsQuestionsAndAnswers() throws Exception {
        SignIn.pat();
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(org.welraria.mobile.shared.R.id.faq_expand_list_view);
        assertTrue("questions shown", Screens.waitFor(() -> {
            Screens.layout(activity.getWindow().getDecorView());
            return Screens.text(list).contains("How do I add a photo to my memories?");
        }));
        // Expanding group 0 adds its answer row, which appears only after idling and a fresh
        // layout.
        list.expandGroup(0);
        Screens.idle();
        Screens.layout(activity.getWindow().getDecorView());
        // Each stored FAQ is an array whose element 1 is the answer; group 0 is expected to hold
        // the first English entry.
        String answer = stand.server.store.help.faqs.get("en").get(0)[1];
        assertTrue(Screens.text(list), Screens.text(list).contains(answer));
    }

    private static long faqCalls(StandInServerRule stand) {
        // Only request paths ending in /faq are counted, so other calls made during sign-in or
        // setup do not change the number.
        return stand.server.requests().stream().filter(r -> r.endsWith("/faq")).count();
    }

    /** Stored FAQs are reused while fresh and in the same language; another language is fetched again. */
    @Test
    public void storedFaqsReusedUntilLanguageChanges() throws Exception {
        SignIn.pat();
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            FaqActivity first = Robolectric.buildActivity(FaqActivity.class).setup().get();
            ExpandableListView list = first.findViewById(org.welraria.mobile.shared.R.id.faq_expand_list_view);
            assertTrue(Screens.waitFor(() -> {
                Screens.layout(first.getWindow().getDecorView());
                return Screens.text(list).contains("Who can see the memories I add?");
            }));
            // Stored by an earlier test of this class (the database is shared) or fetched now.
            long calls = faqCalls(stand);

            FaqActivity second = Robolectric.buildActivity(FaqActivity.class).setup().get();
            ExpandableListView list2 = second.findViewById(org.welraria.mobile.shared.R.id.faq_expand_list_view);
            assertTrue(Screens.waitFor(() -> {
                Screens.layout(second.getWindow().getDecorView());
                return Screens.text(list2).contains("Who can see the memories I add?");
            }));
            assertEquals("fresh stored FAQs: no new call", calls, faqCalls(stand));

            // Switching to Spanish means the stored English FAQs no longer match the language;
            // exactly one new request is expected, so a baseline of 1 must become 2.
            java.util.Locale.setDefault(new java.util.Locale("es"));
            FaqActivity spanish = Robolectric.buildActivity(FaqActivity.class).setup().get();
            ExpandableListView list3 = spanish.findViewById(org.welraria.mobile.shared.R.id.faq_expand_list_view);
            assertTrue("Spanish FAQs fetched", Screens.waitFor(() -> {
                Screens.layout(spanish.getWindow().getDecorView());
                return Screens.text(list3).contains("\u00bfQui\u00e9n puede ver los recuerdos que agrego?");
            }));
            assertEquals(calls + 1, faqCalls(stand));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }
}
