/*
 * Opens the photo viewer on "Grandma's garden", opens its comments from the menu and checks the
 * comment list against the server's copy of that artifact. The seeded comment shows; a new comment
 * typed and saved reaches the server and the list; deleting the seeded comment through its row
 * button and the confirmation leaves only the new one. The RecyclerView is measured and laid out
 * by hand so its rows are bound before their texts are read.
 */
package org.welraria.mobile.memories.details;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.testing.ScreenSteps;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the photo viewer shows a memory's comments from the server as it opens; they are added and deleted on CommentsFragment; SyncCommentsWorker sends them. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();


    @Test
    public void readAddAndDeleteACommentOnTheScreen() throws Exception {
        PhotoViewerActivity viewer = ScreenSteps.openFromMyMemories("Grandma's garden", PhotoViewerActivity.class);
        // Keeps the server's artifact so later checks read its comments list directly.
        MemoriesStore.Artifact a = stand.server.store.memories.titled("Grandma's garden");
        // the viewer fetches the comments as it opens
        ScreenSteps.pause();
        ScreenSteps.chooseMenuItem(viewer, org.welraria.mobile.shared.R.id.action_comments);
        View root = viewer.findViewById(android.R.id.content);

        RecyclerView list = root.findViewById(org.welraria.mobile.shared.R.id.comments_recycler_view);
        boolean shown = Details.await(() -> list.getAdapter().getItemCount() == 1);
        // On failure the message adds the state of the work named by that string followed by the
        // artifact id, and the server's requests.
        assertTrue("the seeded comment shows " + Details.work("SyncCommentsWorker.WORKER_ID" + a.id) + " " + stand.server.requests(), shown);
        // measure(0, 0) passes UNSPECIFIED in both directions; layout then gives the list
        // 1000×2000 px, room for its rows to be bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Details.idle();
        assertTrue(texts(list).contains("I remember those sunflowers!"));

        EditText body = root.findViewById(org.welraria.mobile.shared.R.id.comment_body);
        body.setText("We planted them together.");
        root.findViewById(org.welraria.mobile.shared.R.id.save_button).performClick();
        assertTrue("the new comment reaches the server",
                Details.await(() -> a.comments.size() == 2 && a.comments.get(1).text.equals("We planted them together.")));
        assertTrue("and stays on screen", Details.await(() -> list.getAdapter().getItemCount() == 2));

        // delete the seeded comment as its writer: the row's delete button, then confirm. The list shows the
        // newest comment first (CommentDao orders by createdDate desc), so the seeded comment is the row that shows it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Details.idle();
        View row = null;
        // Scans every row and keeps the last whose texts include the seeded comment.
        // findViewHolderForAdapterPosition returns null for an unbound row, so the layout above
        // must bind both rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(v).contains("I remember those sunflowers!")) {
                row = v;
            }
        }
        View delete = row.findViewById(org.welraria.mobile.shared.R.id.comment_delete);
        // The delete button must be visible, which it is for the comment's writer, the signed-in
        // user here.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ScreenSteps.confirmLatestDialog();
        assertTrue("the deleted comment leaves the server " + stand.server.requests(),
                Details.await(() -> a.comments.size() == 1 && a.comments.get(0).text.equals("We planted them together.")));
        assertTrue(Details.await(() -> list.getAdapter().getItemCount() == 1));
    }

    /**
     * Joins the text of every TextView under v, each followed by a newline, so contains checks
     * match across a whole row or the whole list.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // EditText extends TextView, so typed fields are collected as well.
        if (v instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
