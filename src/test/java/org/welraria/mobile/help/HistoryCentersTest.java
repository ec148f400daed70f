/*
 * Drives the center finder from start to detail against the rule's local server: sign in, start
 * the activity, answer the location request, search, then open a row. Each step waits with
 * Screens.waitFor, because map readiness, the centers download and the list rows all reach the
 * screen through the main looper after earlier work has run. The steps must run in this order: the
 * location request only shows up once the map has called back, and the test only looks for the
 * all-centers request after answering it.
 */
package org.welraria.mobile.help;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.welraria.mobile.centers.ui.HistoryCenterDetailFragment;
import org.welraria.mobile.centers.ui.HistoryCenterFindActivity;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.stub.host.ShadowMapView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find a center: the centers load, a search moves the list to the centers of the found place, and a row opens its details.
 * The host's stand-in map (ShadowMapView) calls the screen back when ready; the screen then asks for the location, and
 * the test answers as a person who denies it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMapView.class)
public class HistoryCentersTest {
    /**
     * JUnit builds a new test object, and so a new rule, for each test method, because this is an
     * instance field.
     */
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void searchListsCentersAndRowOpensDetails() throws Exception {
        SignIn.pat();
        // setup() runs create, start, resume and visible, so the map view and its ready callback
        // exist before the wait below.
        HistoryCenterFindActivity activity = Robolectric.buildActivity(HistoryCenterFindActivity.class).setup().get();
        assertTrue("the map is ready and the screen asks for the location",
                Screens.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Both results are PERMISSION_DENIED, so none of the permissions the request named is
        // granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The server's request log is matched as text, so any request whose path contains the
        // all-summaries path counts.
        assertTrue("all centers asked for", Screens.waitFor(() ->
                stand.server.requests().toString().contains("/maps/fhc/location/all/summaries")));
        // The result is not asserted: after at most 15 s the search goes ahead, and the list
        // assertion below fails if the centers never arrived.
        Screens.waitFor(() -> activity.findViewById(R.id.common_progress_spinner).getVisibility() != View.VISIBLE);

        TextView search = activity.findViewById(R.id.search_view);
        search.setText("Toronto");
        // The search is started through onEditorAction with IME_ACTION_SEARCH, the action the
        // keyboard sends when its search key is pressed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.centers_recycler_view);
        assertTrue("found center listed", Screens.waitFor(() -> {
            // Each poll lays the window out again, so rows for newly loaded data are bound before
            // their text is read.
            Screens.layout(activity.getWindow().getDecorView());
            return Screens.text(list).contains("Toronto Family History Center");
        }));
        // The message is the list's own text, so a failure shows what was listed; the Salt Lake
        // City center must be gone after the search.
        assertFalse(Screens.text(list), Screens.text(list).contains("Salt Lake City Family History Center"));

        // Position 0 must be the Toronto center; findViewHolderForAdapterPosition returns null for
        // a position with no bound row, which is why the list was laid out above.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.centers_map_list_view_group).performClick();
        // The detail fragment is found by the tag its companion exposes, so the tag text is not
        // repeated here.
        assertTrue("details shown", Screens.waitFor(() ->
                activity.getSupportFragmentManager().findFragmentByTag(HistoryCenterDetailFragment.Companion.getCENTER_DETAIL_TAG()) != null));
        DialogFragment detail = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(HistoryCenterDetailFragment.Companion.getCENTER_DETAIL_TAG());
        // The detail is a dialog fragment, so its text is read from the dialog's own window, not
        // from the activity's views.
        assertNotNull(detail.getDialog());
        String shown = Screens.text(detail.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Toronto Family History Center") && shown.contains("Tue-Thu 10:00-21:00"));
    }
}
